/*
 * Builds a settings screen whose switches mirror saved boolean preferences, read in initView and
 * written back on each tap, with the watermark switch allowed to change only when memberStatus is
 * "1". Logout and account deletion both end in login(), which clears the Net and LoginNet clients
 * and the stored token, logs in again, and stores the returned token and user id. It then fetches
 * user info before finishing with result 201. deleteUser() is started from the confirm button of
 * logOffDialog and calls login() only after the server reports success. onResume sets the logout and
 * delete rows from the current visitor state each time the screen comes back.
 */
package com.bravinex.mfdwsyxjdk.activity

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView

import com.svkj.basemvvm.base.MvvmActivity
import com.bravinex.mfdwsyxjdk.MyApplication
import com.bravinex.mfdwsyxjdk.R
import com.bravinex.mfdwsyxjdk.bean.LoginInfo
import com.bravinex.mfdwsyxjdk.bean.UserInfo
import com.bravinex.mfdwsyxjdk.databinding.ActivitySettingBinding
import com.bravinex.mfdwsyxjdk.dialog.VipDialog
import com.bravinex.mfdwsyxjdk.net.LoginNet
import com.bravinex.mfdwsyxjdk.net.Net
import com.bravinex.mfdwsyxjdk.net.ServerApi
import com.bravinex.mfdwsyxjdk.net.interceptors.OnResponseListener
import com.bravinex.mfdwsyxjdk.ui.mine.VipLauncher
import com.bravinex.mfdwsyxjdk.utils.JsonParser
import com.bravinex.mfdwsyxjdk.utils.SharePreferenceUtils
import com.bravinex.mfdwsyxjdk.utils.ToastUtil
import com.bravinex.mfdwsyxjdk.utils.Utils
import com.bravinex.mfdwsyxjdk.viewmodel.SettingViewModel

class SettingActivity : MvvmActivity<ActivitySettingBinding, SettingViewModel>() {
    /**
     * Obtained once per activity instance and passed to VipLauncher.optionVip when the VIP flow
     * starts.
     */
    private val goVipRequestCode = Utils.getRequestCode()
    /**
     * Created lazily by the watermark handler, then kept and shown again; option() dismisses it.
     */
    private var vipDialog: VipDialog? = null
    /** The delete-account dialog, kept apart from vipDialog; deleteUser() dismisses it. */
    private var logOffDialog: VipDialog? = null
    override fun getBindingVariable(): Int = ActivitySettingBinding.VARIABLE_VIEW_MODEL

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun getViewModel(): SettingViewModel = provideViewModel(SettingViewModel::class.java)

    override fun initView() {
        // Non-null assertion: the binding must exist when initView runs, or this throws.
        val binding = mViewDataBinding!!

        // Each switch starts from its saved preference. The click handlers below invert the
        // selected state and save the new value, so the view and storage stay in step.
        binding.imgKeepOriginSwitch.isSelected = SharePreferenceUtils.getKeepOriginStatus(this)
        binding.imgWatermarkSwitch.isSelected = SharePreferenceUtils.getOfficialWatermarkStatus(this)
        binding.imgLineSwitch.isSelected = SharePreferenceUtils.getReferenceLineStatus(this)
        // The build channel is fixed at compile time; the personalized entry is hidden on the huawei channel
        binding.personalized.visibility = if ("xiaomi" != "huawei") View.VISIBLE else View.GONE
        binding.imgPushSwitch.isSelected = SharePreferenceUtils.getPushStatus(this)

        binding.imgPushSwitch.setOnClickListener {
            binding.imgPushSwitch.isSelected = !binding.imgPushSwitch.isSelected
            SharePreferenceUtils.savePushStatus(this, binding.imgPushSwitch.isSelected)
        }
        binding.imgKeepOriginSwitch.setOnClickListener {
            binding.imgKeepOriginSwitch.isSelected = !binding.imgKeepOriginSwitch.isSelected
            SharePreferenceUtils.saveKeepOriginStatus(
                this,
                binding.imgKeepOriginSwitch.isSelected
            )
        }
        binding.imgWatermarkSwitch.setOnClickListener {
            // Non-members get the VIP dialog instead of the toggle. Only memberStatus "1" lets the
            // switch flip and be saved.
            if ("1" != MyApplication.getUserInfo().memberStatus) {
                if (vipDialog == null) {
                    vipDialog = VipDialog(this).apply {
                        setCancelable(false)
                        setTitle("修改官方水印开关为VIP功能")
                        setOnConfirmed(){
                            // VipLauncher calls back into option(), which reports the outcome from
                            // the memberStatus at that moment; the lambda returns true.
                            VipLauncher(this@SettingActivity).optionVip(false, goVipRequestCode) {
                                option()
                                true
                            }
                        }
                    }
                }
                vipDialog?.show(this.supportFragmentManager, "VipDialog")
            }else{
                binding.imgWatermarkSwitch.isSelected = !binding.imgWatermarkSwitch.isSelected
                SharePreferenceUtils.saveOfficialWatermarkStatus(
                    this,
                    binding.imgWatermarkSwitch.isSelected
                )
            }
        }
        binding.imgLineSwitch.setOnClickListener {
            binding.imgLineSwitch.isSelected = !binding.imgLineSwitch.isSelected
            SharePreferenceUtils.saveReferenceLineStatus(
                this,
                binding.imgLineSwitch.isSelected
            )
        }
        binding.rlSecret.setOnClickListener {
            WebViewActivity.goWebView(this, 1)
        }
        binding.rlUserService.setOnClickListener {
            WebViewActivity.goWebView(this, 0)
        }
        binding.llHead.findViewById<TextView>(R.id.tv_title).text = "设置"
        binding.llHead.findViewById<View>(R.id.rl_titleBack).setOnClickListener { finish() }

        binding.rlLogout.setOnClickListener {
            login()
        }
        binding.rlLogOff.setOnClickListener {
            // Visitors are stopped with a toast before any dialog is built.
            if (MyApplication.getUserInfo().isVisitor) {
                ToastUtil.showToast(this, "您还暂时未登录")
                return@setOnClickListener
            }
            if (logOffDialog == null) {
                logOffDialog = VipDialog(this).apply {
                    setCancelable(false)
                    setTitle("是否注销账号")
                    setSubTitle("谨慎操作")
                    setCancelText("取消")
                    setConfirmText("确认")
                    setOnConfirmed {
                        deleteUser()
                    }
                }
            }
            logOffDialog?.show(this.supportFragmentManager, "VipDialog")
        }

        binding.llHead.setBackgroundColor(Color.WHITE)
    }
    override fun onResume() {
        super.onResume()
        val binding = mViewDataBinding!!
        // A visitor sees neither row; any other user sees both. This runs on every resume, so the
        // rows follow the current user info.
        binding.rlLogOff.visibility = if(MyApplication.getUserInfo().isVisitor) View.GONE else View.VISIBLE
        binding.rlLogout.visibility = if(!MyApplication.getUserInfo().isVisitor)View.VISIBLE else View.GONE
    }
    /**
     * Callback for the VIP flow. It dismisses the dialog and shows a success or failure toast
     * depending on whether memberStatus is "1" now.
     */
    fun option() {
        vipDialog?.dismiss()
        ToastUtil.showToast(
            this,
            if ("1" == MyApplication.getUserInfo().memberStatus) {
                "开通会员成功"
            } else {
                "开通会员失败"
            }
        )
    }
    override fun initData() {

    }

    override fun enableToolbar(): Boolean {
        return false
    }
    private fun login() {
        // Both clients and the stored token are cleared before the new login call, so that call
        // starts without the previous token.
        Net.get().clear()
        LoginNet.get().clear()
        SharePreferenceUtils.saveToken(context, null)
        ServerApi.login(object : OnResponseListener {
            // Any login failure closes the screen with result 201 after a toast asking the user to
            // check the network.
            override fun onError(code: String, message: String, data: String) {
                setResult(201)
                ToastUtil.showToast(context, "请先检查网络")
                finish()
            }

            override fun onSuccess(response: Any) {
                // Token storage, the toast and the follow-up request run on the UI thread,
                // whatever thread delivers the callback.
                runOnUiThread {
                    val loginResult = response as String?
                    Net.get().clear()
                    LoginNet.get().clear()
                    // A null response skips storing the token and fetching user info. The screen
                    // then stays open, although the logout toast still shows.
                    loginResult?.let {
                        val bean: LoginInfo = JsonParser.fromJson(it, LoginInfo::class.java)
                        SharePreferenceUtils.saveToken(
                            MyApplication.getmInstance(),
                            bean.authorization
                        )
                        MyApplication.setUserId(bean.userId)
                        println("bean:" + JsonParser.toJson(bean))
                        // getUserInfo finishes the activity, so the screen closes only after that
                        // request returns.
                        getUserInfo()
                    }
                    ToastUtil.showToast(this@SettingActivity, "退出登录成功")
                }
            }
        })
    }

    private fun getUserInfo() {
        // Uses the user id that login() stored just before. Both outcomes set result 201 and
        // finish, but only success replaces the cached UserInfo.
        ServerApi.getUserInfo(MyApplication.getUserId(), object : OnResponseListener {
            override fun onError(code: String, message: String, data: String) {
                setResult(201)
                finish()
            }

            override fun onSuccess(response: Any) {
                val userInfo = response as UserInfo
                Log.d("lzy", "onSuccess: $userInfo")
                MyApplication.setUserInfo(userInfo)
                setResult(201)
                finish()
            }
        })

    }
    internal fun deleteUser(){
        logOffDialog?.dismiss()
        // On failure the server message is shown and the screen closes. On success login() runs,
        // which ends in the same result 201 and finish.
        ServerApi.deleteUser( object :OnResponseListener{
            override fun onError(code: String, message: String, data: String) {
                setResult(201)
                ToastUtil.showToast(context,message)
                finish()
            }

            override fun onSuccess(response: Any) {
                ToastUtil.showToast(context,"注销成功")
                login()
            }
        })
    }
}
