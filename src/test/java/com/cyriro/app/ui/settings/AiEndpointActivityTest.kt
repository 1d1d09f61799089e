/*
 * Drives the AI endpoint settings screen and checks AiEndpointStore after each action: adding with
 * URL checks, disabling, moving up and deleting. The store starts with one entry, the cloud
 * server, so an added endpoint is index 1. Dialog clicks go through the main looper, which is
 * idled before the store is read.
 */
package com.cyriro.app.ui.settings

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.cyriro.app.R
import com.cyriro.app.allViews
import com.cyriro.app.data.AiEndpointStore
import com.cyriro.app.textView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AiEndpointActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Entries sit at even child positions with one view between neighbours and none after the
     * last, as the single child left after deletion shows.
     */
    private fun AiEndpointActivity.item(index: Int): View = findViewById<LinearLayout>(R.id.endpoint_list).getChildAt(index * 2)

    /**
     * The add dialog's first EditText is the name and the second is the URL.
     */
    private fun AiEndpointActivity.add(name: String, url: String) {
        findViewById<View>(R.id.btn_endpoint_add).performClick()
        val fields = latest().window!!.decorView.allViews().filterIsInstance<EditText>()
        fields[0].setText(name)
        fields[1].setText(url)
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun addChecksTheUrlAndStoresItCleaned() {
        val activity = Robolectric.buildActivity(AiEndpointActivity::class.java).setup().get()

        // An ftp address is refused, and the store still holds only the starting entry.
        activity.add("坏的", "ftp://10.0.2.2/cyriro")
        assertEquals("地址须以 http:// 或 https:// 开头", ShadowToast.getTextOfLatestToast())
        assertEquals(1, AiEndpointStore.load(app).size)

        // A blank name becomes 端点 2, and the URL is trimmed and given a trailing slash.
        activity.add("", " http://10.0.2.2:8080/cyriro ")
        assertEquals("已添加", ShadowToast.getTextOfLatestToast())
        val added = AiEndpointStore.load(app)[1]
        assertEquals("端点 2", added.name)
        assertEquals("http://10.0.2.2:8080/cyriro/", added.url)
        // The row shows only the host and port of the stored URL.
        assertEquals("10.0.2.2:8080", activity.item(1).textView("10.0.2.2:8080").text.toString())
    }

    @Test
    fun disableMoveAndDeleteChangeTheStoredList() {
        AiEndpointStore.add(app, "备用", "http://10.0.2.2/cyriro/")
        val activity = Robolectric.buildActivity(AiEndpointActivity::class.java).setup().get()

        // Tapping stop disables entry 0 in the store, and the row then carries the disabled label.
        activity.item(0).textView("停用").performClick()
        assertEquals(false, AiEndpointStore.load(app)[0].enabled)
        activity.item(0).textView("已停用")

        // Moving entry 1 up swaps the two entries in the store.
        activity.item(1).textView("上移").performClick()
        assertEquals(listOf("备用", "云服务器"), AiEndpointStore.load(app).map { it.name })

        // After the swap, index 1 is the cloud server; once confirmed, only the backup entry is
        // left, as one row.
        activity.item(1).textView("删除").performClick()
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("备用"), AiEndpointStore.load(app).map { it.name })
        assertEquals(1, activity.findViewById<LinearLayout>(R.id.endpoint_list).childCount)
    }
}
