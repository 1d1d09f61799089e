package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

// 学生档案实体
data class StudentProfile(
    @SerializedName("id")           val id:           String = "",
    @SerializedName("name")         val name:         String = "",
    @SerializedName("grade")        val grade:        String = "",   // 年级
    @SerializedName("strongSubjects") val strongSubjects: String = "",  // 强项
    @SerializedName("weakSubjects")   val weakSubjects:   String = "",  // 弱项
    @SerializedName("targetScore")    val targetScore:    String = "",  // 目标分
    @SerializedName("notes")        val notes:        String = "",   // 其他备注
    @SerializedName("createdAt")    val createdAt:    Long   = 0L
)
