/*
 * Turns the call-show detail layout into one object whose fields hold its fourteen required child
 * views, typed as the code expects them. Callers either inflate the layout and bind it, or bind a
 * tree they already have. bind looks up the children one at a time in a fixed order and leaves its
 * labeled block at the first one it cannot find. Reaching the constructor therefore means every
 * field is set, and a missing child produces an exception instead of a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ActivityCallshowDetailBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the view it is given to LinearLayout, so a layout
     * whose root is another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnFavTop;

    @NonNull
    public final TextView btnUse;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final FrameLayout previewBox;

    /**
     * Only found and stored here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvSimilar;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvPreviewHint;

    @NonNull
    public final TextView tvRatio;

    @NonNull
    public final TextView tvShowTitle;

    @NonNull
    public final TextView tvTag1;

    @NonNull
    public final TextView tvTag2;

    @NonNull
    public final TextView tvUses;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null. Every public field is therefore non-null once an instance exists.
     */
    private ActivityCallshowDetailBinding(@NonNull LinearLayout rootView,
                                          @NonNull ImageView btnBack,
                                          @NonNull ImageView btnFavTop,
                                          @NonNull TextView btnUse,
                                          @NonNull ImageView ivPreview,
                                          @NonNull FrameLayout previewBox,
                                          @NonNull RecyclerView rvSimilar,
                                          @NonNull TextView tvAuthor,
                                          @NonNull TextView tvNote,
                                          @NonNull TextView tvPreviewHint,
                                          @NonNull TextView tvRatio,
                                          @NonNull TextView tvShowTitle,
                                          @NonNull TextView tvTag1,
                                          @NonNull TextView tvTag2,
                                          @NonNull TextView tvUses) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFavTop = btnFavTop;
        this.btnUse = btnUse;
        this.ivPreview = ivPreview;
        this.previewBox = previewBox;
        this.rvSimilar = rvSimilar;
        this.tvAuthor = tvAuthor;
        this.tvNote = tvNote;
        this.tvPreviewHint = tvPreviewHint;
        this.tvRatio = tvRatio;
        this.tvShowTitle = tvShowTitle;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvUses = tvUses;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallshowDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallshowDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Attaching is always left to the next step, and only when attachToParent is true. A null
        // parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_callshow_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallshowDetailBinding bind(@NonNull View rootView) {
        // Records the id of each lookup before it runs, so the code after the block knows which
        // one failed.
        int id;
        missingId:
        {
            // Children are checked in this order, and the first missing one stops the search. If
            // both tvNote and tvUses are absent, the break happens at tvNote and only that name is
            // reported.
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) break missingId;

            id = R.id.btnFavTop;
            ImageView btnFavTop = ViewBindings.findChildViewById(rootView, id);
            if (btnFavTop == null) break missingId;

            id = R.id.btnUse;
            TextView btnUse = ViewBindings.findChildViewById(rootView, id);
            if (btnUse == null) break missingId;

            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) break missingId;

            id = R.id.previewBox;
            // The lookup is generic, so the declared type decides the cast. A view with this id
            // that is not a FrameLayout fails with ClassCastException instead of the missing-view
            // message.
            FrameLayout previewBox = ViewBindings.findChildViewById(rootView, id);
            if (previewBox == null) break missingId;

            id = R.id.rvSimilar;
            RecyclerView rvSimilar = ViewBindings.findChildViewById(rootView, id);
            if (rvSimilar == null) break missingId;

            id = R.id.tvAuthor;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) break missingId;

            id = R.id.tvNote;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) break missingId;

            id = R.id.tvPreviewHint;
            TextView tvPreviewHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewHint == null) break missingId;

            id = R.id.tvRatio;
            TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvRatio == null) break missingId;

            id = R.id.tvShowTitle;
            TextView tvShowTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShowTitle == null) break missingId;

            id = R.id.tvTag1;
            TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag1 == null) break missingId;

            id = R.id.tvTag2;
            TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag2 == null) break missingId;

            id = R.id.tvUses;
            TextView tvUses = ViewBindings.findChildViewById(rootView, id);
            if (tvUses == null) break missingId;

            // The root is cast only after all fourteen children are found, so a wrong root type
            // surfaces only on an otherwise complete layout.
            return new ActivityCallshowDetailBinding((LinearLayout) rootView, btnBack,
                btnFavTop, btnUse, ivPreview, previewBox, rvSimilar, tvAuthor, tvNote,
                tvPreviewHint, tvRatio, tvShowTitle, tvTag1, tvTag2, tvUses);
        }
        // The message carries the full resource name, so a missing btnUse reads "Missing required
        // view with ID: com.renmenia.adapp:id/btnUse".
        String missingId = rootView.getResources().getResourceName(id);
        // A failed lookup becomes an exception rather than a null return, so bind never hands back
        // a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
