/*
 * Robolectric tests of the "mine" tab and its settings dialogs against a MockWebServer. GET
 * requests return a fixed engine config, and POST requests echo back the body they receive. setUp
 * launches MainActivity, opens the tab and waits until the config has loaded, and tearDown
 * restores the global night mode. The posted and hold fields are shared with the server thread.
 * They let a test read what was saved, or hold the reply back until the activity has been
 * destroyed.
 */
package com.cyriro.app.ui.mine

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AiEndpointStore
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.model.Assignment
import com.cyriro.app.ui.settings.AiEndpointActivity
import com.cyriro.app.useEndpoint
import com.cyriro.app.waitUntil
import com.cyriro.app.launchMain
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Both fields are volatile because the dispatcher runs on the server's thread while the test
     * reads and sets them.
     */
    @Volatile private var posted: String? = null
    @Volatile private var hold: CountDownLatch? = null
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.method == "POST") {
                    // A held latch delays the reply by up to 10 seconds; any POST body is echoed
                    // as the response.
                    hold?.await(10, TimeUnit.SECONDS)
                    posted = request.body.readUtf8()
                    return MockResponse().setBody(posted!!)
                }
                return MockResponse().setBody("{\"engine\":\"api\",\"tier\":\"pro\",\"api_key_set\":true}")
            }
        }
        server.start()
        val url = server.url("/cyriro/").toString()
        useEndpoint(app, url)
        controller = launchMain()
        activity = controller.get()
        activity.findViewById<View>(R.id.nav_mine).performClick()
        ShadowLooper.idleMainLooper()
        // The config has landed once the endpoint row shows the server's host.
        waitUntil { row(2).findViewById<TextView>(R.id.entry_value).text.toString() == AiEndpointStore.hostOf(url) }
    }

    @After
    fun tearDown() {
        server.shutdown()
        // AppCompatDelegate keeps the night mode process-wide, so it is reset here to stop the
        // dark theme reaching later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /** The [index]th entry row (dividers sit between rows). */
    private fun row(index: Int): View = activity.findViewById<LinearLayout>(R.id.mine_entry_list).getChildAt(index * 2)

    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message() = latest().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun pick(position: Int) {
        // The position doubles as the item id.
        latest().listView.performItemClick(null, position, position.toLong())
        ShadowLooper.idleMainLooper()
    }

    private fun openSettings() {
        activity.findViewById<View>(R.id.mine_title_right).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun accountAndAboutDialogsAndTheEndpointRow() {
        // Row 0 is the account entry, row 6 the about entry and row 2 the endpoint entry.
        row(0).performClick()
        assertEquals("当前为本地账户：同学\n数据只保存在本机。", message())
        row(6).performClick()
        assertEquals("CyriRo 作业辅导 1.0.0\n拍照批改、错题本与 AI 答疑。", message())
        row(2).performClick()
        assertEquals(AiEndpointActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun themeSwitchSavesTheModeAndTheRecreatedScreenIsDarkOnMine() {
        openSettings()
        // Settings item 0 opens the theme choices, where item 0 is dark.
        pick(0)
        pick(0) // 深色

        assertEquals("dark", MainActivity.prefs(app).getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Recreating picks up the new night mode: the page color resolves to the dark value and
        // the mine tab stays selected.
        val recreated = controller.recreate().get()
        assertEquals(0xFF121418.toInt(), ContextCompat.getColor(recreated, R.color.k_bg_page))
        assertTrue(recreated.findViewById<View>(R.id.nav_mine).isSelected)
    }

    @Test
    fun engineAndTierAreSavedThroughTheServer() {
        openSettings()
        pick(1)
        latest().findViewById<RadioButton>(1)!!.performClick() // 本地兜底
        latest().findViewById<RadioButton>(12)!!.performClick() // 深度档
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() == "已保存" }
        // The POST body holds exactly the two chosen values.
        assertEquals("{\"engine\":\"mock\",\"tier\":\"best\"}", posted)

        // A reply that lands after the user has left the app is dropped without a crash.
        ShadowToast.reset()
        // With the latch closed, the server thread holds the reply until countDown is called.
        hold = CountDownLatch(1)
        openSettings()
        pick(1)
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        hold!!.countDown()
        // Sleeps while the looper has nothing queued, up to about five seconds, so that the
        // reply's callback is waiting before the activity is torn down.
        repeat(500) { if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) }
        controller.pause().stop().destroy()
        // The queued callback runs only after destroy, and the assertion below requires that it
        // shows no toast.
        ShadowLooper.idleMainLooper()
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun autoArchiveSwitchFlipsAndClearDataEmptiesTheRecords() {
        AssignmentRepository(app).saveAssignment(Assignment(id = 1, subject = "语文"))

        openSettings()
        pick(2)
        // The switch is kept under archive_auto in the cyriro_data preferences, and a single tap
        // turns it off.
        assertEquals(false, app.getSharedPreferences("cyriro_data", 0).getBoolean("archive_auto", true))
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast())

        openSettings()
        // The settings item label reflects the current state of the switch.
        assertEquals("批改后自动归档（已关闭）", latest().listView.adapter.getItem(2).toString())
        // Item 3 clears the local data only after the confirmation dialog's positive button is
        // pressed.
        pick(3)
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(AssignmentRepository(app).getAssignments().isEmpty())
        assertEquals("本地数据已清空", ShadowToast.getTextOfLatestToast())
    }
}
