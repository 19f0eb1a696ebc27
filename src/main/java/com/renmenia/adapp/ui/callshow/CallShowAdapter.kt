/*
 * Lists call shows either as fixed-width cards in a horizontal rail or as full-width cards, chosen
 * per parent in onCreateViewHolder from its layout manager. bind alternates side margins by
 * position parity, fills cover, texts and tag, and shows a "using" badge on the active show. The
 * active show's id is read from ActiveState lazily, once after each submit or refreshActiveState,
 * and cached in activeId for the rest of that pass. Taps are forwarded to onOpen with the bound
 * item.
 */
package com.renmenia.adapp.ui.callshow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmenia.adapp.R
import com.renmenia.adapp.data.ActiveState
import com.renmenia.adapp.data.CallShow
import com.renmenia.adapp.databinding.ItemCallshowBinding
import com.renmenia.adapp.ui.util.ColorArt

class CallShowAdapter(private val onOpen: (CallShow) -> Unit) :
    RecyclerView.Adapter<CallShowAdapter.Holder>() {

    private val items = mutableListOf<CallShow>()
    /**
     * null means "not read yet", and -1 is cached when no show is active so later binds skip the
     * lookup.
     */
    private var activeId: Int? = null

    fun submit(list: List<CallShow>) {
        items.clear()
        // Elements are copied, so later changes to the caller's list do not affect the adapter
        // until the next submit.
        items.addAll(list)
        activeId = null // 绑定时重新读取当前使用中的来电秀
        notifyDataSetChanged()
    }

    /** 仅刷新"使用中"标记。 */
    fun refreshActiveState() {
        // Clearing the cache makes the next bind reread ActiveState, and notifyDataSetChanged
        // rebinds every visible row.
        activeId = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemCallshowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // 横向 LinearLayoutManager 中为 rail 卡片：固定宽度 + 结尾间距；否则卡片占满宽度
        val isRail = (parent as? RecyclerView)?.let { rv ->
            (rv.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
        } ?: false
        // 卡片之间的横向间距
        val railGap = parent.resources.getDimensionPixelSize(R.dimen.space_3)
        // Replaces the inflated layout params with RecyclerView.LayoutParams. Only the top and
        // bottom margins are carried over, so any start or end margins from the XML are dropped.
        fun applySpanWidth(bindingRoot: LinearLayout) {
            val lp = bindingRoot.layoutParams as? ViewGroup.MarginLayoutParams
            if (isRail) {
                // rail 卡片宽度固定为 size_rail_card
                val w = parent.resources.getDimensionPixelSize(R.dimen.size_rail_card)
                bindingRoot.layoutParams = RecyclerView.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = lp?.topMargin ?: 0
                    bottomMargin = lp?.bottomMargin ?: 0
                    marginEnd = railGap
                }
            } else {
                bindingRoot.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = lp?.topMargin ?: 0
                    bottomMargin = lp?.bottomMargin ?: 0
                }
            }
        }
        applySpanWidth(binding.root)
        return Holder(binding, isRail, railGap)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position], position)

    inner class Holder(private val binding: ItemCallshowBinding, private val rail: Boolean, private val gap: Int) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CallShow, position: Int) {
            val ctx = binding.root.context
            // 非 rail 时按位置给左右间距：偶数项加 marginEnd、奇数项加 marginStart；rail 模式已在创建时设 marginEnd
            if (!rail) {
                val gridLp = binding.root.layoutParams as? ViewGroup.MarginLayoutParams
                if (gridLp != null) {
                    // Even positions count as the left column. For example, position 0 gets
                    // marginEnd = gap and marginStart 0, while position 1 gets marginStart = gap
                    // and marginEnd 0.
                    val isLeftColumn = position % 2 == 0
                    gridLp.marginStart = if (isLeftColumn) 0 else gap
                    gridLp.marginEnd = if (isLeftColumn) gap else 0
                    // Reassigning the params requests a new layout so the changed margins take
                    // effect.
                    binding.root.layoutParams = gridLp
                }
            }
            // 预置编号 → 插画；无插画时用色块封面
            val art = CallShowArt.of(item.id)
            // A value of 0 means there is no artwork for this id. The image is cleared so a
            // recycled view does not keep the previous item's picture.
            if (art != 0) {
                binding.ivCover.setImageResource(art)
            } else {
                binding.ivCover.setImageDrawable(null)
                ColorArt.applyCover(binding.cover, item.mood, 16f)
            }
            binding.tvDur.text = item.durationText
            binding.tvTitle.text = item.title
            binding.tvUses.text = ctx.getString(R.string.callshow_uses_fmt, item.uses.toString())
            if (!item.tag.isNullOrBlank()) {
                // Visibility is set both ways because holders are recycled across items.
                binding.tvTag.visibility = View.VISIBLE
                binding.tvTag.text = item.tag
            } else binding.tvTag.visibility = View.GONE
            // The first bind after a reset reads the active show. For example, if show 7 is
            // active, 7 is cached and only the item with id 7 shows the badge.
            val active = activeId ?: (ActiveState.callShow(ctx)?.id ?: -1).also { activeId = it }
            binding.tvUsing.visibility = if (active == item.id) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { onOpen(item) }
        }
    }
}
