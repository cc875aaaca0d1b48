package com.bravinex.mfdwsyxjdk

import android.app.Application
import com.bravinex.mfdwsyxjdk.bean.UserInfo

/**
 * Holds the application instance and the signed-in user's id and info for the whole process.
 */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        mInstance = this
    }

    companion object {
        private lateinit var mInstance: MyApplication
        private var userInfo = UserInfo()
        private var userId: String? = null

        @JvmStatic
        fun getmInstance(): MyApplication = mInstance

        @JvmStatic
        fun getUserInfo(): UserInfo = userInfo

        @JvmStatic
        fun setUserInfo(info: UserInfo) {
            userInfo = info
        }

        // Not @JvmStatic: a static getUserId() would clash with Context's own getUserId().
        fun getUserId(): String? = userId

        @JvmStatic
        fun setUserId(id: String?) {
            userId = id
        }
    }
}
