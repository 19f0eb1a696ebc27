/*
 * Gives typed, final references to the views of the fragment_mine layout, so a caller reaches each
 * view through a field instead of a lookup by id. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds all sixteen required children in a fixed order, wraps each of
 * the seven entry rows in its own ItemMineEntryBinding, and only then calls the private
 * constructor. If any id is absent, bind throws before an instance exists, so every field of a
 * returned binding is non-null.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ScrollView at the constructor
   * call, so binding a view of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnCancelAccount;

  @NonNull
  public final TextView btnLogout;

  /**
   * Each entry field is a nested binding over one included row, exposing that row's ivIcon,
   * tvTitle and tvValue. The seven rows share those child ids, which stays unambiguous because
   * each nested bind searches only beneath its own row.
   */
  @NonNull
  public final ItemMineEntryBinding entryAbout;

  @NonNull
  public final ItemMineEntryBinding entryContact;

  @NonNull
  public final ItemMineEntryBinding entryCurrentShow;

  @NonNull
  public final ItemMineEntryBinding entryEdits;

  @NonNull
  public final ItemMineEntryBinding entryFav;

  @NonNull
  public final ItemMineEntryBinding entryFeedback;

  @NonNull
  public final ItemMineEntryBinding entryPrivacy;

  @NonNull
  public final LinearLayout headerCard;

  @NonNull
  public final TextView tvEditCount;

  @NonNull
  public final TextView tvFavCount;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvShowCount;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind after each argument has been checked to be non-null;
   * the constructor only stores them.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull TextView btnCancelAccount,
      @NonNull TextView btnLogout, @NonNull ItemMineEntryBinding entryAbout,
      @NonNull ItemMineEntryBinding entryContact, @NonNull ItemMineEntryBinding entryCurrentShow,
      @NonNull ItemMineEntryBinding entryEdits, @NonNull ItemMineEntryBinding entryFav,
      @NonNull ItemMineEntryBinding entryFeedback, @NonNull ItemMineEntryBinding entryPrivacy,
      @NonNull LinearLayout headerCard, @NonNull TextView tvEditCount, @NonNull TextView tvFavCount,
      @NonNull TextView tvLoginTip, @NonNull TextView tvShowCount, @NonNull TextView tvUid,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnCancelAccount = btnCancelAccount;
    this.btnLogout = btnLogout;
    this.entryAbout = entryAbout;
    this.entryContact = entryContact;
    this.entryCurrentShow = entryCurrentShow;
    this.entryEdits = entryEdits;
    this.entryFav = entryFav;
    this.entryFeedback = entryFeedback;
    this.entryPrivacy = entryPrivacy;
    this.headerCard = headerCard;
    this.tvEditCount = tvEditCount;
    this.tvFavCount = tvFavCount;
    this.tvLoginTip = tvLoginTip;
    this.tvShowCount = tvShowCount;
    this.tvUid = tvUid;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no LayoutParams from a container and is not
   * attached anywhere; use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs as its starting point, rather than the parent. A given parent still supplies
    // LayoutParams, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup skip straight past the constructor. Because id is
    // reassigned before each lookup, after a break it holds exactly the id that came back null.
    // Lookups stop at the first miss, so only one missing view is ever reported.
    missingId: {
      id = R.id.btnCancelAccount;
      TextView btnCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAccount == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Entry rows are fetched as plain Views and handed to ItemMineEntryBinding.bind, which
      // throws its own exception if the row lacks one of its three children. That error leaves
      // this method directly instead of going through the handler at the end.
      View entryAbout;
      id = R.id.entryAbout;
      entryAbout = ViewBindings.findChildViewById(rootView, id);
      if (entryAbout == null) {
        break missingId;
      }
      ItemMineEntryBinding binding_entryAbout = ItemMineEntryBinding.bind(entryAbout);

      View entryContact;
      id = R.id.entryContact;
      entryContact = ViewBindings.findChildViewById(rootView, id);
      if (entryContact == null) {
        break missingId;
      }
      ItemMineEntryBinding binding_entryContact = ItemMineEntryBinding.bind(entryContact);

      View entryCurrentShow;
      id = R.id.entryCurrentShow;
      entryCurrentShow = ViewBindings.findChildViewById(rootView, id);
      if (entryCurrentShow == null) {
        break missingId;
      }
      ItemMineEntryBinding binding_entryCurrentShow = ItemMineEntryBinding.bind(entryCurrentShow);

      View entryEdits;
      id = R.id.entryEdits;
      entryEdits = ViewBindings.findChildViewById(rootView, id);
      if (entryEdits == null) {
        break missingId;
      }
      ItemMineEntryBinding binding_entryEdits = ItemMineEntryBinding.bind(entryEdits);

      View entryFav;
      id = R.id.entryFav;
      entryFav = ViewBindings.findChildViewById(rootView, id);
      if (entryFav == null) {
        break missingId;
      }
      ItemMineEntryBinding binding_entryFav = ItemMineEntryBinding.bind(entryFav);

      View entryFeedback;
      id = R.id.entryFeedback;
      entryFeedback = ViewBindings.findChildViewById(rootView, id);
      if (entryFeedback == null) {
        break missingId;
      }
      ItemMineEntryBinding binding_entryFeedback = ItemMineEntryBinding.bind(entryFeedback);

      View entryPrivacy;
      id = R.id.entryPrivacy;
      entryPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (entryPrivacy == null) {
        break missingId;
      }
      ItemMineEntryBinding binding_entryPrivacy = ItemMineEntryBinding.bind(entryPrivacy);

      id = R.id.headerCard;
      LinearLayout headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.tvEditCount;
      TextView tvEditCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCount == null) {
        break missingId;
      }

      id = R.id.tvFavCount;
      TextView tvFavCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavCount == null) {
        break missingId;
      }

      id = R.id.tvLoginTip;
      TextView tvLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tvShowCount;
      TextView tvShowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCount == null) {
        break missingId;
      }

      id = R.id.tvUid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast then requires the given view
      // itself to be a ScrollView.
      return new FragmentMineBinding((ScrollView) rootView, btnCancelAccount, btnLogout,
          binding_entryAbout, binding_entryContact, binding_entryCurrentShow, binding_entryEdits,
          binding_entryFav, binding_entryFeedback, binding_entryPrivacy, headerCard, tvEditCount,
          tvFavCount, tvLoginTip, tvShowCount, tvUid, tvVersion);
    }
    // Converts the numeric id to its resource name, of the form package:id/name, so a missing
    // tvUid yields a message ending in id/tvUid rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
