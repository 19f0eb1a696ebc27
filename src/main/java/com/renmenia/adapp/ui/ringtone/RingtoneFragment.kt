/*
 * Shows the ringtone list, filtered by a row of category chips and a search box, and opens a
 * detail screen when an item is tapped. The filter lives in two fields, category and keyword. Each
 * chip click or text change updates one of them and reruns applyFilter, which rebuilds the adapter
 * list, the count line and the empty state. While the tab is visible it registers as
 * PreviewPlayer's state listener so rows redraw on playback changes, and it clears that listener
 * in onDestroyView.
 */
package com.renmenia.adapp.ui.ringtone

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmenia.adapp.R
import com.renmenia.adapp.data.Ringtone
import com.renmenia.adapp.data.RingtoneData
import com.renmenia.adapp.databinding.FragmentRingtoneBinding
import com.renmenia.adapp.ui.player.PreviewPlayer

/** 主 Tab：分类标签栏 + 本地搜索 */
class RingtoneFragment : Fragment() {

    /**
     * Null between onDestroyView and the next onCreateView; reading b in that window throws, so
     * callbacks that can outlive the view check _b instead.
     */
    private var _b: FragmentRingtoneBinding? = null
    private val b get() = _b!!
    private lateinit var adapter: RingtoneAdapter

    /**
     * ALL means no category restriction; any other value must equal a ringtone's category exactly
     * to match.
     */
    private var category = RingtoneData.ALL
    private var keyword = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _b = FragmentRingtoneBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = RingtoneAdapter(false, { openDetail(it) })
        b.rvRingtone.layoutManager = LinearLayoutManager(requireContext())
        b.rvRingtone.adapter = adapter

        buildChips()
        applyFilter()

        b.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString().orEmpty()
                b.btnClear.visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE
                applyFilter()
            }
        })
        b.btnClear.setOnClickListener { b.etSearch.setText("") }
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row so they pick up any state that changed while the fragment was paused.
        adapter.notifyDataSetChanged()
        if (!isHidden) listenToPreview()
    }

    // The player keeps one listener, so the tab takes it back each time it shows again.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) listenToPreview()
    }

    private fun listenToPreview() = PreviewPlayer.setOnStateChanged {
        // A player callback can still arrive after the view is gone; the _b check skips the redraw
        // then.
        if (_b != null) adapter.notifyDataSetChanged()
    }

    private fun openDetail(item: Ringtone) {
        startActivity(Intent(requireContext(), RingtoneDetailActivity::class.java)
            .putExtra(RingtoneDetailActivity.EXTRA_ID, item.id))
    }

    private fun applyFilter() {
        // Keyword search runs first, then the category filter; with ALL the category test passes
        // every item.
        val list = RingtoneData.search(keyword).filter {
            category == RingtoneData.ALL || it.category == category
        }
        adapter.submit(list, (category == RingtoneData.ALL && keyword.isBlank()))
        // Counts distinct categories in the result, so 5 matches spread over 2 categories shows 5
        // and 2.
        val cats = list.map { it.category }.distinct().size
        b.tvCount.text = getString(R.string.ringtone_count_fmt, list.size, cats)
        // Exactly one of the empty box and the list is visible at a time.
        b.emptyBox.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        b.rvRingtone.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun buildChips() {
        // Clicks rebuild the whole row to move the selected styling, so the old chips must go
        // first.
        b.catRow.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        for (cat in RingtoneData.CATEGORIES) {
            val chip = inflater.inflate(R.layout.item_chip, b.catRow, false) as TextView
            chip.text = if (cat == RingtoneData.ALL) getString(R.string.ringtone_category_all) else cat
            styleChip(chip, cat == category)
            chip.setOnClickListener {
                // The order matters: the new category is set before the rebuild, so the chip that
                // now matches is styled as selected, and then the list is filtered by it.
                category = cat
                buildChips()
                applyFilter()
            }
            b.catRow.addView(chip)
        }
    }

    private fun styleChip(chip: TextView, selected: Boolean) {
        chip.setBackgroundResource(if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip)
        chip.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (selected) R.color.white else R.color.primary_dark,
            ),
        )
    }

    override fun onDestroyView() {
        // Drops the player's reference to this fragment's lambda before the binding is released.
        PreviewPlayer.setOnStateChanged(null)
        super.onDestroyView()
        _b = null
    }
}
