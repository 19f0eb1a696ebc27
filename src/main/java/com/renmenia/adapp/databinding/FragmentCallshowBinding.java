/*
 * Binds the call-show fragment layout, a LinearLayout root holding eight looked-up views: a
 * permission card with its title, subtitle and button, a category row, an empty-state box, a count
 * label and a RecyclerView. Both inflate methods build the hierarchy and delegate to bind. bind
 * checks each id in turn and either returns a binding with every field set or throws. The fields
 * are final and assigned once, so a binding stays tied to the view tree it was made from.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class FragmentCallshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPermission;

  @NonNull
  public final LinearLayout catRow;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final LinearLayout permissionCard;

  @NonNull
  public final RecyclerView rvCallshow;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPermissionSub;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * Only bind calls this, after each argument has passed its null check, so no field can be null.
   */
  private FragmentCallshowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPermission,
      @NonNull LinearLayout catRow, @NonNull LinearLayout emptyBox,
      @NonNull LinearLayout permissionCard, @NonNull RecyclerView rvCallshow,
      @NonNull TextView tvCount, @NonNull TextView tvPermissionSub,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.btnPermission = btnPermission;
    this.catRow = catRow;
    this.emptyBox = emptyBox;
    this.permissionCard = permissionCard;
    this.rvCallshow = rvCallshow;
    this.tvCount = tvCount;
    this.tvPermissionSub = tvPermissionSub;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent only supplies
    // layout params, and the method keeps hold of the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_callshow, parent, false);
    // Attaching by hand needs a non-null parent; passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallshowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnPermission;
      // findChildViewById returns a generic type, so a view with this id that is not a TextView
      // fails with ClassCastException at this assignment rather than coming back as null.
      TextView btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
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

      id = R.id.permissionCard;
      LinearLayout permissionCard = ViewBindings.findChildViewById(rootView, id);
      if (permissionCard == null) {
        break missingId;
      }

      id = R.id.rvCallshow;
      // The lookups run in a fixed order, so when several views are missing, the reported id is
      // the earliest one in this sequence. For example, with rvCallshow and tvCount both absent,
      // id still holds R.id.rvCallshow at the break.
      RecyclerView rvCallshow = ViewBindings.findChildViewById(rootView, id);
      if (rvCallshow == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPermissionSub;
      TextView tvPermissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSub == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      return new FragmentCallshowBinding((LinearLayout) rootView, btnPermission, catRow, emptyBox,
          permissionCard, rvCallshow, tvCount, tvPermissionSub, tvPermissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
