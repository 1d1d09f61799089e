/*
 * Keeps the AI skill list: three built-in skills defined in code, plus user-created skills saved
 * as a JSON array under one key in the "cyriro_data" preferences file. Reads go through list,
 * which parses the saved array and puts the built-ins first. create and delete also start from
 * list, drop the built-ins, change the custom part and write only that part back, so built-ins are
 * never persisted.
 */
package com.cyriro.app.data

import android.content.Context
import com.cyriro.app.model.AiSkill
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

/**
 * AI 技能存储（SharedPreferences JSON）。
 * 内置技能硬编码在代码中（builtin=true，不可删除）；自定义技能持久化。
 */
class SkillStore private constructor() {
    companion object {
        /**
         * Preferences key that holds only the custom skills, as a JSON array.
         */
        private const val KEY = "ai_skills"

        /**
         * Returned on every list call but never written to preferences, so their fixed ids resolve
         * in getById on every launch.
         */
        val BUILTIN_SKILLS = listOf(
            AiSkill(
                id = "builtin_review",
                name = "考试复习规划",
                description = "按剩余时间与薄弱点生成阶段性复习计划",
                scenes = "考前冲刺、单元复习、假期学习计划",
                promptTemplate = "请作为高中地理老师，根据我的薄弱知识点和时间安排，制定一份分阶段的复习规划：先诊断薄弱点，再按天安排复习任务，每天包含知识梳理、题目练习与复盘，并给出可量化的完成标准。",
                builtin = true
            ),
            AiSkill(
                id = "builtin_mistake",
                name = "错题讲解",
                description = "针对错题逐题讲解知识点、错因与同类题变式",
                scenes = "错题本重练、作业订正、考试复盘",
                promptTemplate = "请作为高中地理老师讲解这道错题：先指出考察的知识点，再分析我的错误原因，给出正确解题思路和步骤，最后出一道同知识点的变式题检验我是否掌握。语气耐心、步骤清晰。",
                builtin = true
            ),
            AiSkill(
                id = "builtin_essay",
                name = "作文批改",
                description = "按评分标准批改作文并给出修改建议",
                scenes = "作文写作、答题术语润色、主观题批改",
                promptTemplate = "请作为高中地理阅卷老师批改下面的作答：按评分标准逐条点评（观点/要点/表述/术语规范），先给总分与分项得分，再指出主要失分点，最后给出可以直接使用的修改建议和示范表述。",
                builtin = true
            )
        )

        /** 全部技能 = 内置 + 自定义（自定义按创建时间倒序） */
        fun list(context: Context): List<AiSkill> {
            val prefs = context.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE)
            val gson = Gson()
            val type = object : TypeToken<List<AiSkill>>() {}.type
            // A missing key reads as "[]", and a JSON null parses to null; both give an empty
            // list, and unparseable text is also treated as empty instead of throwing.
            val custom: List<AiSkill> = try {
                gson.fromJson(prefs.getString(KEY, "[]") ?: "[]", type) ?: emptyList()
            } catch (_: Exception) { emptyList() }
            // Example: customs created at 100 and 200 come back as the three built-ins, then the
            // 200 one, then the 100 one.
            return BUILTIN_SKILLS + custom.sortedByDescending { it.createdAt }
        }

        /**
         * Searches built-ins and customs alike, and returns null when no id matches.
         */
        fun getById(context: Context, id: String): AiSkill? =
            list(context).find { it.id == id }

        /** 创建自定义技能 */
        fun create(
            context: Context,
            name: String,
            description: String,
            scenes: String,
            promptTemplate: String
        ): AiSkill {
            val skill = AiSkill(
                id = UUID.randomUUID().toString(),
                name = name.trim(),
                description = description.trim(),
                scenes = scenes.trim(),
                promptTemplate = promptTemplate.trim(),
                builtin = false,
                createdAt = System.currentTimeMillis()
            )
            val prefs = context.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE)
            val gson = Gson()
            // The remaining customs are already newest first, so inserting the new skill at index
            // 0 keeps that order in storage.
            val customs = list(context).filter { !it.builtin }.toMutableList()
            customs.add(0, skill)
            prefs.edit().putString(KEY, gson.toJson(customs)).apply()
            return skill
        }

        /** 删除自定义技能（内置不可删） */
        fun delete(context: Context, id: String): Boolean {
            val prefs = context.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE)
            val gson = Gson()
            // Only custom skills are candidates, so a built-in id changes nothing and the method
            // returns false without writing.
            val customs = list(context).filter { !it.builtin }
            val filtered = customs.filter { it.id != id }
            if (filtered.size == customs.size) return false
            prefs.edit().putString(KEY, gson.toJson(filtered)).apply()
            return true
        }
    }
}
