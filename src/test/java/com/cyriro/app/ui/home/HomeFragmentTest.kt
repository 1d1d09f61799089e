/*
 * Robolectric tests of the home tab. They seed AssignmentRepository records or the preferences
 * from MainActivity.prefs, launch MainActivity, then tap buttons and check labels, toasts and the
 * stored values. day() gives dates relative to the current clock, so today's records and sign-in
 * streaks stay valid on any run. The click helper idles the main looper so that posted work
 * finishes before each assertion.
 */
package com.cyriro.app.ui.home

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.model.Assignment
import com.cyriro.app.ui.camera.CameraFragment
import com.cyriro.app.ui.homework.HomeworkFragment
import com.cyriro.app.launchMain
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MainActivity.prefs(app)

    /** yyyy-MM-dd of today plus [offset] days. */
    private fun day(offset: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, offset)
        // Locale.US keeps the digits ASCII, so the strings match the stored yyyy-MM-dd keys.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.time)
    }

    private fun start(): MainActivity = launchMain().get()

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheFiveNewestRecordsAndTodaysCountsAndOpensCameraAndHomework() {
        val repo = AssignmentRepository(app)
        // Four old records plus two from today make six, one more than the list shows.
        for (i in 1..4) repo.saveAssignment(Assignment(id = i.toLong(), subject = "旧$i", correctRate = 1f, createdAt = "2020-01-0$i 10:00"))
        repo.saveAssignment(Assignment(id = 5, subject = "语文", correctRate = 1f, totalCount = 3, createdAt = day(0) + " 08:00"))
        repo.saveAssignment(Assignment(id = 6, subject = "数学", correctRate = 0.5f, totalCount = 4, createdAt = day(0) + " 09:00"))

        val activity = start()

        val recent = activity.findViewById<LinearLayout>(R.id.home_recent_list)
        assertEquals(5, recent.childCount)
        // The newest record comes first: the 09:00 one, whose rate of 0.5 is shown as 50%.
        assertEquals("数学", recent.getChildAt(0).findViewById<TextView>(R.id.item_title).text.toString())
        assertEquals("50%", recent.getChildAt(0).findViewById<TextView>(R.id.item_rate).text.toString())
        // Both of today's records count as graded, and only the one below a full rate counts as
        // needing correction.
        assertEquals("今日已批改 2 份", activity.text(R.id.today_pending_text))
        assertEquals("待订正 1 份", activity.text(R.id.today_correct_text))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.today_empty).visibility)

        activity.click(R.id.btn_scan)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tabcontent) is CameraFragment)
        activity.click(R.id.nav_home)
        activity.click(R.id.today_more)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tabcontent) is HomeworkFragment)
    }

    @Test
    fun signInOnTheSeventhDayGivesTheBonusCardAndLevelUpOnce() {
        prefs.edit()
            .putString("signin_dates", (-1 downTo -6).joinToString(",") { day(it) })
            .putInt("user_xp", 70)
            .apply()
        val activity = start()

        activity.click(R.id.btn_signin)

        // 70 stored, plus 20 for the daily sign-in, plus 50 for the seven-day bonus, gives 140.
        assertEquals(70 + 20 + 50, prefs.getInt("user_xp", 0))
        assertEquals(4, prefs.getInt("signin_cards", 0))
        assertTrue(ShadowToast.showedToast("连续签到 7 天！额外 +50 XP，并获得 1 张签到卡"))
        assertTrue(ShadowToast.showedToast("升级到 Lv.2！"))
        assertEquals("已连续签到 7 天", activity.text(R.id.signin_streak))
        assertEquals("今日已签到", activity.text(R.id.btn_signin))
        assertEquals("Lv.2", activity.text(R.id.signin_level_text))
        // At 140 XP the text reports 160 still needed, which puts the next level at 300.
        assertEquals("140 XP · 距下一级还差 160", activity.text(R.id.signin_xp_text))

        // A second tap on the same day adds no XP and only repeats the already-signed toast.
        activity.click(R.id.btn_signin)
        assertEquals(140, prefs.getInt("user_xp", 0))
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun makeUpSignInSpendsACardAndStopsAtTheDailyCap() {
        prefs.edit()
            .putInt("signin_cards", 2)
            .putString("signin_makeup_day", day(0))
            .putInt("signin_makeup_count", 1)
            .apply()
        val activity = start()

        activity.click(R.id.btn_signin_makeup)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.listView.isShown)
        // List item 0 is expected to be the day six days back, which the saved dates check below
        // confirms.
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("补签成功 +10 XP", ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getString("signin_dates", "")!!.split(",").contains(day(-6)))
        assertEquals(1, prefs.getInt("signin_cards", 0))
        // The make-up costs one card, taking two down to one, and grants 10 XP.
        assertEquals(10, prefs.getInt("user_xp", 0))

        activity.click(R.id.btn_signin_makeup)
        // The cap is checked before a card is taken, so the count stays at one.
        assertEquals("今日补签已达上限（2 次）", ShadowToast.getTextOfLatestToast())
        assertEquals(1, prefs.getInt("signin_cards", 0))
    }

    @Test
    fun soundSwitchTogglesTheSavedSettingAndIcon() {
        val activity = start()
        val button = activity.findViewById<View>(R.id.btn_signin_sound)

        activity.click(R.id.btn_signin_sound)
        // The setting starts off, so the first tap switches it on and swaps the background to the
        // on icon.
        assertTrue(prefs.getBoolean("signin_sound_enabled", false))
        assertEquals("签到音效已开启", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_sound_on, shadowOf(button.background).createdFromResId)

        activity.click(R.id.btn_signin_sound)
        assertEquals(false, prefs.getBoolean("signin_sound_enabled", true))
        assertEquals(R.drawable.ic_sound_off, shadowOf(button.background).createdFromResId)
    }
}
