/*
 * Seeds the assignment repository before MainActivity starts, then opens the stats tab and reads
 * the overview figures and the recent rows.
 */
package com.cyriro.app.ui.stats

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.model.Assignment
import com.cyriro.app.launchMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StatsFragmentTest {

    @Test
    fun showsTotalsAverageRateAndRecentRowsWithCountAndTime() {
        val repo = AssignmentRepository(RuntimeEnvironment.getApplication())
        repo.saveAssignment(Assignment(id = 1, subject = "语文", correctRate = 1f, totalCount = 5, createdAt = "2024-03-01 08:00"))
        repo.saveAssignment(Assignment(id = 2, subject = "数学", correctRate = 0.5f, totalCount = 4, createdAt = "2024-03-02 09:30"))
        val activity = launchMain().get()

        activity.findViewById<View>(R.id.nav_stats).performClick()
        // Lets the tab switch and the stats fragment's posted work finish before views are read.
        ShadowLooper.idleMainLooper()

        val overview = activity.findViewById<LinearLayout>(R.id.stats_overview)
        val values = (0 until overview.childCount).map {
            ((overview.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString()
        }
        // Two assignments, 5 + 4 = 9 questions, and (100% + 50%) / 2 = 75%, a plain mean of rates;
        // weighting by question count would give about 78%.
        assertEquals(listOf("2", "9", "75%"), values)
        val recent = activity.findViewById<LinearLayout>(R.id.stats_recent_list)
        assertEquals(2, recent.childCount)
        // The row at index 0 is 数学, the later createdAt, so the newest assignment comes first.
        val row = recent.getChildAt(0)
        assertEquals("数学", row.findViewById<TextView>(R.id.item_title).text.toString())
        assertEquals("共 4 题 · 2024-03-02 09:30", row.findViewById<TextView>(R.id.item_meta).text.toString())
        assertEquals("50%", row.findViewById<TextView>(R.id.item_rate).text.toString())
    }
}
