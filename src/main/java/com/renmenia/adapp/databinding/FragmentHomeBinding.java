/*
 * Binds the home fragment layout, a ScrollView root, to sixteen child views. Most sit around a
 * hero card with a thumbnail, logo, title, subtitle, ringtone label and two buttons; the rest are
 * a search button, greeting, quick row, and two RecyclerViews with their "more" labels. Both
 * inflate overloads build the view tree and hand it to bind. bind looks up every view by id in the
 * order the fields are declared and either returns a fully populated binding or throws, naming the
 * first missing id. The public final fields give access to the children, and getRoot gives back
 * the ScrollView that bind received.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnHeroChange;

  @NonNull
  public final TextView btnHeroPreview;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout heroCard;

  @NonNull
  public final FrameLayout heroThumbBox;

  @NonNull
  public final ImageView ivHeroLogo;

  @NonNull
  public final ImageView ivHeroThumb;

  @NonNull
  public final LinearLayout quickRow;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvShows;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvHeroRingtone;

  @NonNull
  public final TextView tvHeroSub;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final TextView tvHotMore;

  @NonNull
  public final TextView tvShowMore;

  /**
   * Reachable only through bind, so the seventeen references it stores are all non-null whenever
   * an instance exists.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull TextView btnHeroChange,
      @NonNull TextView btnHeroPreview, @NonNull ImageView btnSearch, @NonNull LinearLayout heroCard,
      @NonNull FrameLayout heroThumbBox, @NonNull ImageView ivHeroLogo,
      @NonNull ImageView ivHeroThumb, @NonNull LinearLayout quickRow, @NonNull RecyclerView rvHot,
      @NonNull RecyclerView rvShows, @NonNull TextView tvGreeting,
      @NonNull TextView tvHeroRingtone, @NonNull TextView tvHeroSub,
      @NonNull TextView tvHeroTitle, @NonNull TextView tvHotMore, @NonNull TextView tvShowMore) {
    this.rootView = rootView;
    this.btnHeroChange = btnHeroChange;
    this.btnHeroPreview = btnHeroPreview;
    this.btnSearch = btnSearch;
    this.heroCard = heroCard;
    this.heroThumbBox = heroThumbBox;
    this.ivHeroLogo = ivHeroLogo;
    this.ivHeroThumb = ivHeroThumb;
    this.quickRow = quickRow;
    this.rvHot = rvHot;
    this.rvShows = rvShows;
    this.tvGreeting = tvGreeting;
    this.tvHeroRingtone = tvHeroRingtone;
    this.tvHeroSub = tvHeroSub;
    this.tvHeroTitle = tvHeroTitle;
    this.tvHotMore = tvHotMore;
    this.tvShowMore = tvShowMore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching waits for the next step so the
    // inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnHeroChange;
      TextView btnHeroChange = ViewBindings.findChildViewById(rootView, id);
      if (btnHeroChange == null) {
        break missingId;
      }

      id = R.id.btnHeroPreview;
      TextView btnHeroPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnHeroPreview == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      // btnSearch is bound as an ImageView, unlike the other btn fields, which are TextViews. A
      // layout with a different widget type under this id throws ClassCastException at this
      // assignment.
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.heroCard;
      LinearLayout heroCard = ViewBindings.findChildViewById(rootView, id);
      if (heroCard == null) {
        break missingId;
      }

      id = R.id.heroThumbBox;
      FrameLayout heroThumbBox = ViewBindings.findChildViewById(rootView, id);
      if (heroThumbBox == null) {
        break missingId;
      }

      id = R.id.ivHeroLogo;
      ImageView ivHeroLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroLogo == null) {
        break missingId;
      }

      id = R.id.ivHeroThumb;
      ImageView ivHeroThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroThumb == null) {
        break missingId;
      }

      id = R.id.quickRow;
      LinearLayout quickRow = ViewBindings.findChildViewById(rootView, id);
      if (quickRow == null) {
        break missingId;
      }

      id = R.id.rvHot;
      // rvHot and rvShows are both RecyclerViews found under distinct ids. If the ids were swapped
      // in the layout, each field would bind to the other list without any error.
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rvShows;
      RecyclerView rvShows = ViewBindings.findChildViewById(rootView, id);
      if (rvShows == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvHeroRingtone;
      TextView tvHeroRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroRingtone == null) {
        break missingId;
      }

      id = R.id.tvHeroSub;
      TextView tvHeroSub = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroSub == null) {
        break missingId;
      }

      id = R.id.tvHeroTitle;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tvHotMore;
      TextView tvHotMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHotMore == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      // Reaching here means all sixteen lookups succeeded; the ScrollView cast still throws
      // ClassCastException if the root is another type.
      return new FragmentHomeBinding((ScrollView) rootView, btnHeroChange, btnHeroPreview,
          btnSearch, heroCard, heroThumbBox, ivHeroLogo, ivHeroThumb, quickRow, rvHot, rvShows,
          tvGreeting, tvHeroRingtone, tvHeroSub, tvHeroTitle, tvHotMore, tvShowMore);
    }
    // getResourceName gives the package-qualified name, such as com.renmenia.adapp:id/tvShowMore,
    // so the message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause or
    // catch block to compile.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
