/*
 * Stores student profiles as one JSON array under its own key in the "cyriro_data" preferences
 * file. Every operation reads the whole array through list, which returns it newest first. create,
 * update and delete then rewrite the whole array.
 */
package com.cyriro.app.data

import android.content.Context
import android.content.SharedPreferences
import com.cyriro.app.model.StudentProfile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

/**
 * Shares the "cyriro_data" file with SkillStore, under a separate key.
 */
class StudentProfileStore(private val context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val key = "student_profiles"

    fun list(): List<StudentProfile> {
        val type = object : TypeToken<List<StudentProfile>>() {}.type
        // A missing key, a JSON null or unparseable text all give an empty list instead of an
        // exception.
        val raw = try {
            gson.fromJson<List<StudentProfile>>(
                prefs.getString(key, "[]") ?: "[]", type
            )
        } catch (_: Exception) {
            null
        } ?: emptyList()
        return raw.sortedByDescending { it.createdAt }
    }

    fun getById(id: String): StudentProfile? = list().find { it.id == id }

    fun create(
        name: String,
        grade: String,
        strongSubjects: String,
        weakSubjects: String,
        targetScore: String,
        notes: String
    ): StudentProfile {
        val item = StudentProfile(
            id = UUID.randomUUID().toString(),
            name = name.trim(),
            grade = grade.trim(),
            strongSubjects = strongSubjects.trim(),
            weakSubjects = weakSubjects.trim(),
            targetScore = targetScore.trim(),
            notes = notes.trim(),
            createdAt = System.currentTimeMillis()
        )
        // list is newest first, so inserting at index 0 keeps the saved array in that order.
        val items = list().toMutableList()
        items.add(0, item)
        prefs.edit().putString(key, gson.toJson(items)).apply()
        return item
    }

    fun update(profile: StudentProfile) {
        // Replaces by id. If no stored profile has that id, the array is written back without the
        // given profile.
        val items = list().map { if (it.id == profile.id) profile else it }
        prefs.edit().putString(key, gson.toJson(items)).apply()
    }

    fun delete(id: String) {
        // An unknown id leaves the contents as they were, but the array is still written back.
        val items = list().filter { it.id != id }
        prefs.edit().putString(key, gson.toJson(items)).apply()
    }
}
