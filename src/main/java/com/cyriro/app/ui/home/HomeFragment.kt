/*
 * Drives the home screen: a list of recent assignments, a daily sign-in card with streak, XP
 * level, back-filled (makeup) days and celebration effects, and a summary of today's assignments.
 * onViewCreated builds the repository and state overlay and wires clicks, and each onResume
 * rebuilds all three sections from AssignmentRepository, the "cyriro_prefs" SharedPreferences file
 * and UserProgress. Sign-in state lives only in those prefs as comma-joined "yyyy-MM-dd" keys, so
 * every action reads, changes and writes them back, then calls refreshSignin to redraw. Clicks
 * that leave the screen are handed to MainActivity.
 */
package com.cyriro.app.ui.home

import android.content.SharedPreferences
import android.graphics.Color
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.data.UserProgress
import com.cyriro.app.ui.common.KdStateOverlay
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin

class HomeFragment : Fragment() {

    /**
     * Set in onViewCreated, which the fragment lifecycle runs before onResume, so refreshRecent
     * and refreshToday can use it without a check.
     */
    private lateinit var repo: AssignmentRepository
    /**
     * Nullable and always used with ?., so overlay calls are skipped when it is absent.
     */
    private var state: KdStateOverlay? = null
    /**
     * Created on the first audible tone in playTone, reused for later tones, and released in
     * onDestroy.
     */
    private var toneGen: ToneGenerator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        repo = AssignmentRepository(requireContext())
        // The overlay is attached to this fragment's root, and refreshRecent switches it between
        // loading, error and content.
        state = KdStateOverlay(requireContext()).attachTo(view)

        // 跳相机
        view.findViewById<View>(R.id.search_hint)?.setOnClickListener { openCamera() }
        view.findViewById<View>(R.id.btn_search_camera)?.setOnClickListener { openCamera() }
        view.findViewById<View>(R.id.btn_scan)?.setOnClickListener { openCamera() }

        // 签到
        view.findViewById<View>(R.id.btn_signin)?.setOnClickListener { doSignin() }
        view.findViewById<View>(R.id.btn_signin_makeup)?.setOnClickListener { openMakeupDialog() }
        view.findViewById<View>(R.id.btn_signin_sound)?.setOnClickListener { toggleSound() }

        // 今日任务
        view.findViewById<View>(R.id.today_more)?.setOnClickListener { openHomework() }
        // Rows for pending work lead to the camera, while rows for corrections lead to the
        // homework list.
        view.findViewById<View>(R.id.today_hw_pending)?.setOnClickListener { openCamera() }
        view.findViewById<View>(R.id.btn_today_pending)?.setOnClickListener { openCamera() }
        view.findViewById<View>(R.id.today_hw_correct)?.setOnClickListener { openHomework() }
        view.findViewById<View>(R.id.btn_today_correct)?.setOnClickListener { openHomework() }
    }

    override fun onResume() {
        super.onResume()
        // All three sections are rebuilt from storage each time the screen returns, so
        // assignments, XP and sign-ins changed elsewhere appear here.
        refreshRecent()
        refreshSignin()
        refreshToday()
    }

    override fun onDestroy() {
        // Errors from release are ignored, and the field is cleared so that a later playTone would
        // build a fresh generator.
        try { toneGen?.release() } catch (_: Exception) {}
        toneGen = null
        super.onDestroy()
    }

    /** 渲染最近作业（取前 5 条），刷新前调用 KdStateOverlay 切换状态 */
    private fun refreshRecent() {
        // Returns without doing anything when the view is gone or the layout lacks either target
        // view.
        val container = view?.findViewById<LinearLayout>(R.id.home_recent_list) ?: return
        val emptyTv = view?.findViewById<TextView>(R.id.home_empty) ?: return
        state?.showLoading(getString(R.string.kd_state_loading))
        // Old rows are removed before the fetch, so a failed load leaves the list empty behind the
        // error state.
        container.removeAllViews()

        val all = try {
            repo.getAssignments()
        } catch (t: Exception) {
            // The retry action calls refreshRecent again, which repeats the whole loading cycle,
            // and the return keeps showContent from hiding the error.
            state?.showError(getString(R.string.kd_state_error), t.message) { refreshRecent() }
            return
        }
        state?.showContent()
        // Keeps the first five items in the order getAssignments returns them, or fewer if fewer
        // exist.
        val recent = all.take(5)

        emptyTv.visibility = if (recent.isEmpty()) View.VISIBLE else View.GONE

        val inflater = LayoutInflater.from(requireContext())
        for (a in recent) {
            val itemView = inflater.inflate(R.layout.item_homework, container, false)
            itemView.findViewById<TextView>(R.id.item_title).text =
                a.subject.ifEmpty { getString(R.string.homework_title) }
            itemView.findViewById<TextView>(R.id.item_tag).text = getString(R.string.result_correct_rate)
            itemView.findViewById<TextView>(R.id.item_meta).text =
                "${getString(R.string.result_total, a.totalCount)} · ${a.createdAt}"
            itemView.findViewById<TextView>(R.id.item_rate).text =
                "${(a.correctRate * 100).toInt()}%"
            container.addView(itemView)
        }
    }

    /**
     * The same private file holds the keys signin_dates, signin_makeup_dates, signin_makeup_day,
     * signin_makeup_count and signin_sound_enabled.
     */
    private fun signinPrefs(): SharedPreferences =
        requireContext().getSharedPreferences("cyriro_prefs", android.content.Context.MODE_PRIVATE)

    /**
     * Calendar months start at 0, hence the +1. Zero padding makes string order match calendar
     * order, which the sorted and sortedDescending calls depend on.
     */
    private fun dateKey(c: Calendar): String =
        "%04d-%02d-%02d".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))

    private fun signinDates(): Set<String> {
        val raw = signinPrefs().getString("signin_dates", "") ?: ""
        // An empty stored value splits into one blank entry that the filter drops, giving an empty
        // set, and repeated keys collapse into one.
        return raw.split(",").filter { it.isNotBlank() }.toSet()
    }

    private fun saveSigninDates(dates: Set<String>) {
        // Keys are stored newest first. Readers turn them back into a set, so the order is only
        // cosmetic.
        signinPrefs().edit().putString("signin_dates", dates.sortedDescending().joinToString(",")).apply()
    }

    /**
     * Back-filled days are stored here as well as in signin_dates, which marks which signed days
     * came from makeup.
     */
    private fun makeupDates(): Set<String> {
        val raw = signinPrefs().getString("signin_makeup_dates", "") ?: ""
        return raw.split(",").filter { it.isNotBlank() }.toSet()
    }

    private fun saveMakeupDates(dates: Set<String>) {
        signinPrefs().edit().putString("signin_makeup_dates", dates.sortedDescending().joinToString(",")).apply()
    }

    private fun calcStreak(dates: Set<String>): Int {
        var streak = 0
        val cal = Calendar.getInstance()
        // When today is unsigned, counting starts at yesterday, so an open day does not break the
        // streak. Signed yesterday and the day before but not today gives 2, and no sign-in on
        // either today or yesterday gives 0.
        if (!dates.contains(dateKey(cal))) cal.add(Calendar.DAY_OF_YEAR, -1)
        while (dates.contains(dateKey(cal))) {
            streak++
            cal.add(Calendar.DAY_OF_YEAR, -1)
        }
        return streak
    }

    private fun makeupCandidates(): List<String> {
        val already = signinDates()
        val made = makeupDates()
        val result = mutableListOf<String>()
        // 最近 6 天（不含今天，今天签到按钮处理)
        for (i in 6 downTo 1) {
            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_YEAR, -i)
            val key = dateKey(c)
            if (!already.contains(key) && !made.contains(key)) {
                result.add(key)
            }
        }
        return result.sorted() // 最早在前
    }

    private fun makeupCountToday(): Int {
        val prefs = signinPrefs()
        val todayKey = dateKey(Calendar.getInstance())
        val saved = prefs.getString("signin_makeup_day", "")
        // A stored day other than today counts as 0, so the limit resets on a new day without any
        // write.
        return if (saved == todayKey) prefs.getInt("signin_makeup_count", 0) else 0
    }

    private fun recordMakeupToday() {
        val prefs = signinPrefs()
        val todayKey = dateKey(Calendar.getInstance())
        // The same reset rule applies here: a stored day of yesterday with count 2 is written as
        // today with count 1.
        val prev = if (prefs.getString("signin_makeup_day", "") == todayKey)
            prefs.getInt("signin_makeup_count", 0) else 0
        prefs.edit()
            .putString("signin_makeup_day", todayKey)
            .putInt("signin_makeup_count", prev + 1)
            .apply()
    }

    private fun doSignin() {
        val todayKey = dateKey(Calendar.getInstance())
        val dates = signinDates().toMutableSet()
        // add returns false when today is already in the set, which is how a repeat tap is
        // detected.
        if (dates.add(todayKey)) {
            saveSigninDates(dates)
            playCelebrate()
            // Today is already in the set, so the streak counts today.
            val streak = calcStreak(dates)
            // newLevel is a var because the streak bonus below may replace it, while oldLevel
            // stays the level before the base XP.
            var (oldLevel, newLevel) = UserProgress.addXp(requireContext(), UserProgress.XP_SIGNIN)
            // Fires at streaks of 7, 14, 21 and so on. Because today can be added only once, each
            // milestone pays its bonus XP and one card once.
            if (streak > 0 && streak % 7 == 0) {
                newLevel = UserProgress.addXp(requireContext(), UserProgress.XP_SIGNIN_STREAK7).second
                UserProgress.addSigninCard(requireContext(), 1)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.home_signin_streak7_bonus, streak),
                    Toast.LENGTH_LONG
                ).show()
            }
            Toast.makeText(requireContext(), R.string.home_signin_toast, Toast.LENGTH_SHORT).show()
            // Compared after the bonus too, so a level reached through the 50 XP is also toasted.
            if (newLevel > oldLevel) toastLevelUp(newLevel)
            refreshSignin()
        } else {
            Toast.makeText(requireContext(), R.string.home_signin_done, Toast.LENGTH_SHORT).show()
            // The UI is redrawn even on a repeat tap, so a screen left open across midnight
            // catches up.
            refreshSignin()
        }
    }

    /**
     * Runs three checks in order (any day left to fill, at least one card, daily limit not
     * reached), and each failure shows its own toast and returns before the dialog opens.
     */
    private fun openMakeupDialog() {
        val candidates = makeupCandidates()
        if (candidates.isEmpty()) {
            Toast.makeText(requireContext(), R.string.home_makeup_none, Toast.LENGTH_SHORT).show()
            return
        }
        val cards = UserProgress.signinCards(requireContext())
        if (cards <= 0) {
            Toast.makeText(requireContext(), R.string.home_makeup_no_card, Toast.LENGTH_SHORT).show()
            return
        }
        val todayCount = makeupCountToday()
        if (todayCount >= UserProgress.maxMakeupPerDay(requireContext())) {
            Toast.makeText(
                requireContext(),
                getString(R.string.home_makeup_limit, UserProgress.maxMakeupPerDay(requireContext())),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Labels share indices with candidates, so the chosen list position maps straight back to
        // a date key.
        val labels = candidates.map { key -> formatShortDate(key) }
        val hint = getString(
            R.string.home_makeup_hint,
            cards,
            UserProgress.maxMakeupPerDay(requireContext()) - todayCount
        )
        android.app.AlertDialog.Builder(requireContext())
            // The hint is the title: a dialog with a message hides its list.
            .setTitle(hint)
            .setSingleChoiceItems(labels.toTypedArray(), -1) { _, _ -> }
            .setPositiveButton(R.string.common_ok) { dialog, _ ->
                val idx = (dialog as android.app.AlertDialog).listView.checkedItemPosition
                // checkedItemPosition is -1 when nothing is chosen, so the range check turns OK
                // without a choice into a no-op.
                if (idx in candidates.indices) doMakeup(candidates[idx])
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Repeats the card and daily-limit checks against fresh values when the choice is confirmed.
     */
    private fun doMakeup(dateKey: String) {
        val cards = UserProgress.signinCards(requireContext())
        if (cards <= 0) {
            Toast.makeText(requireContext(), R.string.home_makeup_no_card, Toast.LENGTH_SHORT).show()
            return
        }
        val todayCount = makeupCountToday()
        if (todayCount >= UserProgress.maxMakeupPerDay(requireContext())) {
            Toast.makeText(
                requireContext(),
                getString(R.string.home_makeup_limit, UserProgress.maxMakeupPerDay(requireContext())),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val dates = signinDates().toMutableSet()
        val made = makeupDates().toMutableSet()
        // A date that is already signed spends no card and grants no XP.
        if (!dates.add(dateKey)) {
            Toast.makeText(requireContext(), R.string.home_makeup_done, Toast.LENGTH_SHORT).show()
            refreshSignin()
            return
        }
        made.add(dateKey)
        // Both sets are saved before the card is taken and the daily count is raised, and XP is
        // added last. The new card count is one less than the value read at the top.
        saveSigninDates(dates)
        saveMakeupDates(made)
        UserProgress.setSigninCards(requireContext(), cards - 1)
        recordMakeupToday()
        // Makeups add only XP_MAKEUP; no streak bonus is checked here.
        val (oldLevel, newLevel) = UserProgress.addXp(requireContext(), UserProgress.XP_MAKEUP)
        playCelebrate()
        // This beep follows the one inside playCelebrate, and both are silent when sound is off.
        playTone(ToneGenerator.TONE_PROP_BEEP2)
        Toast.makeText(requireContext(), R.string.home_makeup_success, Toast.LENGTH_SHORT).show()
        if (newLevel > oldLevel) toastLevelUp(newLevel)
        refreshSignin()
    }

    private fun refreshSignin() {
        // Nothing is updated unless all eight views are found.
        val weekRow = view?.findViewById<LinearLayout>(R.id.signin_week_row) ?: return
        val signinBtn = view?.findViewById<TextView>(R.id.btn_signin) ?: return
        val streakTv = view?.findViewById<TextView>(R.id.signin_streak) ?: return
        val levelTv = view?.findViewById<TextView>(R.id.signin_level_text) ?: return
        val xpTv = view?.findViewById<TextView>(R.id.signin_xp_text) ?: return
        val xpFill = view?.findViewById<View>(R.id.signin_xp_fill) ?: return
        val btnMakeup = view?.findViewById<TextView>(R.id.btn_signin_makeup) ?: return
        val btnSound = view?.findViewById<TextView>(R.id.btn_signin_sound) ?: return

        val dates = signinDates()
        val todayKey = dateKey(Calendar.getInstance())
        val todayDone = dates.contains(todayKey)
        val streak = calcStreak(dates)

        streakTv.text = getString(R.string.home_signin_streak, streak)
        signinBtn.text = if (todayDone) getString(R.string.home_signin_done) else getString(R.string.home_signin_btn)

        // 等级
        val level = UserProgress.level(requireContext())
        // progress is multiplied by the track width below, and toNext of 0 or less switches the
        // text to the max-level string.
        val progress = UserProgress.levelProgress(requireContext())
        val toNext = UserProgress.xpToNext(requireContext())
        levelTv.text = getString(R.string.home_level_short, level)
        xpTv.text = if (toNext > 0)
            getString(R.string.home_level_xp, UserProgress.xp(requireContext()), toNext)
        else
            getString(R.string.home_level_max)
        // 轨道尚未测量宽度时，等布局完成后再设置进度条宽度
        val track = xpFill.parent as? View
        val fillWidth = if (track != null) (track.width * progress).toInt() else 0
        if (fillWidth > 0) {
            val lp = xpFill.layoutParams
            lp.width = fillWidth
            xpFill.layoutParams = lp
        } else {
            xpFill.post {
                // The view may be detached by the time the posted block runs, and then the update
                // is skipped.
                val parent = xpFill.parent as? View ?: return@post
                if (parent.width > 0) {
                    xpFill.layoutParams.width = (parent.width * progress).toInt()
                    // Assigning the same params back calls setLayoutParams, which requests a new
                    // layout so the new width takes effect.
                    xpFill.layoutParams = xpFill.layoutParams
                }
            }
        }

        // 补签按钮文案
        val candidates = makeupCandidates()
        val cards = UserProgress.signinCards(requireContext())
        btnMakeup.text = getString(R.string.home_makeup_entry, candidates.size, cards)
        // The button hides only when there is no day to fill and no card. With cards but no open
        // days it stays visible and shows 0 days.
        btnMakeup.visibility = if (candidates.isEmpty() && cards <= 0) View.GONE else View.VISIBLE

        // 音效开关状态（用图标表示）
        val soundOn = soundEnabled()
        btnSound.setBackgroundResource(
            if (soundOn) R.drawable.ic_sound_on else R.drawable.ic_sound_off
        )

        // 7 天日历行（含补签）
        weekRow.removeAllViews()
        // Seven cells are built, running from 6 days ago on the left to today on the right.
        for (i in 6 downTo 0) {
            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_YEAR, -i)
            val dateKey = dateKey(c)
            val signed = dates.contains(dateKey)
            val made = makeupDates().contains(dateKey)
            val isToday = (i == 0)

            val dayView = TextView(requireContext())
            // A check mark is shown for signed or back-filled days, a special character for today
            // when unsigned, and the day of the month otherwise.
            dayView.text = when {
                signed || made -> "✓"
                isToday -> getString(R.string.home_signin_today_char)
                else -> c.get(Calendar.DAY_OF_MONTH).toString()
            }
            dayView.gravity = android.view.Gravity.CENTER
            dayView.includeFontPadding = false
            dayView.textSize = if (signed || made || isToday) 12f else 11f

            val size = dp(34)
            val lp = LinearLayout.LayoutParams(size, size)
            lp.marginStart = dp(4)
            lp.marginEnd = dp(4)
            dayView.layoutParams = lp

            val bg = android.graphics.drawable.GradientDrawable()
            bg.shape = android.graphics.drawable.GradientDrawable.OVAL
            // signed is tested first, so a date in both sets gets the orange fill.
            when {
                signed -> {
                    bg.setColor(resources.getColor(R.color.k_accent_orange))
                    dayView.setTextColor(Color.WHITE)
                }
                made -> {
                    bg.setColor(resources.getColor(R.color.k_accent))
                    dayView.setTextColor(Color.WHITE)
                }
                // Unsigned today uses the same accent color as a back-filled day.
                isToday -> {
                    bg.setColor(resources.getColor(R.color.k_accent))
                    dayView.setTextColor(Color.WHITE)
                }
                else -> {
                    bg.setColor(resources.getColor(R.color.k_bg_page))
                    dayView.setTextColor(resources.getColor(R.color.k_text_secondary))
                }
            }
            dayView.background = bg
            weekRow.addView(dayView)
        }
    }

    /**
     * Keys come from dateKey, so there are three numeric parts. Any other shape is returned
     * unchanged.
     */
    private fun formatShortDate(dateKey: String): String {
        val parts = dateKey.split("-")
        if (parts.size != 3) return dateKey
        val c = Calendar.getInstance()
        // Month is turned back to Calendar's zero-based index. The time of day is left as now,
        // since only the weekday is read.
        c.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
        val weekNames = arrayOf(
            getString(R.string.home_signin_sun),
            getString(R.string.home_signin_mon),
            getString(R.string.home_signin_tue),
            getString(R.string.home_signin_wed),
            getString(R.string.home_signin_thu),
            getString(R.string.home_signin_fri),
            getString(R.string.home_signin_sat)
        )
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so -1 indexes this Sunday-first
        // array.
        val dow = weekNames[c.get(Calendar.DAY_OF_WEEK) - 1]
        return getString(R.string.home_makeup_item, parts[1].toInt(), parts[2].toInt(), dow)
    }

    private fun toastLevelUp(newLevel: Int) {
        // The highest threshold reached wins: level 8 shows the makeup unlock, level 4 shows the
        // depth unlock, and levels below 3 show plain text.
        val unlock = when {
            newLevel >= 7 -> getString(R.string.home_unlock_makeup)
            newLevel >= 5 -> getString(R.string.home_unlock_model)
            newLevel >= 3 -> getString(R.string.home_unlock_depth)
            else -> ""
        }
        val msg = if (unlock.isEmpty())
            getString(R.string.home_level_up, newLevel)
        else
            getString(R.string.home_level_up_unlock, newLevel, unlock)
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    // ── 签到庆祝动画 ──
    private fun playCelebrate() {
        // The button pop, particles and stamp always run, while the tone plays only when sound is
        // enabled.
        playButtonPop()
        playParticles()
        playStamp()
        playTone(ToneGenerator.TONE_PROP_BEEP)
    }

    private fun playButtonPop() {
        val btn = view?.findViewById<View>(R.id.btn_signin) ?: return
        val pop = AnimationUtils.loadAnimation(requireContext(), R.anim.signin_pop)
        btn.startAnimation(pop)
    }

    private fun playParticles() {
        val layer = view?.findViewById<LinearLayout>(R.id.signin_particle_layer) ?: return
        // Clears any dots still left from an earlier celebration before adding new ones.
        layer.removeAllViews()
        val colors = intArrayOf(
            resources.getColor(R.color.k_accent_orange),
            resources.getColor(R.color.k_accent),
            resources.getColor(R.color.k_correct),
            resources.getColor(R.color.k_wrong)
        )
        // An unmeasured layer falls back to a 120 dp box, which puts the burst centre at 60 dp.
        val pw = layer.width.coerceAtLeast(dp(120))
        val ph = layer.height.coerceAtLeast(dp(120))
        val cx = pw / 2f
        val cy = ph / 2f
        for (i in 0 until 10) {
            val dot = View(requireContext())
            // Dot sizes cycle through 6, 10 and 14 dp.
            val size = dp(6 + (i % 3) * 4)
            val lp = LinearLayout.LayoutParams(size, size)
            // The end margin takes back the dot's room, so every dot starts at the centre of the
            // row instead of after the one before it.
            lp.setMargins((cx - size / 2f).toInt(), (cy - size / 2f).toInt(), -(cx - size / 2f).toInt() - size, 0)
            dot.layoutParams = lp
            val bg = android.graphics.drawable.GradientDrawable()
            bg.shape = android.graphics.drawable.GradientDrawable.OVAL
            bg.setColor(colors[i % colors.size])
            dot.background = bg
            layer.addView(dot)

            // The angles are 6°, 42° and so on up to 330°, 36° apart, so the ten dots cover a full
            // circle.
            val angle = Math.toRadians((i * 36 + 6).toDouble())
            // Distances cycle through 40, 66 and 92 dp in step with the sizes, so the biggest dots
            // fly farthest.
            val dist = dp(40 + (i % 3) * 26).toFloat()
            val endX = (dist * cos(angle)).toFloat()
            val endY = (dist * sin(angle)).toFloat()
            dot.alpha = 1f
            dot.animate()
                .translationX(endX)
                .translationY(endY)
                .alpha(0f)
                .scaleX(0.3f)
                .scaleY(0.3f)
                .setDuration(560L + (i % 3) * 140L)
                .setStartDelay(60)
                .withEndAction { layer.removeView(dot) }
                .start()
        }
    }

    private fun playStamp() {
        val stamp = view?.findViewById<ImageView>(R.id.signin_stamp_view) ?: return
        stamp.visibility = View.VISIBLE
        // Cancels a stamp still running from an earlier celebration so the new one starts from the
        // beginning.
        stamp.clearAnimation()
        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.signin_stamp)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // The fade animation is started only when the stamp animation ends, so the two play
            // one after the other.
            override fun onAnimationEnd(animation: Animation?) {
                stamp.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.signin_stamp_fade)
                )
            }
        })
        stamp.startAnimation(anim)
    }

    // 签到音效开关（默认关闭）
    private fun soundEnabled(): Boolean =
        signinPrefs().getBoolean("signin_sound_enabled", false)

    private fun toggleSound() {
        val newVal = !soundEnabled()
        // apply updates the in-memory prefs at once, so the playTone below already sees the new
        // value.
        signinPrefs().edit().putBoolean("signin_sound_enabled", newVal).apply()
        // The setting is saved before this lookup, so it persists even when the view is gone.
        val btn = view?.findViewById<TextView>(R.id.btn_signin_sound) ?: return
        btn.setBackgroundResource(
            if (newVal) R.drawable.ic_sound_on else R.drawable.ic_sound_off
        )
        Toast.makeText(
            requireContext(),
            if (newVal) R.string.home_sound_on else R.string.home_sound_off,
            Toast.LENGTH_SHORT
        ).show()
        // A sample beep plays only when sound is turned on.
        if (newVal) playTone(ToneGenerator.TONE_PROP_BEEP)
    }

    private fun playTone(tone: Int) {
        // Every tone checks the saved switch first, so no generator is created while sound is off.
        if (!soundEnabled()) return
        try {
            // Volume 72 is on ToneGenerator's 0–100 scale, and each tone lasts 180 ms. If
            // construction throws, the field stays null and the next call tries again.
            if (toneGen == null) toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, 72)
            toneGen?.startTone(tone, 180)
        } catch (_: Exception) {
        }
    }

    // ── 今日待处理 ──
    private fun refreshToday() {
        // Nothing is updated unless all five views are found.
        val pendingTv = view?.findViewById<TextView>(R.id.today_pending_text) ?: return
        val correctTv = view?.findViewById<TextView>(R.id.today_correct_text) ?: return
        val emptyTv = view?.findViewById<TextView>(R.id.today_empty) ?: return
        val rowPending = view?.findViewById<View>(R.id.today_hw_pending) ?: return
        val rowCorrect = view?.findViewById<View>(R.id.today_hw_correct) ?: return

        val todayKey = dateKey(Calendar.getInstance())
        val today = try {
            // Matching relies on createdAt beginning with the same "yyyy-MM-dd" text. A repository
            // error here counts as no assignments, with no overlay shown.
            repo.getAssignments().filter { it.createdAt.startsWith(todayKey) }
        } catch (_: Exception) { emptyList() }

        // 待处理：今日批改数；待订正：今日正确率低于 100% 的记录数
        val pendingCount = today.size
        // Any score below full marks counts, for example 0.95.
        val wrongCount = today.count { it.correctRate < 1f }

        pendingTv.text = getString(R.string.home_today_pending, pendingCount)
        correctTv.text = getString(R.string.home_today_correct, wrongCount)

        rowPending.visibility = if (pendingCount > 0) View.VISIBLE else View.GONE
        rowCorrect.visibility = if (wrongCount > 0) View.VISIBLE else View.GONE
        // wrongCount never exceeds pendingCount, so the empty label shows exactly when today has
        // no assignments.
        emptyTv.visibility = if (pendingCount > 0 || wrongCount > 0) View.GONE else View.VISIBLE
    }

    /**
     * The result is truncated: 6 dp at density 2.75 is 16.5 and becomes 16 px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    /**
     * The as? cast makes the click do nothing when the host is not MainActivity.
     */
    private fun openHomework() {
        (activity as? MainActivity)?.openHomework()
    }

    private fun openCamera() {
        (activity as? MainActivity)?.openCamera()
    }
}
