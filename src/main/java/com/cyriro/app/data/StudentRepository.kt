/*
 * Counts archive events per student name in the "cyriro_students" preferences file, under the key
 * "students". archive reads the list through getStudents, then either increments one entry or adds
 * a new one, and writes the whole list back.
 */
package com.cyriro.app.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StudentRepository(private val context: Context) {
    /**
     * Kept in its own preferences file, apart from "cyriro_data".
     */
    private val prefs = context.getSharedPreferences("cyriro_students", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getStudents(): List<StudentRecord> {
        val json = prefs.getString("students", "[]") ?: "[]"
        val type = object : TypeToken<List<StudentRecord>>() {}.type
        return try {
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun archive(name: String) {
        // The time text has month, day, hour and minute, but no year.
        val now = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
            .format(Date())
        val students = getStudents().toMutableList()
        // Names must match exactly. A second archive of an existing name raises its count from 1
        // to 2 and replaces its time, while an unknown name is appended with a count of 1.
        val idx = students.indexOfFirst { it.name == name }
        if (idx >= 0) {
            val old = students[idx]
            students[idx] = old.copy(
                assignmentCount = old.assignmentCount + 1,
                lastArchiveAt = now
            )
        } else {
            students.add(StudentRecord(name, 1, now))
        }
        prefs.edit().putString("students", gson.toJson(students)).apply()
    }
}
