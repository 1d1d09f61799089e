package com.cyriro.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.cyriro.app.data.AiEndpointStore
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Points the app at [url] through its own endpoint setting, with the built-in endpoint disabled. */
fun useEndpoint(context: Context, url: String) {
    AiEndpointStore.add(context, "test", url)
    AiEndpointStore.setEnabled(context, "default", false)
}

/** Runs the main looper until [condition] holds: server callbacks arrive on OkHttp's threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }
}

/**
 * Starts MainActivity as the launcher does. Tests leave their activities alive, and AppCompat
 * recreates every live activity when MainActivity's saved theme changes the night mode; those of
 * earlier tests are forgotten first.
 */
fun launchMain(): ActivityController<MainActivity> {
    val live = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
    live.isAccessible = true
    (live.get(null) as MutableCollection<*>).clear()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** This view and every view under it, depth first. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

/** The first text view under this view that shows [text]. */
fun View.textView(text: String): TextView =
    allViews().filterIsInstance<TextView>().first { it.text.toString() == text }
