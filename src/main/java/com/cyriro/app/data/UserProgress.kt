/*
 * Tracks an XP total and a sign-in card count in the app's shared preferences, read through
 * MainActivity.prefs on every call. Level, progress and unlock checks are all derived from the
 * stored XP through xpForLevel and levelForXp.
 */
package com.cyriro.app.data

import android.content.Context

import com.cyriro.app.MainActivity

/**
 * 用户成长体系
 *
 * 等级：用 XP 升级。Lv.N 解锁新功能（AI模型档位、答疑深度、补签上限...）。
 * 签到卡：额外补签次数，按需补签用。
 *
 * 数据在 SharedPreferences：
 *   user_xp        int  累计经验
 *   signin_cards   int  可用签到卡数
 */
object UserProgress {

    // ── 经验常量 ──
    const val XP_SIGNIN = 20
    const val XP_MAKEUP = 10
    const val XP_SIGNIN_STREAK7 = 50
    const val XP_GRADE = 30
    const val XP_CHAT = 5

    // ── 等级公式：达到 level 所需的累计 XP = 50 * level * (level-1)
    //   Lv2=100, Lv3=300, Lv5=1000, Lv10=4500, Lv20=19000 ──
    fun xpForLevel(level: Int): Int = 50 * level * (level - 1)

    fun levelForXp(xp: Int): Int {
        var lv = 1
        // Steps up while the next level's threshold is reached. For example, at 350 XP, Lv.3 needs
        // 300 and Lv.4 needs 600, so the result is 3. Anything below 100 XP stays at Lv.1.
        while (xpForLevel(lv + 1) <= xp) lv++
        return lv
    }

    fun xp(context: Context): Int = MainActivity.prefs(context).getInt("user_xp", 0)

    /** 当前等级 */
    fun level(context: Context): Int = levelForXp(xp(context))

    /** 当前等级内进度 0~1（距离下一级的进度条） */
    fun levelProgress(context: Context): Float {
        val cur = xp(context)
        val lv = levelForXp(cur)
        val base = xpForLevel(lv)
        val next = xpForLevel(lv + 1)
        // Guards the division against a zero or negative span. For 350 XP, (350−300)/(600−300) ≈
        // 0.17.
        if (next <= base) return 1f
        return ((cur - base).toFloat() / (next - base)).coerceIn(0f, 1f)
    }

    /** 还差多少 XP 升到下一级 */
    fun xpToNext(context: Context): Int {
        val cur = xp(context)
        val lv = levelForXp(cur)
        // For 350 XP this gives 600 − 350 = 250.
        return (xpForLevel(lv + 1) - cur).coerceAtLeast(0)
    }

    /** 加经验，返回 (oldLv → newLv) */
    fun addXp(context: Context, delta: Int): Pair<Int, Int> {
        val prefs = MainActivity.prefs(context)
        val old = xp(context)
        val new = old + delta
        // apply() updates the in-memory prefs at once, so the next xp() call sees the new total.
        // delta is not clamped.
        prefs.edit().putInt("user_xp", new).apply()
        // Comparing the pair shows a level-up. For example, 290 + 20 XP returns (2, 3).
        return levelForXp(old) to levelForXp(new)
    }

    // ── 签到卡 ──
    fun signinCards(context: Context): Int = MainActivity.prefs(context).getInt("signin_cards", 3)

    fun setSigninCards(context: Context, count: Int) {
        // The count is floored at 0, so a negative n in addSigninCard never stores a negative
        // count.
        MainActivity.prefs(context).edit().putInt("signin_cards", count.coerceAtLeast(0)).apply()
    }

    fun addSigninCard(context: Context, n: Int) = setSigninCards(context, signinCards(context) + n)

    // ── 等级解锁检查 ──
    fun isModelUnlocked(context: Context, modelKey: String): Boolean = when (modelKey) {
        "glm-4-plus" -> level(context) >= 5     // 高级AI模型档位 → Lv.5
        else -> true
    }

    fun isDepthUnlocked(context: Context, depthKey: String): Boolean = when (depthKey) {
        "deep" -> level(context) >= 3           // 深度答疑 → Lv.3
        else -> true
    }

    /** 补签上限：Lv.7 起可补 3 次（默认 2） */
    fun maxMakeupPerDay(context: Context): Int = if (level(context) >= 7) 3 else 2
}
