/*
 * Binds the item_callshow layout, a LinearLayout holding a FrameLayout, an ImageView and five
 * TextViews. Callers inflate it and then read or set the views through the final fields. bind
 * finds all seven children by id in order and throws on the first one absent, so a returned
 * binding never holds a null field.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ItemCallshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDur;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUses;

  @NonNull
  public final TextView tvUsing;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private ItemCallshowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cover,
      @NonNull ImageView ivCover, @NonNull TextView tvDur, @NonNull TextView tvTag,
      @NonNull TextView tvTitle, @NonNull TextView tvUses, @NonNull TextView tvUsing) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivCover = ivCover;
    this.tvDur = tvDur;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvUses = tvUses;
    this.tvUsing = tvUsing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no LayoutParams from a container. Inside a list, passing the
   * container as parent with attachToParent false gives the row its LayoutParams without adding
   * it.
   */
  @NonNull
  public static ItemCallshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row's own root for bind; any attaching
    // happens by addView below.
    View root = inflater.inflate(R.layout.item_callshow, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallshowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id set to the lookup that failed, so the code after the block can name
    // that view; later ids are never checked.
    missingId: {
      id = R.id.cover;
      FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvDur;
      TextView tvDur = ViewBindings.findChildViewById(rootView, id);
      if (tvDur == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUses;
      TextView tvUses = ViewBindings.findChildViewById(rootView, id);
      if (tvUses == null) {
        break missingId;
      }

      id = R.id.tvUsing;
      TextView tvUsing = ViewBindings.findChildViewById(rootView, id);
      if (tvUsing == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemCallshowBinding((LinearLayout) rootView, cover, ivCover, tvDur, tvTag,
          tvTitle, tvUses, tvUsing);
    }
    // The id is resolved to its package:id/name form so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
