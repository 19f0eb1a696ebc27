/*
 * Shows the account page: a header with the login state, three counters, and a list of entry rows
 * that open other screens or dialogs. The view binding is created in onCreateView and cleared in
 * onDestroyView, so every use of b must fall between those two calls. Login text and counts are
 * re-read from SessionManager, LibraryStore and ActiveState on each resume and each time the
 * fragment is shown again, so changes made on other screens appear when this page returns. Logout
 * and account cancellation run only after a dialog is confirmed, and then refresh the same views.
 */
package com.renmenia.adapp.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renmenia.adapp.R
import com.renmenia.adapp.data.ActiveState
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.databinding.FragmentMineBinding
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.about.AboutActivity
import com.renmenia.adapp.ui.favorites.FavoritesActivity
import com.renmenia.adapp.ui.feedback.FeedbackActivity
import com.renmenia.adapp.ui.login.LoginActivity
import com.renmenia.adapp.ui.privacy.PrivacyActivity
import com.renmenia.adapp.util.AppDialog
import com.renmenia.adapp.util.SessionManager

class MineFragment : Fragment() {

    private var _b: FragmentMineBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the returned root to the fragment machinery.
        _b = FragmentMineBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the login screen only for a logged-out user (see openLogin).
        b.headerCard.setOnClickListener { openLogin() }

        b.entryFav.root.setOnClickListener { startActivity(Intent(requireContext(), FavoritesActivity::class.java)) }
        // The safe cast makes this a no-op if the host is not MainActivity.
        b.entryEdits.root.setOnClickListener { (activity as? MainActivity)?.switchToEditor() }
        b.entryCurrentShow.root.setOnClickListener { (activity as? MainActivity)?.switchToCallShow() }
        b.entryFeedback.root.setOnClickListener { startActivity(Intent(requireContext(), FeedbackActivity::class.java)) }
        b.entryContact.root.setOnClickListener { showContact() }
        b.entryPrivacy.root.setOnClickListener { startActivity(Intent(requireContext(), PrivacyActivity::class.java)) }
        b.entryAbout.root.setOnClickListener { startActivity(Intent(requireContext(), AboutActivity::class.java)) }
        b.btnLogout.setOnClickListener { logout() }
        b.btnCancelAccount.setOnClickListener { cancelAccount() }

        // Entry rows share one layout, so each gets its icon and title here.
        b.entryFav.ivIcon.setImageResource(R.drawable.ic_heart)
        b.entryFav.tvTitle.text = getString(R.string.mine_favorites)
        b.entryEdits.ivIcon.setImageResource(R.drawable.ic_scissors)
        b.entryEdits.tvTitle.text = getString(R.string.mine_edits)
        b.entryCurrentShow.ivIcon.setImageResource(R.drawable.ic_callshow)
        b.entryCurrentShow.tvTitle.text = getString(R.string.mine_current_show)
        b.entryFeedback.ivIcon.setImageResource(R.drawable.ic_feedback)
        b.entryFeedback.tvTitle.text = getString(R.string.mine_feedback)
        b.entryContact.ivIcon.setImageResource(R.drawable.ic_service)
        b.entryContact.tvTitle.text = getString(R.string.mine_contact)
        b.entryPrivacy.ivIcon.setImageResource(R.drawable.ic_privacy)
        b.entryPrivacy.tvTitle.text = getString(R.string.mine_privacy)
        // 隐私条目点进后进入隐私政策二级页。
        b.entryPrivacy.tvValue.visibility = View.VISIBLE
        b.entryPrivacy.tvValue.text = getString(R.string.mine_privacy_value)
        b.entryAbout.ivIcon.setImageResource(R.drawable.ic_about)
        b.entryAbout.tvTitle.text = getString(R.string.mine_about)
    }

    override fun onResume() {
        super.onResume()
        refreshLoginState()
        refreshStats()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show switching does not call onResume, so the same refresh runs here when the
        // page becomes visible.
        if (!hidden) { refreshLoginState(); refreshStats() }
    }

    private fun refreshStats() {
        b.tvFavCount.text = LibraryStore.favoriteCount(requireContext()).toString()
        b.tvEditCount.text = LibraryStore.editCount(requireContext()).toString()
        // The counter reads 1 when an active call show exists and 0 otherwise.
        b.tvShowCount.text = if (ActiveState.callShow(requireContext()) == null) "0" else "1"
        val active = ActiveState.callShow(requireContext())
        b.entryCurrentShow.tvValue.visibility = View.VISIBLE
        // With no active show, the row shows the unset text instead of a title.
        b.entryCurrentShow.tvValue.text = active?.title ?: getString(R.string.mine_current_show_unset)
        b.entryEdits.tvValue.visibility = View.VISIBLE
        b.entryEdits.tvValue.text = LibraryStore.editCount(requireContext()).toString()
        b.entryFav.tvValue.visibility = View.VISIBLE
        b.entryFav.tvValue.text = LibraryStore.favoriteCount(requireContext()).toString()
    }

    private fun refreshLoginState() {
        // Both account buttons are hidden while logged out, so logout and cancellation are
        // reachable only with a session.
        if (SessionManager.isLoggedIn(requireContext())) {
            b.tvLoginTip.text = SessionManager.getNickname(requireContext())
            b.tvUid.text = SessionManager.getPhone(requireContext())
            b.btnLogout.visibility = View.VISIBLE
            b.btnCancelAccount.visibility = View.VISIBLE
        } else {
            b.tvLoginTip.text = getString(R.string.mine_login_tip)
            b.tvUid.text = getString(R.string.mine_uid)
            b.btnLogout.visibility = View.GONE
            b.btnCancelAccount.visibility = View.GONE
        }
    }

    private fun openLogin() {
        // For a logged-in user, a header tap does nothing.
        if (!SessionManager.isLoggedIn(requireContext())) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
    }

    private fun showContact() {
        AppDialog.alert(
            requireContext(),
            getString(R.string.mine_contact),
            getString(R.string.mine_contact_body),
            R.drawable.ic_service
        )
    }

    private fun logout() {
        AppDialog.confirm(
            requireContext(),
            getString(R.string.mine_logout),
            getString(R.string.logout_confirm_message),
            R.drawable.ic_lock
        ) {
            SessionManager.logout(requireContext())
            // Only the header and buttons change here, because logout leaves the library
            // untouched.
            refreshLoginState()
        }
    }

    private fun cancelAccount() {
        AppDialog.confirmDanger(
            requireContext(),
            getString(R.string.mine_cancel_account),
            getString(R.string.cancel_account_confirm_message),
            getString(R.string.mine_cancel_account)
        ) {
            SessionManager.logout(requireContext())
            // Unlike logout, this also clears LibraryStore, so refreshStats runs afterward to
            // re-read the counts.
            LibraryStore.clearAll(requireContext())
            refreshLoginState()
            refreshStats()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept; b throws until the next
        // onCreateView.
        _b = null
    }
}
