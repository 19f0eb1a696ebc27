/*
 * Wraps the feedback layout so the submit button, both input fields and the back icon are
 * reachable as typed fields. The layout is inflated and passed to bind, or an existing tree is
 * bound directly. bind requires all four children and the LinearLayout root. A missing child ends
 * in NullPointerException that names the child's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSubmit;

    /**
     * Both inputs are typed EditText. A plain TextView with either id passes the null check but
     * fails the cast in bind.
     */
    @NonNull
    public final EditText etContact;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivBack;

    private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView btnSubmit,
                                    @NonNull EditText etContact,
                                    @NonNull EditText etContent,
                                    @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etContact = etContact;
        this.etContent = etContent;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attachment is always done here rather than by the inflater, and only on request. A null
        // parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, which the code after the block turns into a
        // resource name.
        int id;
        missingId:
        {
            // Lookups stop at the first miss. If both etContent and ivBack are absent, the message
            // names etContent.
            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) break missingId;

            id = R.id.etContact;
            EditText etContact = ViewBindings.findChildViewById(rootView, id);
            if (etContact == null) break missingId;

            id = R.id.etContent;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) break missingId;

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;

            return new ActivityFeedbackBinding((LinearLayout) rootView, btnSubmit, etContact,
                etContent, ivBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown only for a view missing from the layout, never for a null argument to bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
