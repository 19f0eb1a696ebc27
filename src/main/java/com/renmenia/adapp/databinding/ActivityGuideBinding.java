/*
 * Gives typed access to the guide layout's two buttons, three dot views and three page containers.
 * inflate builds the tree and hands it to bind, or bind can be called on an existing tree. bind
 * finds all eight children in a fixed order before building the object, and throws at the first
 * one it cannot find. Only the presence and declared type of each child are checked here; what the
 * views show or when pages change is handled elsewhere.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final TextView btnSkip;

    /**
     * The three dots are typed as plain View, so any kind of view with these ids satisfies bind.
     */
    @NonNull
    public final View dot1;

    @NonNull
    public final View dot2;

    @NonNull
    public final View dot3;

    /**
     * Each page must be a LinearLayout. Another view type with one of these ids fails the cast in
     * bind, not the null check.
     */
    @NonNull
    public final LinearLayout page1;

    @NonNull
    public final LinearLayout page2;

    @NonNull
    public final LinearLayout page3;

    /**
     * Private and called only from bind with views already found, so every field of a built
     * instance is non-null.
     */
    private ActivityGuideBinding(@NonNull LinearLayout rootView,
                                 @NonNull TextView btnNext,
                                 @NonNull TextView btnSkip,
                                 @NonNull View dot1,
                                 @NonNull View dot2,
                                 @NonNull View dot3,
                                 @NonNull LinearLayout page1,
                                 @NonNull LinearLayout page2,
                                 @NonNull LinearLayout page3) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnSkip = btnSkip;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.page1 = page1;
        this.page2 = page2;
        this.page3 = page3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller decides where the returned
        // root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater never attaches; addView does so only when asked. With a null parent and
        // attachToParent true, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it identifies the view that was not found.
        int id;
        missingId:
        {
            // Checking order decides which id is reported. With dot2 and page3 both missing, the
            // exception names dot2.
            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) break missingId;

            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) break missingId;

            id = R.id.dot1;
            View dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) break missingId;

            id = R.id.dot2;
            View dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) break missingId;

            id = R.id.dot3;
            View dot3 = ViewBindings.findChildViewById(rootView, id);
            if (dot3 == null) break missingId;

            id = R.id.page1;
            LinearLayout page1 = ViewBindings.findChildViewById(rootView, id);
            if (page1 == null) break missingId;

            id = R.id.page2;
            LinearLayout page2 = ViewBindings.findChildViewById(rootView, id);
            if (page2 == null) break missingId;

            id = R.id.page3;
            LinearLayout page3 = ViewBindings.findChildViewById(rootView, id);
            if (page3 == null) break missingId;

            // The root is cast to LinearLayout only after all eight children are found.
            return new ActivityGuideBinding((LinearLayout) rootView, btnNext, btnSkip, dot1, dot2,
                dot3, page1, page2, page3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name of the failed id goes into the message, so the error points at the
        // exact missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
