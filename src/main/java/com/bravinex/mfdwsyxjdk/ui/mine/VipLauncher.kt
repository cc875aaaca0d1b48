package com.bravinex.mfdwsyxjdk.ui.mine

import android.app.Activity
import com.bravinex.mfdwsyxjdk.MyApplication
import stubs.billing.Billing

/**
 * Starts the VIP purchase. A paid purchase makes the user a member (memberStatus "1"); either
 * way the callback runs afterwards, on the main thread, to report the outcome.
 */
class VipLauncher(private val activity: Activity) {
    fun optionVip(fromAd: Boolean, requestCode: Int, callback: () -> Boolean) {
        Billing.instance.buyVip(activity, requestCode) { paid ->
            if (paid) {
                MyApplication.getUserInfo().memberStatus = "1"
            }
            callback()
        }
    }
}
