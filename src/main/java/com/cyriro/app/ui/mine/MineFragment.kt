/*
 * Builds the "mine" tab, which has a header card and a list of setting rows that open dialogs or
 * other screens. buildEntries rebuilds the rows from scratch when the view is created, on every
 * resume, and after each config fetch, config save or data clear, so the values they show follow
 * current state. onResume also starts refreshConfig, which caches its result in currentConfig and
 * configFailed. showEngineDialog reads that cache and will not open until it holds a config. The
 * settings dialog leads to the theme, engine, archive toggle and clear-data actions.
 */
package com.cyriro.app.ui.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.cyriro.app.R
import com.cyriro.app.data.AiEndpointStore
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.model.AiConfig
import com.cyriro.app.network.ApiClient
import com.cyriro.app.ui.common.KdStateOverlay
import com.cyriro.app.ui.kb.KnowledgeBaseActivity
import com.cyriro.app.ui.profile.StudentProfileActivity
import com.cyriro.app.ui.settings.AiEndpointActivity
import com.cyriro.app.ui.skill.SkillActivity
import com.cyriro.app.util.ThemeManager

/**
 * 我的：用户头卡 + 分组设置行。
 *
 * 「设置」打开整合的系统设置弹窗（主题 / 引擎档位 / 归档 / 清空）；
 * 「AI 引擎端点」行展示当前服务端主机，点击进入 [AiEndpointActivity]。
 */
class MineFragment : Fragment() {

    /**
     * Assigned in onViewCreated, before any click listener can fire; confirmClear calls clearAll
     * on it.
     */
    private lateinit var repository: AssignmentRepository
    /**
     * Overlay attached to the root view; onResume switches it to its content state.
     */
    private var state: KdStateOverlay? = null
    /** 当前引擎/档位配置（onResume 拉取后填充，供引擎弹窗预选）。 */
    private var currentConfig: AiConfig? = null

    /** 拉取失败时为 true；用于引擎弹窗判断是展示失败 toast 还是加载中 toast。 */
    private var configFailed: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        repository = AssignmentRepository(requireContext())
        // attachTo returns the overlay, which is kept so onResume can call showContent on it.
        state = KdStateOverlay(requireContext()).attachTo(view)

        // 右上角直接进入设置弹窗
        view.findViewById<View>(R.id.mine_title_right)?.setOnClickListener { showSettingsDialog() }
        // The title-bar action and the login switch both open the same settings dialog.
        view.findViewById<View>(R.id.mine_login_switch)?.setOnClickListener { showSettingsDialog() }

        // 头卡显示用户名与账户
        view.findViewById<TextView>(R.id.mine_user_name).text = getString(R.string.mine_user)
        view.findViewById<TextView>(R.id.mine_user_school).text = getString(R.string.mine_account)

        // First build of the rows; onResume builds them again right after, so the tab never shows
        // values from an earlier visit.
        buildEntries(view)
    }

    override fun onResume() {
        super.onResume()
        state?.showContent()
        // requireView is valid here because onResume runs after onViewCreated has produced the
        // view.
        val view = requireView()
        // Rebuild each resume so row values stay current.
        buildEntries(view)
        // 拉取服务端引擎/档位配置，供引擎弹窗预选。
        refreshConfig()
    }

    /**
     * Fire-and-forget fetch of the engine config. Stores the result (or marks the
     * failure) and rebuilds the entry rows while the fragment is still added.
     */
    private fun refreshConfig() {
        // Both callbacks store their result in the fields first and then post the row rebuild to
        // the UI thread.
        ApiClient.getConfig(object : ApiClient.ConfigCallback {
            override fun onSuccess(config: AiConfig) {
                currentConfig = config
                configFailed = false
                // If the fragment has no activity any more, the fields are still updated but the
                // rebuild is skipped. The isAdded check inside the posted block catches a detach
                // that happens between posting and running.
                val act = activity ?: return
                act.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    buildEntries(requireView())
                }
            }
            override fun onFailure(message: String) {
                currentConfig = null
                // A failure also drops any earlier config, so the engine dialog shows the failure
                // toast instead of opening with old values.
                configFailed = true
                val act = activity ?: return
                act.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    buildEntries(requireView())
                }
            }
        })
    }

    /**
     * value is a lambda rather than a string, so it is evaluated on every build; the endpoint row
     * therefore shows whatever host ApiClient reports at that moment.
     */
    private class Entry(val title: Int, val value: () -> String, val onClick: () -> Unit)

    /** Inflates one item_mine_entry row per item, with a 1px divider between rows. */
    private fun buildEntries(root: View) {
        /**
         * Returns without doing anything if the layout has no list container.
         */
        val list = root.findViewById<LinearLayout>(R.id.mine_entry_list) ?: return
        /**
         * Clearing first keeps repeated rebuilds from stacking duplicate rows.
         */
        list.removeAllViews()
        val entries = listOf(
            Entry(R.string.mine_account, { getString(R.string.mine_account_status) }) { showAccountDialog() },
            Entry(R.string.mine_settings, { "" }) { showSettingsDialog() },
            Entry(
                R.string.mine_ai_endpoints,
                { AiEndpointStore.hostOf(ApiClient.currentHost()) },
            ) { AiEndpointActivity.start(requireContext()) },
            Entry(R.string.mine_knowledge_base, { "" }) { KnowledgeBaseActivity.start(requireContext()) },
            Entry(R.string.mine_student_profiles, { "" }) { StudentProfileActivity.start(requireContext()) },
            Entry(R.string.mine_skills, { "" }) { SkillActivity.start(requireContext()) },
            Entry(R.string.mine_about, { getString(R.string.version) }) { showAboutDialog() },
        )
        val inflater = LayoutInflater.from(requireContext())
        entries.forEachIndexed { index, entry ->
            val item = inflater.inflate(R.layout.item_mine_entry, list, false)
            item.findViewById<TextView>(R.id.entry_title).setText(entry.title)
            item.findViewById<TextView>(R.id.entry_value).setText(entry.value())
            item.findViewById<View>(R.id.entry_arrow).visibility = View.VISIBLE
            item.setOnClickListener { entry.onClick() }
            list.addView(item)
            // Dividers go only between rows, so the seven entries give six dividers and thirteen
            // children in total.
            if (index != entries.lastIndex) {
                val divider = View(requireContext()).apply {
                    // Height is one raw pixel and is not converted through dp.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1
                    )
                    setBackgroundColor(resources.getColor(R.color.k_divider))
                }
                list.addView(divider)
            }
        }
    }

    /**
     * Converts dp to pixels by screen density and truncates. At density 2.0, dp(20) gives 40; at
     * density 1.5, dp(3) gives 4.5, truncated to 4.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * 引擎 / 档位 选择弹窗。
     *
     * 确定时调用 ApiClient.updateConfig() 持久化，成功 toast「已保存」；
     * 失败 toast「保存失败」。取消不做任何事。
     * currentConfig 为 null（加载中或加载失败）时弹 toast 不弹窗。
     */
    private fun showEngineDialog() {
        val ctx = requireContext()
        val cfg = currentConfig
        if (cfg == null) {
            // configFailed tells a failed fetch apart from one still running, since both leave
            // currentConfig null.
            val msgRes = if (configFailed) R.string.engine_failed else R.string.engine_loading
            Toast.makeText(ctx, msgRes, Toast.LENGTH_SHORT).show()
            return
        }

        // ── 层 1：引擎通道 ──
        val container = LinearLayout(ctx)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(dp(20), dp(10), dp(20), 0)

        val channelLabel = TextView(ctx).apply {
            text = getString(R.string.engine_channel)
            textSize = 14f
            setPadding(0, 0, 0, dp(2))
        }
        container.addView(channelLabel)

        // RadioButton text for each channel
        val engineKeys = arrayOf("api", "mock", "local")
        val engineTitles = arrayOf(
            getString(R.string.engine_cloud),
            getString(R.string.engine_mock),
            getString(R.string.engine_local)
        )
        // Starts from the loaded value, so pressing OK without touching the radios sends the
        // current engine back unchanged.
        var selEngine = cfg.engine

        val channelGroup = RadioGroup(ctx)
        engineKeys.forEachIndexed { i, key ->
            channelGroup.addView(RadioButton(ctx).apply {
                text = engineTitles[i]
                id = i  // id == index for easy lookup
                // If cfg.engine matches none of the keys, no button starts checked and selEngine
                // keeps the server value until the user picks one.
                if (key == cfg.engine) isChecked = true
            })
        }
        channelGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId in engineKeys.indices) {
                selEngine = engineKeys[checkedId]
            }
        }
        container.addView(channelGroup)

        // ── 层 2：模型档位 ──
        val tierLabel = TextView(ctx).apply {
            text = getString(R.string.engine_tier)
            textSize = 14f
            setPadding(0, dp(14), 0, dp(2))
        }
        container.addView(tierLabel)

        val tierKeys = arrayOf("pro", "plus", "best")
        val tierTitles = arrayOf(
            getString(R.string.tier_pro),
            getString(R.string.tier_plus),
            getString(R.string.tier_best)
        )
        // Like selEngine, starts from the loaded tier so an untouched group still sends a value.
        var selTier = cfg.tier

        val tierGroup = RadioGroup(ctx)
        tierKeys.forEachIndexed { i, key ->
            tierGroup.addView(RadioButton(ctx).apply {
                text = tierTitles[i]
                id = i + 10  // offset to avoid collision with channelGroup ids
                if (key == cfg.tier) isChecked = true
            })
        }
        tierGroup.setOnCheckedChangeListener { _, checkedId ->
            val idx = checkedId - 10
            if (idx in tierKeys.indices) {
                selTier = tierKeys[idx]
            }
        }
        container.addView(tierGroup)

        // ── 提示文案 ──
        val tip = TextView(ctx).apply {
            // The when is evaluated once while the dialog is built, so it uses the loaded engine
            // value and not later radio changes.
            text = when {
                // 服务器 API Key 未配置的提示只在当前通道为 api 时显示。
                selEngine == "api" && !cfg.apiKeySet -> getString(R.string.engine_key_hint)
                else -> getString(R.string.engine_tip)
            }
            textSize = 12f
            setPadding(0, dp(12), 0, 0)
            setTextColor(resources.getColor(R.color.k_divider, ctx.theme))
        }
        container.addView(tip)

        AlertDialog.Builder(ctx)
            .setTitle(R.string.engine_dialog_title)
            .setView(container)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                ApiClient.updateConfig(selEngine, selTier, object : ApiClient.ConfigCallback {
                    override fun onSuccess(config: AiConfig) {
                        // Caching the returned config makes the next dialog preselect what the
                        // server saved.
                        currentConfig = config
                        activity?.runOnUiThread {
                            if (!isAdded) return@runOnUiThread
                            Toast.makeText(context, R.string.engine_saved, Toast.LENGTH_SHORT).show()
                            buildEntries(requireView())
                        }
                    }
                    override fun onFailure(message: String) {
                        // On failure currentConfig keeps the previously loaded values, so
                        // reopening the dialog preselects those.
                        activity?.runOnUiThread {
                            if (!isAdded) return@runOnUiThread
                            Toast.makeText(context, R.string.engine_save_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showAboutDialog() {
        // The version string is passed as the format argument of the about message.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.about_title)
            .setMessage(getString(R.string.about_message, getString(R.string.version)))
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    /** Show a confirmation before clearing all local assignments. */
    private fun confirmClear() {
        // In the confirm handler, the toast and the row rebuild come straight after the clearAll
        // call.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.mine_clear_data)
            .setMessage(R.string.home_empty)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                repository.clearAll()
                Toast.makeText(context, R.string.mine_clear_done, Toast.LENGTH_SHORT).show()
                // Rebuild entries after clearing.
                buildEntries(requireView())
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /** Mine row “账户” tapped — informational dialog. */
    private fun showAccountDialog() {
        // The account message is formatted with the same user name string that the header card
        // shows.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.mine_account_dialog_title)
            .setMessage(getString(R.string.mine_account_dialog_msg, getString(R.string.mine_user)))
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    /**
     * 「设置」行进入的系统设置弹窗：
     * 主题 / AI 引擎（→引擎选择弹窗）/ 归档设置（总开关 toggle）/ 清空本地数据。
     */
    private fun showSettingsDialog() {
        val ctx = requireContext()
        // Uses the same preference file and key that the archive toggle below writes; a missing
        // key counts as on.
        val prefs = ctx.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE)
        val auto = prefs.getBoolean("archive_auto", true)

        // The archive label shows the state read when this dialog opened, so it only changes the
        // next time the dialog is built.
        val items = arrayOf<CharSequence>(
            getString(R.string.settings_theme),
            getString(R.string.settings_engine),
            getString(R.string.settings_archive_auto) + "（" +
                getString(if (auto) R.string.settings_archive_on else R.string.settings_archive_off) + "）",
            getString(R.string.settings_clear)
        )
        AlertDialog.Builder(ctx)
            .setTitle(R.string.mine_settings)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> showThemeDialog()
                    1 -> showEngineDialog()
                    2 -> {
                        // Writes the inverse of the value read when the dialog opened. apply
                        // updates the in-memory prefs at once and saves to disk in the background.
                        // The toast then reports the new state.
                        prefs.edit().putBoolean("archive_auto", !auto).apply()
                        Toast.makeText(
                            ctx,
                            if (!auto) R.string.settings_archive_on else R.string.settings_archive_off,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    3 -> confirmClear()
                }
            }
            .show()
    }

    /**
     * 主题切换弹窗。
     * 深色 / 浅色 单选，当前模式预选；选中即调 [ThemeManager.switchTo]。
     * 取消不做任何事。
     */
    private fun showThemeDialog() {
        val ctx = requireContext()
        val modes = arrayOf<CharSequence>(
            getString(R.string.mine_theme_dark),
            getString(R.string.mine_theme_light)
        )
        // Index 0 is dark and 1 is light, matching the order of the modes array, so the current
        // mode starts checked.
        val current = if (ThemeManager.isDark(ctx)) 0 else 1
        AlertDialog.Builder(ctx)
            .setTitle(R.string.theme_dialog_title)
            .setSingleChoiceItems(modes, current) { dialog, which ->
                val mode = if (which == 0) ThemeManager.MODE_DARK else ThemeManager.MODE_LIGHT
                // Tapping either item, including the one already checked, calls switchTo and then
                // closes the dialog.
                ThemeManager.switchTo(ctx, mode)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }
}
