/*
 * Turns a ringtone list into RecyclerView rows, optionally split by category with a header before
 * each group. submit rebuilds the rows and redraws everything. Item rows show cover art, metadata,
 * an optional rank, and play and favourite buttons. The button states are read from PreviewPlayer
 * and LibraryStore at bind time. Tapping a row calls onOpen, the play button toggles the shared
 * preview, and the heart flips the stored favourite and rebinds that row.
 */
package com.renmenia.adapp.ui.ringtone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renmenia.adapp.R
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.data.Ringtone
import com.renmenia.adapp.databinding.ItemGroupHeaderBinding
import com.renmenia.adapp.databinding.ItemRingtoneBinding
import com.renmenia.adapp.ui.player.PreviewPlayer
import com.renmenia.adapp.ui.util.ColorArt

/** RecyclerView adapter. Optional category grouping via header rows. */
class RingtoneAdapter(
    private val showRank: Boolean,
    private val onOpen: (Ringtone) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An item carries its 1-based rank within its category group, or within the whole list when
     * rows are flat.
     */
    private sealed class Row {
        data class Header(val title: String) : Row()
        data class Item(val tone: Ringtone, val rank: Int) : Row()
    }

    /**
     * Replaced wholesale by submit; adapter positions index straight into it.
     */
    private val rows = mutableListOf<Row>()

    /**
     * @param grouped when true AND the list spans more than one category, interleave per-category
     *   header rows. Default false keeps flat rows.
     */
    fun submit(list: List<Ringtone>, grouped: Boolean = false) {
        rows.clear()
        // Grouping applies only with at least two categories, so a single-category list never gets
        // a lone header.
        val distinctCats = list.map { it.category }.distinct().size
        if (grouped && distinctCats > 1) {
            // LinkedHashMap keeps categories in order of first appearance, and tones keep their
            // input order within each group.
            val byCat = LinkedHashMap<String, MutableList<Ringtone>>()
            list.forEach { byCat.getOrPut(it.category) { mutableListOf() }.add(it) }
            // With three tones in one category, the header reads "cat · 3", followed by items
            // ranked 1 to 3; the next category restarts at 1.
            byCat.forEach { (cat, tones) ->
                rows.add(Row.Header("$cat · ${tones.size}"))
                tones.forEachIndexed { idx, t -> rows.add(Row.Item(t, idx + 1)) }
            }
        } else {
            list.forEachIndexed { idx, t -> rows.add(Row.Item(t, idx + 1)) }
        }
        // A full refresh is used because the row list is rebuilt without diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int): Int =
        if (rows[position] is Row.Header) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(ItemGroupHeaderBinding.inflate(inflater, parent, false))
        } else {
            ItemHolder(ItemRingtoneBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemViewType reads the same row, so each cast matches its holder; the rank is passed
        // on 0-based.
        when (val row = rows[position]) {
            is Row.Header -> (holder as HeaderHolder).bind(row.title)
            is Row.Item -> (holder as ItemHolder).bind(row.tone, row.rank - 1)
        }
    }

    private class HeaderHolder(private val b: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(b.root) {
        fun bind(title: String) { b.root.text = title }
    }

    /**
     * inner so the click handlers can reach showRank, onOpen and notifyItemChanged on the adapter.
     */
    private inner class ItemHolder(private val b: ItemRingtoneBinding) :
        RecyclerView.ViewHolder(b.root) {
        fun bind(item: Ringtone, rankIndex: Int) {
            val ctx = b.root.context

            ColorArt.applyCover(b.cover, item.mood, 16f)

            b.tvTitle.text = item.title
            b.tvMeta.text = ctx.getString(
                R.string.ringtone_meta_fmt, item.artist, item.category, ctx.getString(R.string.ringtone_hot_fmt, item.heat.toString())
            )
            b.tvDuration.text = item.durationText

            // Rank + play (top 3 accented)
            b.tvRank.visibility = if (showRank) View.VISIBLE else View.GONE
            if (showRank) {
                // The rank shows 1-based again; indices 0 to 2, that is ranks 1 to 3, get the
                // accent colour.
                b.tvRank.text = (rankIndex + 1).toString()
                b.tvRank.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        if (rankIndex < 3) R.color.accent_text else R.color.text_secondary,
                    )
                )
            }
            // Play state is read only when the row binds, so the icon changes only when the row is
            // rebound.
            val playing = PreviewPlayer.isPlaying(item.key)
            b.btnPlay.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
            b.btnPlay.setBackgroundResource(
                if (playing) R.drawable.bg_circle_accent else R.drawable.bg_circle_primary
            )

            b.btnPlay.contentDescription =
                ctx.getString(if (playing) R.string.ringtone_pause else R.string.ringtone_play)

            // Favorite
            val fav = LibraryStore.isFavorite(ctx, item.key)
            b.btnFav.setImageResource(if (fav) R.drawable.ic_heart_fill else R.drawable.ic_heart)
            b.btnFav.contentDescription = ctx.getString(if (fav) R.string.ringtone_fav_remove else R.string.ringtone_fav_add)
            b.btnFav.imageTintList =
                ContextCompat.getColorStateList(ctx, if (fav) R.color.accent else R.color.icon_muted)

            b.root.setOnClickListener { onOpen(item) }
            // toggle stops any other preview first, so at most one tone plays at a time.
            b.btnPlay.setOnClickListener { PreviewPlayer.toggle(ctx, item.key, item.audioRes) }
            b.btnFav.setOnClickListener {
                val nowFav = LibraryStore.toggleFavorite(ctx, item.key)
                Toast.makeText(
                    ctx,
                    if (nowFav) R.string.ringtone_fav_added else R.string.ringtone_fav_removed,
                    Toast.LENGTH_SHORT,
                ).show()
                // Rebinding this row redraws the heart and its description from the newly stored
                // favourite state.
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
