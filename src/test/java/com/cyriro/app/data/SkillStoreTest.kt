/*
 * Checks SkillStore's list: the three built-in skills come first in fixed order, followed by
 * created ones. Built-ins are never written to the "ai_skills" key of the "cyriro_data"
 * preferences, and delete refuses them. When the stored value cannot be parsed, the list falls
 * back to the built-ins alone.
 */
package com.cyriro.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SkillStoreTest {

    private val app = RuntimeEnvironment.getApplication()
    private val builtins = listOf("builtin_review", "builtin_mistake", "builtin_essay")

    @Test
    fun builtInsComeFirstCannotBeDeletedAndStayOutOfStorage() {
        // The name comes back trimmed, as getById shows.
        val custom = SkillStore.create(app, " 默写 ", "d", "s", "p")
        assertEquals(builtins + custom.id, SkillStore.list(app).map { it.id })
        assertEquals("默写", SkillStore.getById(app, custom.id)!!.name)

        assertFalse(SkillStore.delete(app, "builtin_review"))
        // No built-in id appears in the stored JSON, even after a refused delete.
        assertFalse(app.getSharedPreferences("cyriro_data", 0).getString("ai_skills", "")!!.contains("builtin_"))
        assertTrue(SkillStore.delete(app, custom.id))
        assertEquals(builtins, SkillStore.list(app).map { it.id })

        app.getSharedPreferences("cyriro_data", 0).edit().putString("ai_skills", "{broken").apply()
        // Broken JSON drops the custom skills but keeps the built-ins.
        assertEquals(builtins, SkillStore.list(app).map { it.id })
    }
}
