/*
 * Keeps a mutable pool of teacher profiles, seeded with one built-in entry, plus the selected id.
 * getCurrent falls back to the pool's first teacher when that id is missing.
 */
package com.cyriro.app.data

import com.cyriro.app.model.TeacherProfile

/**
 * 老师注册表 — 内置一位老师。
 */
object TeacherRegistry {

    // 仅一位老师
    val DEFAULT_TEACHERS = listOf(
        TeacherProfile(
            id = "zhou_wenjie_math",
            name = "周文杰",
            alias = "果冻老师",
            subject = "高中数学",
            title = "资深数学教研 · 19年教龄",
            tagline = "专业直接，批改教研一把好手",
            avatarText = "果",
        ),
    )

    /** 当前老师池（内置一位） */
    var teachers: List<TeacherProfile> = DEFAULT_TEACHERS

    /** 当前选中老师 id（初始为默认老师） */
    var currentTeacherId: String = DEFAULT_TEACHERS.first().id

    /** 当前选中老师，找不到时用老师池第一位 */
    fun getCurrent(): TeacherProfile = teachers.firstOrNull { it.id == currentTeacherId } ?: teachers.first()

    /**
     * Unknown ids are ignored, so the selection only ever changes to a teacher that is in the
     * pool.
     */
    fun select(teacherId: String) {
        if (teachers.any { it.id == teacherId }) currentTeacherId = teacherId
    }
}
