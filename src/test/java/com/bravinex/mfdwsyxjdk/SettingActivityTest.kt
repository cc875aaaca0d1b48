/*
 * Robolectric tests that drive SettingActivity through taps on views named by id and check switch
 * selection, toasts, started intents, result codes and the stored token and user info. Before each
 * test a local account server is started and a user is set. After each test the server is stopped
 * and the shared static Billing.instance is reset. That reset matters because one test swaps in a
 * paying Billing, which would otherwise leak into later tests. Tests that need a different user
 * call setUser again before launching.
 */
package com.bravinex.mfdwsyxjdk

import AccountServer
import android.view.View
import android.widget.TextView
import com.bravinex.mfdwsyxjdk.activity.SettingActivity
import com.bravinex.mfdwsyxjdk.activity.WebViewActivity
import com.bravinex.mfdwsyxjdk.utils.SharePreferenceUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.billing.Billing

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private var server: AccountServer? = null

    /**
     * The server is kept so a test can stop it early. With a true second argument to setUser,
     * rowsFollowUserStateOnResume shows the logout and delete rows hidden.
     */
    @Before fun start() { server = App.startServer(); App.setUser("0", false) }

    /**
     * The safe call is needed because logoutWithoutServerAsksForNetwork stops the server and nulls
     * it itself. A fresh Billing answers unpaid again for the next test.
     */
    @After fun stop() { server?.stop(); Billing.instance = Billing() }

    /**
     * A switch counts as on when its view is selected.
     */
    private fun selected(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).isSelected

    @Test fun opensWithTitleAndSavedSwitches() {
        // The line status is saved before launch, so the screen must read it on creation. The push
        // switch has nothing saved and shows off.
        SharePreferenceUtils.saveReferenceLineStatus(MyApplication.getmInstance(), true)
        val activity = App.launch()
        assertEquals("设置", App.text(activity, "tv_title"))
        assertTrue(selected(activity, R.id.img_line_switch))
        assertFalse(selected(activity, R.id.img_push_switch))
    }

    @Test fun switchesFlipAndPersist() {
        val activity = App.launch()
        // Each switch is tapped once. The new launch then finds all three on, which shows the
        // state is stored and not kept only in the first activity.
        listOf("img_push_switch", "img_keepOrigin_switch", "img_line_switch").forEach { App.tap(activity, it) }
        val reopened = App.launch()
        listOf(R.id.img_push_switch, R.id.img_keepOrigin_switch, R.id.img_line_switch).forEach { assertTrue(selected(reopened, it)) }
        assertFalse(selected(reopened, R.id.img_watermark_switch))
    }

    @Test fun watermarkIsForMembersOnly() {
        val activity = App.launch()
        // Under member status "0", the tap opens a VIP dialog instead of flipping the switch.
        // Confirming goes to the default Billing, which answers unpaid, so the switch stays off.
        App.tap(activity, "img_watermark_switch")
        assertEquals("修改官方水印开关为VIP功能", App.text(activity, "tv_title"))
        App.tap(activity, "tv_confirm")
        assertEquals("开通会员失败", App.toasts.last())
        assertFalse(selected(activity, R.id.img_watermark_switch))

        // As status "1", the same tap flips the switch directly, and a fresh launch sees it on.
        App.setUser("1", false)
        App.tap(activity, "img_watermark_switch")
        assertTrue(selected(App.launch(), R.id.img_watermark_switch))
    }

    @Test fun paidPurchaseMakesAMember() {
        Billing.instance = object : Billing() {
            // The listener is answered as paid at once. The activity then records status "1" in
            // the user info.
            override fun buyVip(activity: android.app.Activity, requestCode: Int, listener: PayListener) = listener.onResult(true)
        }
        val activity = App.launch()
        App.tap(activity, "img_watermark_switch")
        App.tap(activity, "tv_confirm")
        assertEquals("开通会员成功", App.toasts.last())
        assertEquals("1", MyApplication.getUserInfo().memberStatus)
    }

    @Test fun rowsOpenPagesAndBackFinishes() {
        val activity = App.launch()
        App.tap(activity, "rl_secret")
        val intent = shadowOf(activity).nextStartedActivity
        // The privacy row starts WebViewActivity with type 1. Building that activity from the same
        // intent checks its title and the asset it loads.
        assertEquals(1, intent.getIntExtra("type", -1))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", page.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("file:///android_asset/privacy.html", shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        App.tap(activity, "rl_userService")
        assertEquals(0, shadowOf(activity).nextStartedActivity.getIntExtra("type", -1))
        App.tap(activity, "rl_titleBack")
        assertTrue(activity.isFinishing)
    }

    @Test fun logoutLogsInAsVisitor() {
        val activity = App.launch()
        App.tap(activity, "rl_logout")
        assertEquals("退出登录成功", App.toasts.last())
        // Logout logs in again as a visitor, so a token and user id still exist. The activity
        // returns 201 and finishes.
        assertNotNull(SharePreferenceUtils.getToken(activity))
        assertNotNull(MyApplication.getUserId())
        assertTrue(MyApplication.getUserInfo().isVisitor)
        assertEquals(201, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test fun logoutWithoutServerAsksForNetwork() {
        // The server is nulled here so stop() in @After is not called on it twice. Without a
        // server, logout shows the network toast yet still sets 201.
        server!!.stop(); server = null
        val activity = App.launch()
        App.tap(activity, "rl_logout")
        assertEquals("请先检查网络", App.toasts.last())
        assertEquals(201, shadowOf(activity).resultCode)
    }

    @Test fun deleteAccount() {
        App.tap(App.launch(), "rl_logout")
        // This id belongs to the visitor created by the first logout. The server drops that user
        // on delete, so the next visitor login for the device is given a new id.
        val firstUser = MyApplication.getUserId()
        App.setUser("0", false)
        val activity = App.launch()
        App.tap(activity, "rl_logOff")
        App.tap(activity, "tv_confirm")
        assertEquals(listOf("注销成功", "退出登录成功"), App.toasts.takeLast(2))
        assertNotEquals(firstUser, MyApplication.getUserId())
        assertTrue(activity.isFinishing)

        // A second delete on the relaunched screen gets the not-logged-in toast.
        App.tap(App.launch(), "rl_logOff")
        assertEquals("您还暂时未登录", App.toasts.last())
    }

    @Test fun deleteAccountShowsServerError() {
        // The server does not know this token, so delete answers 401 with the message asserted
        // below. Before that, cancel must close the watermark dialog so the title read is the
        // delete dialog's.
        SharePreferenceUtils.saveToken(MyApplication.getmInstance(), "unknown")
        val activity = App.launch()
        App.tap(activity, "img_watermark_switch")
        App.tap(activity, "tv_cancel")
        App.tap(activity, "rl_logOff")
        assertEquals("是否注销账号", App.text(activity, "tv_title"))
        App.tap(activity, "tv_confirm")
        assertEquals("登录已失效，请重新登录", App.toasts.last())
        assertTrue(activity.isFinishing)
    }

    @Test fun rowsFollowUserStateOnResume() {
        App.setUser("0", true)
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_logout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_logOff).visibility)
        App.setUser("0", false)
        // The rows are checked again on resume, so changing the user and resuming shows them.
        controller.pause().resume()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_logout).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_logOff).visibility)
    }
}
