/*
 * Shows one screen at a time in the tabcontent container and keeps the bottom bar's highlights in
 * step with it. Three bottom buttons map through the tabs list to fragment factories, mistake book
 * opens a separate activity, and the center button shows chat. Each switch replaces the current
 * fragment with the same four animations and adds nothing to the back stack. highlightTab clears
 * the center button, so lighting that button must come after it.
 */
package com.cyriro.app

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyriro.app.ui.camera.CameraFragment
import com.cyriro.app.ui.chat.ChatFragment
import com.cyriro.app.ui.homework.HomeworkFragment
import com.cyriro.app.ui.home.HomeFragment
import com.cyriro.app.ui.mine.MineFragment
import com.cyriro.app.ui.mistake.MistakeBookActivity
import com.cyriro.app.ui.stats.StatsFragment
import com.cyriro.app.util.ThemeManager

/**
 * 主页容器：
 *  - 中部 Fragment 内容区（@+id/tabcontent）
 *  - 底部 Tab：首页 / 统计 / [中间按钮=对话] / 错题本 / 我的
 *  - 点击中间按钮 → 打开对话 ChatFragment
 */
class MainActivity : AppCompatActivity() {

    /**
     * Binds one bottom tab's clickable container, icon and label view ids to a factory that builds
     * a fresh fragment on each selection.
     */
    private class Tab(
        val tabId: Int,
        val iconId: Int,
        val labelId: Int,
        val fragmentProvider: () -> Fragment,
    )

    /**
     * Set in onCreate before any listener can fire; holds only the three fragment tabs, so the
     * mistake book and center ids never match in selectTab or highlightTab.
     */
    private lateinit var tabs: List<Tab>

    override fun onCreate(savedInstanceState: Bundle?) {
        // 必须在内容加载前应用主题
        ThemeManager.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        tabs = listOf(
            Tab(R.id.nav_home, R.id.tab_icon_home, R.id.tab_label_home) { HomeFragment() },
            Tab(R.id.nav_stats, R.id.tab_icon_stats, R.id.tab_label_stats) { StatsFragment() },
            Tab(R.id.nav_mine, R.id.tab_icon_mine, R.id.tab_label_mine) { MineFragment() },
        )

        // 底部几个 Tab 的点击
        for (t in tabs) {
            findViewById<View>(t.tabId).setOnClickListener { onTabClicked(t.tabId) }
        }

        // 错题本为独立 Activity
        findViewById<View>(R.id.nav_mistake).setOnClickListener {
            MistakeBookActivity.start(this)
        }

        // 中间按钮打开对话
        findViewById<View>(R.id.nav_center).setOnClickListener {
            openChat()
        }

        /**
         * On a fresh start home is shown; after recreation the fragment manager has already
         * restored the last fragment, so only the highlights are rebuilt here.
         */
        if (savedInstanceState == null) {
            selectTab(R.id.nav_home)
        } else {
            // 旋转/重建：按恢复的内容恢复 Tab 高亮
            val current = supportFragmentManager.findFragmentById(R.id.tabcontent)
            // Camera, homework and chat fragments fall through to the home tab highlight.
            highlightTab(when (current) {
                is StatsFragment -> R.id.nav_stats
                is MineFragment -> R.id.nav_mine
                else -> R.id.nav_home
            })
            // Must follow highlightTab, which clears the center button.
            if (current is ChatFragment) highlightCenter(true)
        }
    }

    private fun onTabClicked(tabId: Int) {
        selectTab(tabId)
    }

    fun selectTab(itemId: Int) {
        // An id outside the tabs list, such as nav_mistake, is ignored.
        val tab = tabs.firstOrNull { it.tabId == itemId } ?: return
        // A new fragment is built even when that tab is already shown, so reselecting a tab
        // restarts its screen.
        val frag = tab.fragmentProvider()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.frag_fade_in, R.anim.frag_fade_out,
                R.anim.frag_slide_in_right, R.anim.frag_slide_out_left
            )
            .replace(R.id.tabcontent, frag)
            .commitAllowingStateLoss()
        highlightTab(itemId)
    }

    /**
     * 打开相机
     */
    fun openCamera() {
        // Leaves the bottom bar highlight unchanged.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.frag_fade_in, R.anim.frag_fade_out,
                R.anim.frag_slide_in_right, R.anim.frag_slide_out_left
            )
            .replace(R.id.tabcontent, CameraFragment())
            .commitAllowingStateLoss()
    }

    /**
     * 打开对话
     */
    fun openChat() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.frag_fade_in, R.anim.frag_fade_out,
                R.anim.frag_slide_in_right, R.anim.frag_slide_out_left
            )
            .replace(R.id.tabcontent, ChatFragment())
            .commitAllowingStateLoss()
        highlightCenter(true)
    }

    /**
     * 打开作业
     */
    fun openHomework() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.frag_fade_in, R.anim.frag_fade_out,
                R.anim.frag_slide_in_right, R.anim.frag_slide_out_left
            )
            .replace(R.id.tabcontent, HomeworkFragment())
            .commitAllowingStateLoss()
    }

    private fun highlightTab(selectedTabId: Int) {
        for (t in tabs) {
            val sel = t.tabId == selectedTabId
            val container = findViewById<View>(t.tabId)
            container.isSelected = sel
            findViewById<ImageView>(t.iconId).isSelected = sel
            findViewById<TextView>(t.labelId).isSelected = sel
            if (sel) {
                // 选中时触发跳动动画
                val icon = findViewById<View>(t.iconId)
                // Stops any running property animation and resets the scale so the bounce always
                // starts from normal size.
                icon.animate().cancel()
                icon.scaleX = 1f
                icon.scaleY = 1f
                icon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_bounce))
            }
        }
        // 选中普通 Tab 时中心按钮不高亮
        highlightCenter(false)
    }

    private fun highlightCenter(active: Boolean) {
        // The ?. skips a view this layout does not contain instead of throwing.
        findViewById<View>(R.id.center_icon)?.isSelected = active
        findViewById<View>(R.id.center_label)?.isSelected = active
    }

    /**
     * Every caller, whatever Context it passes, reads and writes the same private cyriro_prefs
     * file.
     */
    companion object {
        /** 获取偏好存取对象 */
        fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("cyriro_prefs", Context.MODE_PRIVATE)
    }
}
