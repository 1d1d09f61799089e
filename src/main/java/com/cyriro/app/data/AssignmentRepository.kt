/*
 * Stores graded assignments as one JSON array under the "assignments" key of the "cyriro_data"
 * preferences, newest first. Every read parses the whole array and passes each entry through
 * normalize; every write serializes and replaces the whole array. saveAssignment,
 * removeMistakeItem and update locate an assignment by the same rule: id when both ids are
 * non-zero, otherwise createdAt, subject and totalCount together. Mistakes are the stored
 * assignments whose correctRate is below 1.
 */
package com.cyriro.app.data

import android.content.Context
import android.content.SharedPreferences

import com.cyriro.app.model.Assignment
import com.cyriro.app.model.GradingItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AssignmentRepository(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveAssignment(assignment: Assignment) {
        val list = getAssignments().toMutableList()
        // Same matching rule as in removeMistakeItem and update: match by id when both ids are
        // non-zero, otherwise by createdAt, subject and totalCount together.
        val duplicated = list.any {
            if (assignment.id != 0L && it.id != 0L) {
                it.id == assignment.id
            } else {
                it.createdAt == assignment.createdAt &&
                    it.subject == assignment.subject &&
                    it.totalCount == assignment.totalCount
            }
        }
        // A match is skipped silently; the stored entry is not replaced with the new data.
        if (duplicated) return
        // Inserted at index 0 so the list stays newest first.
        list.add(0, normalize(assignment))
        prefs.edit().putString("assignments", gson.toJson(list)).apply()
    }

    fun getAssignments(): List<Assignment> {
        val json = prefs.getString("assignments", "[]") ?: "[]"
        val type = object : TypeToken<List<Assignment>>() {}.type
        // Unparseable JSON, or a stored literal null, yields an empty list; the next write then
        // replaces whatever was stored.
        val raw: List<Assignment>? = try {
            gson.fromJson<List<Assignment>>(json, type)
        } catch (_: Exception) {
            null
        }
        return raw.orEmpty().map { normalize(it) }
    }

    fun getMistakes(): List<Assignment> {
        return getAssignments().filter { it.correctRate < 1.0f }
    }

    fun removeMistakeItem(assignment: Assignment, item: GradingItem): Boolean {
        val list = getAssignments().toMutableList()
        val index = list.indexOfFirst {
            if (assignment.id != 0L && it.id != 0L) {
                it.id == assignment.id
            } else {
                it.createdAt == assignment.createdAt &&
                    it.subject == assignment.subject &&
                    it.totalCount == assignment.totalCount
            }
        }
        if (index < 0) return false
        val current = list[index]
        val updatedItems = current.items.toMutableList()
        // Items compare by question, student answer and correct answer with null treated as empty,
        // and every matching copy is removed, not only the first.
        val removed = updatedItems.removeAll {
            (it.question ?: "") == (item.question ?: "") &&
                (it.studentAnswer ?: "") == (item.studentAnswer ?: "") &&
                (it.correctAnswer ?: "") == (item.correctAnswer ?: "")
        }
        // Returns false without writing when either the assignment or the item is not found.
        if (!removed) return false
        // An assignment left with no items is dropped from the list entirely.
        if (updatedItems.isEmpty()) list.removeAt(index) else {
            list[index] = sanitize(
                current.copy(items = updatedItems)
            )
        }
        prefs.edit().putString("assignments", gson.toJson(list)).apply()
        return true
    }

    /**
     * Public entry to normalize, applied by the update paths before writing.
     */
    fun sanitize(a: Assignment): Assignment = normalize(a)

    fun updateStudentName(assignment: Assignment, name: String) =
        update(assignment) { it.copy(studentName = name) }

    /** Not stored yet: the profile goes in with the assignment when it is saved. */
    fun updateProfile(assignment: Assignment) =
        update(assignment) { it.copy(profileId = assignment.profileId, profileName = assignment.profileName) }

    /**
     * change receives the stored copy, not the caller's argument; its result is normalized before
     * the whole list is rewritten, and an unknown assignment leaves storage untouched.
     */
    private fun update(assignment: Assignment, change: (Assignment) -> Assignment) {
        val list = getAssignments().toMutableList()
        val index = list.indexOfFirst {
            if (assignment.id != 0L && it.id != 0L) {
                it.id == assignment.id
            } else {
                it.createdAt == assignment.createdAt &&
                    it.subject == assignment.subject &&
                    it.totalCount == assignment.totalCount
            }
        }
        if (index < 0) return
        val current = list[index]
        list[index] = sanitize(change(current))
        prefs.edit().putString("assignments", gson.toJson(list)).apply()
    }

    fun clearAll() {
        // Wipes the whole "cyriro_data" file, not only the "assignments" key.
        prefs.edit().clear().apply()
    }

    private fun normalize(a: Assignment): Assignment {
        // Values read by Gson can be null even where the Kotlin type says otherwise, so strings
        // and the item list are rebuilt with empty defaults, while isCorrect, knowledgePoint and
        // comment pass through unchanged.
        val safeItems = (a.items ?: emptyList()).map { item ->
            GradingItem(
                question = item.question ?: "",
                studentAnswer = item.studentAnswer ?: "",
                correctAnswer = item.correctAnswer ?: "",
                isCorrect = item.isCorrect,
                knowledgePoint = item.knowledgePoint,
                comment = item.comment
            )
        }
        return Assignment(
            id = a.id,
            studentName = a.studentName ?: "",
            subject = a.subject ?: "",
            correctRate = a.correctRate,
            totalCount = a.totalCount,
            correctCount = a.correctCount,
            items = safeItems,
            createdAt = a.createdAt ?: "",
            profileId = a.profileId ?: "",
            profileName = a.profileName ?: ""
        )
    }
}
