/*
 * Checks UserProgress against the "user_xp" int in MainActivity.prefs, which withXp writes
 * directly. It covers the XP thresholds of each level, the fraction of the current level done, the
 * XP still needed, and the features gated behind levels three, five and seven.
 */
package com.cyriro.app.data

import com.cyriro.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserProgressTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun withXp(xp: Int) = MainActivity.prefs(app).edit().putInt("user_xp", xp).apply()

    @Test
    fun levelsFollowTheXpThresholds() {
        // Below 100 XP, negatives included, is level 1; 100 starts level 2, 300 level 3, 1000
        // level 5 and 4500 level 10.
        assertEquals(listOf(1, 1, 2, 2, 3, 5, 10), listOf(-5, 99, 100, 299, 300, 1000, 4500).map { UserProgress.levelForXp(it) })
        withXp(400)
        assertEquals(3, UserProgress.level(app))
        // Level 3 spans 300 to 600, so 400 XP is (400 - 300) / (600 - 300) = 1/3 of the way and
        // 200 short of the next level.
        assertEquals(1f / 3, UserProgress.levelProgress(app), 0.001f)
        assertEquals(200, UserProgress.xpToNext(app))
        // addXp returns the levels before and after: 400 + 200 = 600 reaches level 4.
        assertEquals(3 to 4, UserProgress.addXp(app, 200))
    }

    @Test
    fun deepDepthAdvancedModelAndThirdMakeUpUnlockAtLevelsThreeFiveAndSeven() {
        fun unlocks(xp: Int): List<Any> {
            withXp(xp)
            return listOf(
                UserProgress.isDepthUnlocked(app, "deep"),
                UserProgress.isModelUnlocked(app, "glm-4-plus"),
                UserProgress.maxMakeupPerDay(app),
            )
        }
        // 299 XP is level 2 with nothing unlocked; 300 unlocks deep depth, 1000 the plus model,
        // 2100 a third daily make-up.
        assertEquals(listOf(false, false, 2), unlocks(299))
        assertEquals(listOf(true, false, 2), unlocks(300))
        assertEquals(listOf(true, true, 2), unlocks(1000))
        assertEquals(listOf(true, true, 3), unlocks(2100))
        withXp(0)
        assertEquals(true, UserProgress.isDepthUnlocked(app, "normal") && UserProgress.isModelUnlocked(app, "glm-4-flash"))
    }
}
