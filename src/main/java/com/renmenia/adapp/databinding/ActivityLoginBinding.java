/*
 * Binds the login screen's layout to typed view fields. inflate builds the view tree from
 * activity_login and hands its root to bind, which finds each required child by id and throws on
 * the first one missing. Every field is set once in the constructor, so a binding either holds all
 * eight views or is never made. Callers show getRoot() and read the public fields instead of
 * searching the tree themselves.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView tvAgreeFull;

    @NonNull
    public final TextView tvGetCode;

    /**
     * Private, so a binding can only come from bind, after every view has been found.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageView btnBack,
                                 @NonNull TextView btnLogin,
                                 @NonNull TextView btnSkip,
                                 @NonNull CheckBox cbAgree,
                                 @NonNull EditText etCode,
                                 @NonNull EditText etPhone,
                                 @NonNull TextView tvAgreeFull,
                                 @NonNull TextView tvGetCode) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnLogin = btnLogin;
        this.btnSkip = btnSkip;
        this.cbAgree = cbAgree;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.tvAgreeFull = tvAgreeFull;
        this.tvGetCode = tvGetCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it. Attaching is done
        // by hand below, so the inflater returns the layout's own root rather than the parent.
        // With attachToParent true the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when the block is left early it names the view
        // that was not found.
        int id;
        missingId:
        {
            id = R.id.btnBack;
            // findChildViewById searches beneath rootView. A null result leaves the labelled block
            // at once, so later views are not looked up.
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) break missingId;

            id = R.id.btnLogin;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) break missingId;

            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) break missingId;

            id = R.id.cbAgree;
            CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) break missingId;

            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) break missingId;

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) break missingId;

            id = R.id.tvAgreeFull;
            TextView tvAgreeFull = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreeFull == null) break missingId;

            id = R.id.tvGetCode;
            TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) break missingId;

            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // with a ClassCastException.
            return new ActivityLoginBinding((LinearLayout) rootView, btnBack, btnLogin, btnSkip,
                cbAgree, etCode, etPhone, tvAgreeFull, tvGetCode);
        }
        // getResourceName turns the number into a readable name of the form package:id/entry. For
        // example, a missing etPhone gives a message ending in id/etPhone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
