/*
 * Exercises AiEndpointStore against the app's shared preferences: the list load returns, how add
 * and move change it, and what activeEndpoints falls back to. Each test starts from a fresh
 * application, so load first returns only the built-in entry with id "default", named 云服务器. The
 * last test writes the "endpoints" key of the "ai_endpoints" preferences directly, to reach stored
 * values the public methods never write.
 */
package com.cyriro.app.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AiEndpointStoreTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun names() = AiEndpointStore.load(app).map { it.name }

    @Test
    fun theBuiltInEndpointStandsInWhenNothingUsableIsLeft() {
        assertEquals(listOf("default"), AiEndpointStore.load(app).map { it.id })
        AiEndpointStore.setEnabled(app, "default", false)
        // With its only entry disabled, activeEndpoints still returns one enabled endpoint instead
        // of an empty list.
        assertEquals(listOf(true), AiEndpointStore.activeEndpoints(app).map { it.enabled })
        // Removing the last entry leaves nothing, and load puts the built-in entry back.
        AiEndpointStore.remove(app, "default")
        assertEquals(listOf("default"), AiEndpointStore.load(app).map { it.id })
    }

    @Test
    fun addAppendsOnceAndMoveSwapsWithTheNeighbour() {
        AiEndpointStore.save(app, AiEndpointStore.load(app) + AiEndpoint("b", "B", "http://b/", true, 5))
        // Name and URL come back trimmed and with a trailing slash, and the next add with the same
        // normalised URL appends nothing, as the asserts below show.
        AiEndpointStore.add(app, " C ", " http://c/cyriro ")
        AiEndpointStore.add(app, "again", "http://c/cyriro/")
        assertEquals(listOf("云服务器", "B", "C"), names())
        assertEquals("http://c/cyriro/", AiEndpointStore.load(app)[2].url)

        AiEndpointStore.move(app, "b", up = true)
        assertEquals(listOf("B", "云服务器", "C"), names())
        // Moving the first entry up again changes nothing; moving default down swaps it with C.
        AiEndpointStore.move(app, "b", up = true)
        AiEndpointStore.move(app, "default", up = false)
        assertEquals(listOf("B", "C", "云服务器"), names())
        assertEquals(listOf("B", "C", "云服务器"), AiEndpointStore.activeEndpoints(app).map { it.name })
    }

    @Test
    fun loadDropsBlankEntriesSortsByPriorityAndSurvivesBadData() {
        val prefs = app.getSharedPreferences("ai_endpoints", 0)
        prefs.edit().putString("endpoints",
            "[{\"id\":\"x\",\"name\":\"X\",\"url\":\"http://x/\",\"priority\":2}," +
                "{\"id\":\"\",\"name\":\"no id\",\"url\":\"http://y/\",\"priority\":0}," +
                "{\"id\":\"z\",\"name\":\"no url\",\"url\":\" \",\"priority\":0}," +
                "{\"id\":\"w\",\"name\":\"W\",\"url\":\"http://w/\",\"priority\":1}]").apply()
        // Entries with a blank id or blank URL are dropped, and the rest sorted by ascending
        // priority: W (1) before X (2).
        assertEquals(listOf("W", "X"), names())

        // Unparseable data yields the built-in list rather than an exception.
        prefs.edit().putString("endpoints", "not json").apply()
        assertEquals(listOf("云服务器"), names())
    }
}
