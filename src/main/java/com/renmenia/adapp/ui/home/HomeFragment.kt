/*
 * Shows the home tab: a time-of-day greeting, a card for the active call show and ringtone, four
 * quick-action buttons, and two short lists of ringtones and call shows. Taps either switch tabs
 * on the hosting MainActivity or start a detail activity with the item's id. The card and the list
 * highlights are re-read from ActiveState on every resume, so choices made elsewhere appear on
 * return. While visible, the fragment holds PreviewPlayer's single state listener, which redraws
 * the ringtone list when playback changes. All view access goes through the binding, which exists
 * only between onCreateView and onDestroyView.
 */
package com.renmenia.adapp.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmenia.adapp.R
import com.renmenia.adapp.data.ActiveState
import com.renmenia.adapp.data.CallShow
import com.renmenia.adapp.data.CallShowData
import com.renmenia.adapp.data.Ringtone
import com.renmenia.adapp.data.RingtoneData
import com.renmenia.adapp.databinding.FragmentHomeBinding
import com.renmenia.adapp.databinding.ItemHomeQuickBinding
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.callshow.CallShowAdapter
import com.renmenia.adapp.ui.callshow.CallShowArt
import com.renmenia.adapp.ui.callshow.CallShowDetailActivity
import com.renmenia.adapp.ui.favorites.FavoritesActivity
import com.renmenia.adapp.ui.player.PreviewPlayer
import com.renmenia.adapp.ui.ringtone.RingtoneAdapter
import com.renmenia.adapp.ui.ringtone.RingtoneDetailActivity
import java.util.Calendar

/**
 * Home tab:
 *   1. Greeting + search button.
 *   2. "Currently using" hero card with thumbnail, change and preview buttons.
 *   3. Quick-action row (4 buttons).
 *   4. Vertical list of hot ringtones (top 5).
 *   5. Horizontal rail of popular call animations (top 5).
 */
class HomeFragment : Fragment() {

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view tree; reading
     * b outside that window throws a NullPointerException.
     */
    private var binding: FragmentHomeBinding? = null
    private val b get() = binding!!

    /**
     * Assigned in onViewCreated, which the Fragment lifecycle runs before onResume, where both
     * adapters are used.
     */
    private lateinit var hotAdapter: RingtoneAdapter
    private lateinit var showAdapter: CallShowAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The greeting is computed once per view creation, so it stays the same while the view
        // lives, even if the hour changes.
        b.tvGreeting.text = greeting()

        // Hot ringtones list
        hotAdapter = RingtoneAdapter(true) { open(it) }
        b.rvHot.layoutManager = LinearLayoutManager(requireContext())
        b.rvHot.adapter = hotAdapter
        hotAdapter.submit(RingtoneData.hot(5))

        // Popular call-shows rail
        showAdapter = CallShowAdapter { open(it) }
        b.rvShows.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        b.rvShows.adapter = showAdapter
        showAdapter.submit(CallShowData.rail(5))

        // Quick actions
        buildQuickRow()

        // Header buttons
        b.btnSearch.setOnClickListener { main()?.switchToRingtone() }
        b.tvHotMore.setOnClickListener { main()?.switchToRingtone() }
        b.tvShowMore.setOnClickListener { main()?.switchToCallShow() }

        b.heroCard.setOnClickListener { main()?.switchToCallShow() }
        b.btnHeroChange.setOnClickListener { main()?.switchToCallShow() }
        b.btnHeroPreview.setOnClickListener {
            // The active call show is read at click time, not taken from refreshHero, so the
            // preview opens whatever is active now; with none set, the tap falls back to the
            // call-show tab.
            val current = ActiveState.callShow(requireContext())
            if (current == null) main()?.switchToCallShow()
            else startActivity(Intent(requireContext(), CallShowDetailActivity::class.java)
                .putExtra(CallShowDetailActivity.EXTRA_ID, current.id))
        }
    }

    override fun onResume() {
        super.onResume()
        // The card is refreshed here rather than in onViewCreated, so a call show or ringtone
        // chosen in a detail activity shows up when the user comes back.
        refreshHero()
        // Refresh active-state indicators
        hotAdapter.notifyDataSetChanged()
        showAdapter.refreshActiveState()
        // A hidden tab can still be resumed, so the listener is only taken when this tab is
        // showing.
        if (!isHidden) listenToPreview()
    }

    // The player keeps one listener, so the tab takes it back each time it shows again.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) listenToPreview()
    }

    // Listen to global preview state changes to refresh the hot list
    private fun listenToPreview() =
        PreviewPlayer.setOnStateChanged { if (binding != null) hotAdapter.notifyDataSetChanged() }

    private fun refreshHero() {
        val cs = ActiveState.callShow(requireContext())
        val rt = ActiveState.ringtoneTitle(requireContext())

        if (cs == null) {
            b.tvHeroTitle.setText(R.string.home_hero_none)
            b.tvHeroSub.setText(R.string.home_hero_none_sub)
        } else {
            b.tvHeroTitle.text = getString(R.string.home_hero_using_fmt, cs.title)
            b.tvHeroSub.text = getString(R.string.ringtone_artist_fmt, cs.author, cs.category)
        }
        b.tvHeroRingtone.text = if (rt == null)
            getString(R.string.home_hero_ringtone_unset)
        else
            getString(R.string.home_hero_ringtone_fmt, rt)

        // A resource id of 0 means no art, whether the active call show has none or nothing is
        // active; in that case the logo replaces the thumbnail box.
        val thumb = cs?.let { CallShowArt.of(it.id) } ?: 0
        if (thumb != 0) {
            b.ivHeroThumb.setImageResource(thumb)
            b.heroThumbBox.isVisible = true
            b.ivHeroLogo.isVisible = false
        } else {
            b.heroThumbBox.isVisible = false
            b.ivHeroLogo.isVisible = true
        }
    }

    private fun buildQuickRow() {
        // Clearing first keeps the row at exactly four buttons if it is built more than once.
        b.quickRow.removeAllViews()
        val items = listOf(
            Quick(R.drawable.ic_ringtone, R.string.home_quick_ringtone) { main()?.switchToRingtone() },
            Quick(R.drawable.ic_callshow, R.string.home_quick_callshow) { main()?.switchToCallShow() },
            Quick(R.drawable.ic_scissors, R.string.home_quick_editor) { main()?.switchToEditor() },
            Quick(R.drawable.ic_heart, R.string.home_quick_fav) {
                startActivity(Intent(requireContext(), FavoritesActivity::class.java))
            }
        )
        val inf = LayoutInflater.from(requireContext())
        items.forEach { qa ->
            val itemView = inf.inflate(R.layout.item_home_quick, b.quickRow, false)
            val ib = ItemHomeQuickBinding.bind(itemView)
            ib.ivIcon.setImageResource(qa.icon)
            ib.tvLabel.text = getString(qa.label)
            itemView.setOnClickListener { qa.action() }
            b.quickRow.addView(itemView)
        }
    }

    private fun greeting(): String {
        val h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The ranges cover every hour from 0 to 23, and the else branch takes 23. For example,
        // hour 13 gives the noon greeting, 14 the afternoon one, and 23 the night one.
        return getString(when (h) {
            in 0..5   -> R.string.home_greeting_night
            in 6..10  -> R.string.home_greeting_morning
            in 11..13 -> R.string.home_greeting_noon
            in 14..17 -> R.string.home_greeting_afternoon
            in 18..22 -> R.string.home_greeting_evening
            else      -> R.string.home_greeting_night
        })
    }

    /**
     * Items that are neither a Ringtone nor a CallShow match no branch and open nothing.
     */
    private fun open(item: Any) {
        when (item) {
            is Ringtone -> startActivity(
                Intent(requireContext(), RingtoneDetailActivity::class.java)
                    .putExtra(RingtoneDetailActivity.EXTRA_ID, item.id)
            )
            is CallShow -> startActivity(
                Intent(requireContext(), CallShowDetailActivity::class.java)
                    .putExtra(CallShowDetailActivity.EXTRA_ID, item.id)
            )
        }
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity, so the
     * tab-switching taps then do nothing.
     */
    private fun main(): MainActivity? =
        activity as? MainActivity

    override fun onDestroyView() {
        // The listener is cleared before the binding is dropped, so the player stops calling back
        // into this fragment's ringtone adapter.
        PreviewPlayer.setOnStateChanged(null)
        super.onDestroyView()
        binding = null
    }
}
