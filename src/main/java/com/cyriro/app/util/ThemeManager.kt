/*
 * Stores the light/dark choice under the 'theme' key of the preferences from MainActivity.prefs
 * and maps it to AppCompat's process-wide night mode. Any stored value other than MODE_DARK, or no
 * value at all, counts as light.
 */
package com.cyriro.app.util

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import com.cyriro.app.MainActivity

/**
 * 主题管理器。
 *
 * 通过 AppCompatDelegate.setDefaultNightMode 切换浅色 / 深色模式，
 * 并把所选模式保存在偏好设置中。
 */
object ThemeManager {

    const val MODE_LIGHT = "light"
    const val MODE_DARK = "dark"

    /** 当前保存的主题（默认浅色）。 */
    fun currentMode(context: Context): String {
        return MainActivity.prefs(context).getString("theme", MODE_LIGHT) ?: MODE_LIGHT
    }

    /** 应用已保存的主题。 */
    fun applySavedTheme(context: Context) {
        val mode = currentMode(context)
        setNightMode(mode == MODE_DARK)
    }

    /** 切换主题并持久化。 */
    fun switchTo(context: Context, mode: String) {
        // apply() writes asynchronously, but the night mode is set immediately, which can recreate
        // running AppCompat activities.
        MainActivity.prefs(context).edit().putString("theme", mode).apply()
        setNightMode(mode == MODE_DARK)
    }

    private fun setNightMode(dark: Boolean) {
        AppCompatDelegate.setDefaultNightMode(
            if (dark) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    fun isDark(context: Context): Boolean {
        return currentMode(context) == MODE_DARK
    }
}
