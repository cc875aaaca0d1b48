/*
 * Robolectric tests of the app's dialogs and popup, each on a newly launched SettingActivity,
 * which record callbacks in calls and check them in order. They find views through App's helpers,
 * which look at the top window. They set the video ad count in preferences to choose whether
 * watching an ad is offered.
 */
package com.bravinex.mfdwsyxjdk

import android.widget.FrameLayout
import android.widget.TextView
import com.bravinex.mfdwsyxjdk.dialog.*
import com.bravinex.mfdwsyxjdk.interceptors.AgreeListener
import com.bravinex.mfdwsyxjdk.utils.SharePreferenceUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = App.launch()
    private val calls = mutableListOf<String>()

    @Test fun tipDialogShowsTextAndCallsBack() {
        val tip = TipDialog(activity, "标题", "内容", object : TipDialog.TipListener {
            override fun clickCancel() { calls += "cancel" }
            override fun clickSure() { calls += "sure" }
        })
        assertEquals("标题", App.text(activity, "tv_title"))
        assertEquals("内容", App.text(activity, "tv_content"))
        App.tap(activity, "bt_sure")
        assertFalse(tip.mDia.isShowing)
        val untitled = TipDialog(activity, "内容", tip.listener)
        assertEquals("提示", untitled.tv_title.text.toString())
        App.tap(activity, "bt_cancel")
        assertEquals(listOf("sure", "cancel"), calls)
    }

    @Test fun rewardDialogShowsAmountAndClosesAfterTwoSeconds() {
        val reward = MoneyRewardDialog(activity, 10.0) { calls += "dismissed" }
        assertEquals("+10.0金币", App.text(activity, "tv_money"))
        // Advancing two seconds of main looper time fires the dialog's delayed close.
        App.settle(2)
        assertFalse(reward.mDia.isShowing)
        assertEquals(listOf("dismissed"), calls)
    }

    @Test fun morePopupShowsStateIconsAndReportsChoice() {
        val pop = MoreOperationPopWindow(activity, activity.window.decorView, 1, 2, 5) { calls += "$it" }
        // compoundDrawables[1] is the top drawable, and createdFromResId names the resource it was
        // loaded from.
        val icon = { tv: TextView -> shadowOf(tv.compoundDrawables[1]).createdFromResId }
        assertEquals(R.drawable.ic_light_auto, icon(pop.tv_light))
        assertEquals(R.drawable.ic_screen_size_3_true, icon(pop.tv_screenSize))
        assertEquals(R.drawable.ic_delay_5, icon(pop.tv_delayTime))
        App.tap(activity, "tv_delayTime")
        assertEquals(listOf("${MoreOperationPopWindow.OPERATION_TYPE_OF_DELAY_TIME}"), calls)
        assertFalse(pop.popupWindow.isShowing)
    }

    @Test fun seeAdWithoutVideoAdsSucceedsAtOnce() {
        // With no config saved the video ad count is 0, so the dialog shows nothing, leaves mDia
        // null and reports success at once.
        assertNull(SeeAdOrVipDialog(activity, "水印") { calls += "success" }.mDia)
        assertEquals(listOf("success"), calls)
    }

    @Test fun watchedAdCountsAndShowsFeedUntilClosed() {
        // One allowed video: watching it uses up the allowance, so getAdCount falls to 1 - 1 = 0.
        App.setVideoAdCount(1)
        val seeAd = SeeAdOrVipDialog(activity, "水印") { calls += "success" }
        assertEquals("看广告免费使用水印功能", App.text(activity, "tv_title"))
        App.tap(activity, "tv_confirm")
        assertFalse(seeAd.mDia.isShowing)
        assertEquals(0, SharePreferenceUtils.getAdCount(activity))
        val frame = App.window(activity).findViewById<FrameLayout>(R.id.frameLayout)
        // The success dialog's frame holds one child, the feed view loaded into it.
        assertEquals(1, frame.childCount)
        App.tap(activity, "img_close")
        assertFalse(seeAd.seeAdSuccessDialog.mDia.isShowing)
        assertEquals(listOf("success"), calls)

        // With 0 videos left, the confirm button shows the used-up text, and closing the dialog
        // reports nothing.
        SeeAdOrVipDialog(activity, "水印") { calls += "again" }
        assertEquals("机会已用完", App.text(activity, "tv_confirm"))
        App.tap(activity, "img_close")
        assertEquals(listOf("success"), calls)
    }

    @Test fun seeAdCountdownPlaysTheAd() {
        App.setVideoAdCount(1)
        val seeAd = SeeAdOrVipDialog(activity, "水印") { calls += "success" }
        // Without any tap, six seconds of looper time let the dialog's countdown start the ad by
        // itself.
        App.settle(6)
        assertNotNull(seeAd.seeAdSuccessDialog)
        assertFalse(seeAd.mDia.isShowing)
    }

    @Test fun appStartDialogLinksPagesAndCallsBack() {
        val listener = object : AgreeListener {
            override fun agree() { calls += "agree" }
            override fun disAgree() { calls += "disAgree" }
        }
        val start = ShowAppStartDialog(activity, listener)
        assertEquals("欢迎使用" + activity.getString(R.string.app_name), App.text(activity, "tv_titleTip"))
        // Link 0 must start the page with type 0 and link 1 with type 1, matching
        // WebViewActivity's agreement and privacy types.
        assertEquals(listOf(0, 1), listOf(0, 1).map { App.tapLink(activity, it); shadowOf(activity).nextStartedActivity.getIntExtra("type", -1) })
        App.tap(activity, "tv_agree")
        assertFalse(start.mDia.isShowing)

        ShowAppStartDialog(activity, listener)
        App.tap(activity, "tv_cancel")
        // Declining finishes the host activity as well as reporting disAgree.
        assertTrue(activity.isFinishing)
        assertEquals(listOf("agree", "disAgree"), calls)
    }
}
