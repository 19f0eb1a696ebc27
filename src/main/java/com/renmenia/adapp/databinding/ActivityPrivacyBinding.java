/*
 * Binds the privacy screen's layout: a back image and two entries whose views are wrapped in their
 * own ItemMineEntryBinding. bind finds each entry's root by id, binds it as a nested binding, then
 * finds the back image, throwing for the first id not found. The nested bindings are built before
 * the outer one, so the outer binding exists only when both entries were bound.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ActivityPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the view with id entryAgreement; its own fields reach the views inside
     * that entry.
     */
    @NonNull
    public final ItemMineEntryBinding entryAgreement;

    @NonNull
    public final ItemMineEntryBinding entryPolicy;

    @NonNull
    public final ImageView ivBack;

    private ActivityPrivacyBinding(@NonNull LinearLayout rootView,
                                   @NonNull ItemMineEntryBinding entryAgreement,
                                   @NonNull ItemMineEntryBinding entryPolicy,
                                   @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.entryAgreement = entryAgreement;
        this.entryPolicy = entryPolicy;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated unattached, so the root view itself is returned; the parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.entryAgreement;
            View entryAgreement = ViewBindings.findChildViewById(rootView, id);
            if (entryAgreement == null) break missingId;
            // The view found here becomes the root of the nested binding. The id checked is the
            // entry's own, so a missing entry is reported as entryAgreement.
            ItemMineEntryBinding binding_entryAgreement = ItemMineEntryBinding.bind(entryAgreement);

            id = R.id.entryPolicy;
            View entryPolicy = ViewBindings.findChildViewById(rootView, id);
            if (entryPolicy == null) break missingId;
            ItemMineEntryBinding binding_entryPolicy = ItemMineEntryBinding.bind(entryPolicy);

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;

            // Casting the root to LinearLayout throws if the layout root is another type.
            return new ActivityPrivacyBinding((LinearLayout) rootView, binding_entryAgreement,
                binding_entryPolicy, ivBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
