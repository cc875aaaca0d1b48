/*
 * Drives the app under Robolectric from scripted steps read from the steps system property. App
 * holds the helpers: it starts an AccountServer on base_url's port, launches SettingActivity,
 * seeds user and config state, finds whichever dialog or popup is on top and flattens visible
 * views into text. After each step, run prints new toasts, the top window and any started
 * activity, and relaunches SettingActivity when the current one has finished.
 */
package com.bravinex.mfdwsyxjdk

import AccountServer
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bravinex.mfdwsyxjdk.activity.SettingActivity
import com.bravinex.mfdwsyxjdk.bean.UserInfo
import com.bravinex.mfdwsyxjdk.dialog.*
import com.bravinex.mfdwsyxjdk.interceptors.AgreeListener
import com.bravinex.mfdwsyxjdk.utils.SharePreferenceUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.net.URI
import java.time.Duration

/** Runs the app's steps under Robolectric and helps the tests drive it the same way. */
object App {
    fun startServer() = AccountServer(URI(MyApplication.getmInstance().getString(R.string.base_url)).port)

    fun launch(): SettingActivity {
        // The simulated device's id, which a real device always has.
        Settings.Secure.putString(MyApplication.getmInstance().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    fun setUser(memberStatus: String, visitor: Boolean) =
        MyApplication.setUserInfo(UserInfo().apply { this.memberStatus = memberStatus; isVisitor = visitor })

    /**
     * commit writes synchronously, so the next getSystemConfigInfo call sees the count, stored as
     * the same JSON text the app parses.
     */
    fun setVideoAdCount(count: Int) = MyApplication.getmInstance().getSharedPreferences(SharePreferenceUtils.NAME, 0)
        .edit().putString(SharePreferenceUtils.KEY_SYSTEM_CONFIG, "{\"videoAdCount\":$count}").commit()

    /** Toasts shown so far, in order. */
    val toasts: List<String> get() = shadowOf(MyApplication.getmInstance()).shownToasts.map { ReflectionHelpers.getField<String>(shadowOf(it), "text") }

    /** Runs the main looper, for the given time and until network answers stop arriving. */
    fun settle(seconds: Long = 0) {
        // idleFor advances the paused main looper's clock, firing delayed posts such as timers
        // that fall within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // Network answers arrive on OkHttp threads and are posted to the main looper later, so it
        // polls 40 times with 25 ms sleeps, about one second in all, idling after each.
        repeat(40) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Picks what is on top: a showing popup's content first, then the latest showing dialog's
     * decor view, and otherwise the activity's own window.
     */
    fun window(activity: Activity): View = shadowOf(activity.application).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    fun tap(activity: Activity, id: String) {
        // Ids are given as resource entry names and resolved at run time through getIdentifier.
        val view = window(activity).findViewById<View>(activity.resources.getIdentifier(id, "id", activity.packageName))
        view.performClick()
        settle()
    }

    fun text(activity: Activity, id: String): String =
        window(activity).findViewById<TextView>(activity.resources.getIdentifier(id, "id", activity.packageName)).text.toString()

    /** Taps the index-th link, in text order, of the text view tv_content on top. */
    fun tapLink(activity: Activity, index: Int) {
        val tv = window(activity).findViewById<TextView>(R.id.tv_content)
        val text = tv.text as android.text.Spanned
        // Spans come back in no guaranteed order, so they are sorted by start offset; index 0 is
        // the first link in the text.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }[index].onClick(tv)
    }

    fun describe(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        // Hidden and gone views are skipped together with all their children.
        if (view.visibility != View.VISIBLE) return out
        val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when {
            view is TextView && view.text.isNotEmpty() -> out += (name?.let { "$it: " } ?: "") + view.text
            // Image views count only when their id has a name, and they report their selected
            // state as on or off.
            view is ImageView && name != null -> out += "$name: " + if (view.isSelected) "on" else "off"
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), out)
        return out
    }
}

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun run() {
        var server: AccountServer? = App.startServer()
        var activity: Activity = App.launch()
        val shown = { tag: String -> println("  $tag") }
        println("SettingActivity opened")
        // Steps are split on semicolons and words on single spaces; for example, -Dsteps="user 1
        // visitor; tap rl_logout" runs two steps.
        for (step in System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            val words = step.split(" ")
            val toasts = App.toasts.size
            println("> $step")
            // Unknown first words are reported and skipped; a step with too few words throws an
            // index error and ends the run.
            when (words[0]) {
                "tap" -> App.tap(activity, words[1])
                "wait" -> App.settle(words[1].toLong())
                "user" -> { App.setUser(words[1], words[2] == "visitor"); activity = App.launch() }
                "reopen" -> activity = App.launch()
                "config" -> App.setVideoAdCount(words[1].toInt())
                "server" -> if (words[1] == "stop") server?.stop().also { server = null } else server = App.startServer()
                "tip" -> TipDialog(activity, "提示", "确定要继续吗？", object : TipDialog.TipListener {
                    override fun clickCancel() = shown("clickCancel")
                    override fun clickSure() = shown("clickSure")
                })
                "reward" -> MoneyRewardDialog(activity, words[1].toDouble()) { shown("reward dialog dismissed") }
                "more" -> MoreOperationPopWindow(activity, activity.window.decorView, words[1].toInt(), words[2].toInt(), words[3].toInt()) { shown("onChoose $it") }
                "seead" -> SeeAdOrVipDialog(activity, "官方水印") { shown("onSuccess") }
                "appstart" -> ShowAppStartDialog(activity, object : AgreeListener {
                    override fun agree() = shown("agree")
                    override fun disAgree() = shown("disAgree")
                })
                "link" -> App.tapLink(activity, words[1].toInt())
                else -> println("  unknown step")
            }
            App.settle()
            App.toasts.drop(toasts).forEach { shown("toast: $it") }
            App.window(activity).takeIf { it != activity.window.decorView }?.let { shown("on top: " + App.describe(it).joinToString(" | ")) }
            // nextStartedActivity consumes the intent, so each start is reported once; type -1
            // means there was no type extra.
            val started = shadowOf(activity).nextStartedActivity
            if (started != null) shown("started ${started.component?.shortClassName} type=${started.getIntExtra("type", -1)}")
            // A finished activity cannot be driven further, so a fresh SettingActivity replaces it
            // before the next step.
            if (activity.isFinishing) {
                shown("finished, result ${shadowOf(activity).resultCode}; SettingActivity opened again")
                activity = App.launch()
            }
        }
        println("Showing:")
        App.describe(App.window(activity)).forEach(shown)
        server?.stop()
    }
}
