/*
 * Binds the favorites layout's root and six required children into final fields for callers to use
 * directly. The inflate methods create the view tree and pass it to bind; bind can also be called
 * on an existing tree. Lookups run one after another, and any miss jumps past the constructor to
 * an exception. Every instance therefore holds all seven views.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ActivityFavoritesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Both chips are typed TextView, so the layout may use any TextView subclass for these ids.
     * The assignment in bind checks the actual type.
     */
    @NonNull
    public final TextView chipCallshow;

    @NonNull
    public final TextView chipRingtone;

    /**
     * A LinearLayout is required here. A view with this id of another type fails the cast in bind,
     * not the null check.
     */
    @NonNull
    public final LinearLayout emptyBox;

    @NonNull
    public final RecyclerView rvFav;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Reached only from bind after every lookup succeeded, so none of the stored references is
     * null.
     */
    private ActivityFavoritesBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView btnBack,
                                     @NonNull TextView chipCallshow,
                                     @NonNull TextView chipRingtone,
                                     @NonNull LinearLayout emptyBox,
                                     @NonNull RecyclerView rvFav,
                                     @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.chipCallshow = chipCallshow;
        this.chipRingtone = chipRingtone;
        this.emptyBox = emptyBox;
        this.rvFav = rvFav;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, leaving the caller to place the
        // returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false keeps the inflater from attaching, and the parent only informs the root's
        // layout params. A null parent combined with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFavoritesBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the id that was not found.
        int id;
        missingId:
        {
            // The first absent id in this sequence is the one reported. With chipRingtone and
            // tvEmpty both missing, only chipRingtone is named.
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) break missingId;

            id = R.id.chipCallshow;
            TextView chipCallshow = ViewBindings.findChildViewById(rootView, id);
            if (chipCallshow == null) break missingId;

            id = R.id.chipRingtone;
            TextView chipRingtone = ViewBindings.findChildViewById(rootView, id);
            if (chipRingtone == null) break missingId;

            id = R.id.emptyBox;
            LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
            if (emptyBox == null) break missingId;

            id = R.id.rvFav;
            RecyclerView rvFav = ViewBindings.findChildViewById(rootView, id);
            if (rvFav == null) break missingId;

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) break missingId;

            // The arguments follow the constructor's parameter order, and the root is cast to
            // LinearLayout only at this point.
            return new ActivityFavoritesBinding((LinearLayout) rootView, btnBack, chipCallshow,
                chipRingtone, emptyBox, rvFav, tvEmpty);
        }
        // A missing rvFav, for example, is reported as "Missing required view with ID:
        // com.renmenia.adapp:id/rvFav".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
