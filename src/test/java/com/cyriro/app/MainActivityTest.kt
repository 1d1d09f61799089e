/*
 * Checks MainActivity's startup theme and bottom navigation under Robolectric. Each test launches
 * through launchMain, clicks tab views and idles the main looper, then reads which fragment fills
 * tabcontent and which tab view is selected. The navigation test queues one config reply on a
 * MockWebServer and installs that server's URL as the app's endpoint before launch, so a request
 * made at startup is answered locally. AppCompat's default night mode is process-wide, so tearDown
 * restores it after the dark-theme test, besides shutting down the server.
 */
package com.cyriro.app

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.cyriro.app.ui.chat.ChatFragment
import com.cyriro.app.ui.home.HomeFragment
import com.cyriro.app.ui.mine.MineFragment
import com.cyriro.app.ui.mistake.MistakeBookActivity
import com.cyriro.app.ui.stats.StatsFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * One server per test instance; tearDown shuts it down even in the test that never starts it.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        // The default night mode is static state, so leaving MODE_NIGHT_YES set would carry the
        // dark theme into later tests in the same process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    @Test
    fun startsOnTheHomeTabWithTheSavedTheme() {
        val app = RuntimeEnvironment.getApplication()
        // Written before launch, so MainActivity finds "dark" when it starts; the asserts below
        // expect it to become MODE_NIGHT_YES and the dark value of k_bg_page.
        MainActivity.prefs(app).edit().putString("theme", "dark").apply()

        val activity = launchMain().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tabcontent) is HomeFragment)
        assertTrue(activity.findViewById<View>(R.id.nav_home).isSelected)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(0xFF121418.toInt(), ContextCompat.getColor(activity, R.color.k_bg_page))
    }

    @Test
    fun tabsCentreAndMistakeButtonsOpenTheirScreens() {
        // Queued before start; MockWebServer serves it to the first request whatever its path.
        server.enqueue(MockResponse().setBody("{\"engine\":\"api\",\"tier\":\"pro\"}"))
        server.start()
        useEndpoint(RuntimeEnvironment.getApplication(), server.url("/cyriro/").toString())
        val controller = launchMain()
        val activity = controller.get()
        // Idling after each click runs the fragment transactions the click committed, so the
        // asserts see the new tab.
        fun click(id: Int) {
            activity.findViewById<View>(id).performClick()
            ShadowLooper.idleMainLooper()
        }
        fun content() = activity.supportFragmentManager.findFragmentById(R.id.tabcontent)

        click(R.id.nav_stats)
        assertTrue(content() is StatsFragment)
        assertTrue(activity.findViewById<View>(R.id.nav_stats).isSelected)
        assertFalse(activity.findViewById<View>(R.id.nav_home).isSelected)

        click(R.id.nav_mine)
        assertTrue(content() is MineFragment)

        click(R.id.nav_center)
        assertTrue(content() is ChatFragment)
        assertTrue(activity.findViewById<View>(R.id.center_icon).isSelected)

        click(R.id.nav_home)
        assertTrue(content() is HomeFragment)
        assertFalse(activity.findViewById<View>(R.id.center_icon).isSelected)

        // The mistake button starts MistakeBookActivity rather than swapping a tab, so the check
        // reads the intent the shadow activity recorded.
        click(R.id.nav_mistake)
        assertEquals(
            MistakeBookActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className
        )

        // Rotating on the chat screen keeps the centre button lit.
        click(R.id.nav_center)
        // recreate takes the activity through saved and restored state, so the selection must come
        // back from restored state.
        assertTrue(controller.recreate().get().findViewById<View>(R.id.center_icon).isSelected)
    }
}
