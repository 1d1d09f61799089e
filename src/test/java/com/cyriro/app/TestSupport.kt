package com.cyriro.app

import android.content.Context
import com.cyriro.app.data.AiEndpointStore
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
