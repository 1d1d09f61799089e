/*
 * Checks how AssignmentRepository finds a stored record when saving, removing mistake items and
 * renaming. A record is matched by its id when it has one; id-less records are matched by their
 * other fields. getAssignments lists records newest first, so the expected orders below follow
 * save order in reverse. Two GradingItem values, one wrong and one right, are reused as the items
 * whose removal is traced.
 */
package com.cyriro.app.data

import com.cyriro.app.model.Assignment
import com.cyriro.app.model.GradingItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AssignmentRepositoryTest {

    private val repo = AssignmentRepository(RuntimeEnvironment.getApplication())
    private val wrong = GradingItem("3×4", "7", "12", false)
    private val right = GradingItem("2+2", "4", "4", true)

    @Test
    fun duplicatesMatchByIdOrWithoutIdsByTimeSubjectAndCount() {
        // The second save with id 1 replaces the first; id 2 is a separate record; the second
        // id-less save replaces the first id-less one, leaving ids 0, 2, 1 newest first, with the
        // later totalCount of 3.
        repo.saveAssignment(Assignment(id = 1, subject = "数学", totalCount = 2, createdAt = "2024-03-01 08:00"))
        repo.saveAssignment(Assignment(id = 1, subject = "语文"))
        repo.saveAssignment(Assignment(id = 2, subject = "数学", totalCount = 2, createdAt = "2024-03-01 08:00"))
        repo.saveAssignment(Assignment(subject = "数学", totalCount = 2, createdAt = "2024-03-01 08:00"))
        repo.saveAssignment(Assignment(subject = "数学", totalCount = 3, createdAt = "2024-03-01 08:00"))
        assertEquals(listOf(0L, 2L, 1L), repo.getAssignments().map { it.id })
        assertEquals(3, repo.getAssignments()[0].totalCount)
    }

    @Test
    fun removeMistakeItemDropsTheItemAndThenTheEmptiedRecord() {
        val a = Assignment(subject = "数学", createdAt = "2024-03-01 08:00", items = listOf(wrong, right, wrong))
        repo.saveAssignment(a)

        // An item not in the record, or a probe with another subject that finds no record, returns
        // false and changes nothing.
        assertFalse(repo.removeMistakeItem(a, GradingItem("5-1", "3", "4", false)))
        assertFalse(repo.removeMistakeItem(a.copy(subject = "语文"), wrong))
        // Both equal copies of wrong go, leaving only right.
        assertTrue(repo.removeMistakeItem(a, wrong))
        assertEquals(listOf(right), repo.getAssignments().single().items)
        // Removing the record's last item deletes the record itself.
        assertTrue(repo.removeMistakeItem(a, right))
        assertTrue(repo.getAssignments().isEmpty())
    }

    @Test
    fun updateStudentNameRenamesOnlyTheMatchingRecord() {
        repo.saveAssignment(Assignment(id = 1, subject = "数学"))
        repo.saveAssignment(Assignment(subject = "语文", createdAt = "2024-03-01 08:00"))
        // A probe carrying only id 1 finds the first record and an id-less probe matches by
        // subject and createdAt; the id 9 probe renames nothing.
        repo.updateStudentName(Assignment(id = 1), "小明")
        repo.updateStudentName(Assignment(subject = "语文", createdAt = "2024-03-01 08:00"), "小红")
        repo.updateStudentName(Assignment(id = 9, subject = "英语"), "小刚")
        assertEquals(listOf("小红", "小明"), repo.getAssignments().map { it.studentName })
    }
}
