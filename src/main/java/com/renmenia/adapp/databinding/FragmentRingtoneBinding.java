/*
 * Binds the fragment_ringtone layout, whose LinearLayout root holds an ImageView, two inner
 * LinearLayouts, an EditText, a RecyclerView and a TextView, all exposed as final fields. inflate
 * builds the tree and passes its root to bind, which looks up the six ids in order and builds the
 * binding only when every one is found. The first missing id ends the search and is named in a
 * NullPointerException.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class FragmentRingtoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final LinearLayout catRow;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvRingtone;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so it is reachable only through bind once all six views are known to exist.
   */
  private FragmentRingtoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
      @NonNull LinearLayout catRow, @NonNull LinearLayout emptyBox, @NonNull EditText etSearch,
      @NonNull RecyclerView rvRingtone, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.catRow = catRow;
    this.emptyBox = emptyBox;
    this.etSearch = etSearch;
    this.rvRingtone = rvRingtone;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, which bind requires, while a
    // given parent still supplies its LayoutParams; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_ringtone, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingtoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out here, id names
    // the missing view for the message below.
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.catRow;
      LinearLayout catRow = ViewBindings.findChildViewById(rootView, id);
      if (catRow == null) {
        break missingId;
      }

      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvRingtone;
      RecyclerView rvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (rvRingtone == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the bound view is not a LinearLayout.
      return new FragmentRingtoneBinding((LinearLayout) rootView, btnClear, catRow, emptyBox,
          etSearch, rvRingtone, tvCount);
    }
    // getResourceName turns the integer id into a readable package:id/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
