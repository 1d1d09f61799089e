/*
 * Checks ApiClient's failover across the stored endpoint list using four MockWebServers. Endpoints
 * are tried in ascending priority, disabled ones skipped, and the first success is reported and
 * its URL stored as lastSuccess. getConfig turns the asynchronous callback into a string by
 * storing it in an AtomicReference and pumping the main looper through waitUntil until one
 * arrives.
 */
package com.cyriro.app.network

import com.cyriro.app.data.AiEndpoint
import com.cyriro.app.data.AiEndpointStore
import com.cyriro.app.model.AiConfig
import com.cyriro.app.waitUntil
import java.util.concurrent.atomic.AtomicReference
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dead = MockWebServer()
    private val off = MockWebServer()
    private val failing = MockWebServer()
    private val good = MockWebServer()

    @After
    fun tearDown() = listOf(dead, off, failing, good).forEach { it.shutdown() }

    private fun getConfig(): String {
        // The callback may run on an OkHttp thread, so the result crosses threads through an
        // AtomicReference; null means not yet.
        val result = AtomicReference<String>()
        ApiClient.getConfig(object : ApiClient.ConfigCallback {
            override fun onSuccess(config: AiConfig) = result.set("ok ${config.tier}")
            override fun onFailure(message: String) = result.set("failed $message")
        })
        waitUntil { result.get() != null }
        return result.get()
    }

    @Test
    fun requestsFailOverToTheNextEnabledEndpointInOrder() {
        dead.start()
        val deadUrl = dead.url("/cyriro/").toString()
        // The URL is taken while running, so after shutdown it points at a port that refuses
        // connections.
        dead.shutdown() // refuses connections
        failing.enqueue(MockResponse().setResponseCode(500))
        good.enqueue(MockResponse().setBody("{\"tier\":\"best\"}"))
        // Attempt order by priority: dead (0), off (1, disabled), failing (2), good (3).
        AiEndpointStore.save(app, listOf(
            AiEndpoint("good", "good", good.url("/cyriro/").toString(), true, 3),
            AiEndpoint("dead", "dead", deadUrl, true, 0),
            AiEndpoint("off", "off", off.url("/cyriro/").toString(), false, 1),
            AiEndpoint("failing", "failing", failing.url("/cyriro/").toString(), true, 2),
        ))

        assertEquals("ok best", getConfig())
        assertEquals(0, off.requestCount)
        // failing answered once with 500 before good served the config.
        assertEquals(1, failing.requestCount)
        assertEquals(good.url("/cyriro/").toString(), AiEndpointStore.lastSuccess(app))

        // When every enabled endpoint fails, the last reason is reported.
        AiEndpointStore.setEnabled(app, "good", false)
        // With good disabled, dead and failing are left; failing's 503 is the last reason.
        failing.enqueue(MockResponse().setResponseCode(503))
        assertEquals("failed HTTP 503", getConfig())
        // good received no second request.
        assertEquals(1, good.requestCount)
    }
}
