/*
 * Shows call-show items in a two-column grid, filtered by a row of category chips, above a
 * permission card. The card walks the user through two steps: first the overlay setting, then the
 * phone-state runtime permission. onViewCreated sets up the adapter and chips and runs the first
 * filter. Each chip click stores the category, rebuilds every chip and filters again. onResume
 * checks the permissions again and refreshes the adapter's active state, because the user may be
 * coming back from the system settings screen. The view binding is only valid from onCreateView
 * until onDestroyView.
 */
package com.renmenia.adapp.ui.callshow

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.renmenia.adapp.R
import com.renmenia.adapp.data.ActiveState
import com.renmenia.adapp.data.CallShow
import com.renmenia.adapp.data.CallShowData
import com.renmenia.adapp.databinding.FragmentCallshowBinding
import com.renmenia.adapp.util.AppDialog

class CallShowFragment : Fragment() {
    private var _b: FragmentCallshowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _b is null outside that
     * window.
     */
    private val b get() = _b!!
    /**
     * Starts on the ALL category, so the first applyFilter lists everything.
     */
    private var category = CallShowData.ALL
    private lateinit var adapter: CallShowAdapter
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment starts. A grant refreshes the card; a denial only shows a toast.
     */
    private val phonePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
            if (ok) refreshPermissionState() else Toast.makeText(requireContext(), R.string.callshow_permission_phone_denied, Toast.LENGTH_SHORT).show()
        }

    companion object {
        fun newInstance() = CallShowFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentCallshowBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CallShowAdapter(::openDetail)
        b.rvCallshow.layoutManager = GridLayoutManager(requireContext(), 2)
        b.rvCallshow.adapter = adapter
        buildChips()
        applyFilter()
        b.permissionCard.setOnClickListener { showPermissionGuide() }
        b.btnPermission.setOnClickListener { showPermissionGuide() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the card reflects changes made on the overlay settings screen or
        // in the phone permission dialog.
        refreshPermissionState()
        adapter.refreshActiveState()
    }

    private fun refreshPermissionState() {
        val ctx = context ?: return
        val granted = ActiveState.callShowGranted(ctx)
        // If the overlay is already allowed, the phone-state permission is the remaining step.
        val needsPhone = ActiveState.hasOverlay(ctx)
        // Overlay allowed but not fully granted shows the "still phone" subtitle and the phone
        // action label; with neither allowed, the generic subtitle and action label are shown.
        // Once granted, the button is hidden.
        b.tvPermissionTitle.setText(if (granted) R.string.callshow_permission_granted else R.string.callshow_permission_title)
        b.tvPermissionSub.setText(
            when {
                granted -> R.string.callshow_permission_granted_sub
                needsPhone -> R.string.callshow_permission_still_phone
                else -> R.string.callshow_permission_sub
            }
        )
        b.btnPermission.visibility = if (granted) View.GONE else View.VISIBLE
        b.btnPermission.setText(if (needsPhone) R.string.callshow_permission_phone_action else R.string.callshow_permission_action)
    }

    private fun showPermissionGuide() {
        val ctx = context ?: return
        // Uses the same check as refreshPermissionState, so the dialog matches the button label.
        // Once the overlay is allowed, it asks only for the phone permission.
        if (ActiveState.hasOverlay(ctx)) {
            AppDialog.confirm(
                ctx,
                getString(R.string.callshow_permission_phone_title),
                getString(R.string.callshow_permission_phone_sub),
                R.drawable.ic_privacy,
                getString(R.string.callshow_permission_action)
            ) {
                phonePermission.launch(Manifest.permission.READ_PHONE_STATE)
            }
        } else {
            AppDialog.confirm(
                ctx,
                getString(R.string.callshow_permission_overlay_title),
                getString(R.string.callshow_permission_overlay_sub),
                R.drawable.ic_privacy,
                getString(R.string.callshow_permission_action)
            ) {
                // The overlay settings screen may be missing on some devices; failures are ignored.
                runCatching {
                    // The package URI opens the overlay settings page for this app rather than the
                    // full list of apps.
                    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${ctx.packageName}")))
                }
            }
        }
    }

    private fun openDetail(item: CallShow) {
        // Only the item id is passed; the detail activity resolves the rest from it.
        startActivity(Intent(requireContext(), CallShowDetailActivity::class.java).putExtra(CallShowDetailActivity.EXTRA_ID, item.id))
    }

    private fun applyFilter() {
        val items = CallShowData.byCategory(category)
        adapter.submit(items)
        // The second argument counts distinct categories among the shown items, so 5 items spread
        // over 2 categories formats as (5, 2).
        b.tvCount.text = getString(R.string.callshow_count_fmt, items.size, items.map { it.category }.distinct().size)
        // The empty box and the list are toggled as opposites, so exactly one of them is visible.
        b.emptyBox.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        b.rvCallshow.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun buildChips() {
        // Clears the old chips first, because every chip click calls this again and would
        // otherwise append duplicates.
        b.catRow.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        CallShowData.CATEGORIES.forEach { item ->
            val chip = inflater.inflate(R.layout.item_chip, b.catRow, false) as TextView
            // The ALL entry uses a localized label; every other category shows its own name as it
            // is.
            chip.text = if (item == CallShowData.ALL) getString(R.string.ringtone_category_all) else item
            styleChip(chip, item == category)
            chip.setOnClickListener {
                category = item
                // Rebuilding all chips moves the selected style from the old chip to the new one.
                buildChips()
                applyFilter()
            }
            b.catRow.addView(chip)
        }
    }

    private fun styleChip(chip: TextView, selected: Boolean) {
        chip.setBackgroundResource(if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip)
        chip.setTextColor(ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.primary_dark))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _b = null
    }
}
