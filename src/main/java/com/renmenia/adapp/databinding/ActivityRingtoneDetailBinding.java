/*
 * Binds the ringtone detail screen's layout to nineteen typed fields: back, favourite, share and
 * play controls, a cover frame, a progress bar, a RecyclerView named rvSimilar, and text views for
 * title, artist, tag and info rows. inflate builds the tree from activity_ringtone_detail and
 * passes its root to bind. bind looks the views up in a fixed order and stops at the first missing
 * one. The private constructor only stores what bind found, so every public field is non-null once
 * a binding exists.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;

public final class ActivityRingtoneDetailBinding implements ViewBinding {
    /**
     * The layout's root; getRoot returns it so callers can show or attach the whole tree.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnFav;

    /**
     * btnPlayBig is typed FrameLayout despite its name, so only ViewGroup and View methods are
     * available on it.
     */
    @NonNull
    public final FrameLayout btnPlayBig;

    @NonNull
    public final TextView btnSetRingtone;

    @NonNull
    public final TextView btnShare;

    /**
     * There are two share views: btnShare is a TextView and btnShareIcon an ImageView, each a
     * separate field with its own id.
     */
    @NonNull
    public final ImageView btnShareIcon;

    @NonNull
    public final FrameLayout cover;

    @NonNull
    public final ImageView ivPlayIcon;

    @NonNull
    public final ProgressBar progress;

    /**
     * The binding only finds this RecyclerView; it sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvSimilar;

    @NonNull
    public final TextView tvArtist;

    @NonNull
    public final TextView tvDur;

    @NonNull
    public final TextView tvInfoArtist;

    @NonNull
    public final TextView tvInfoCategory;

    @NonNull
    public final TextView tvInfoDuration;

    @NonNull
    public final TextView tvInfoHot;

    @NonNull
    public final TextView tvPos;

    @NonNull
    public final TextView tvSongTitle;

    @NonNull
    public final TextView tvTag;

    /**
     * Parameter order matches the argument order in bind, so the two lists must change together.
     * Several neighbours share a type, so a swap would still compile.
     */
    private ActivityRingtoneDetailBinding(@NonNull LinearLayout rootView,
                                          @NonNull ImageView btnBack,
                                          @NonNull ImageView btnFav,
                                          @NonNull FrameLayout btnPlayBig,
                                          @NonNull TextView btnSetRingtone,
                                          @NonNull TextView btnShare,
                                          @NonNull ImageView btnShareIcon,
                                          @NonNull FrameLayout cover,
                                          @NonNull ImageView ivPlayIcon,
                                          @NonNull ProgressBar progress,
                                          @NonNull RecyclerView rvSimilar,
                                          @NonNull TextView tvArtist,
                                          @NonNull TextView tvDur,
                                          @NonNull TextView tvInfoArtist,
                                          @NonNull TextView tvInfoCategory,
                                          @NonNull TextView tvInfoDuration,
                                          @NonNull TextView tvInfoHot,
                                          @NonNull TextView tvPos,
                                          @NonNull TextView tvSongTitle,
                                          @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFav = btnFav;
        this.btnPlayBig = btnPlayBig;
        this.btnSetRingtone = btnSetRingtone;
        this.btnShare = btnShare;
        this.btnShareIcon = btnShareIcon;
        this.cover = cover;
        this.ivPlayIcon = ivPlayIcon;
        this.progress = progress;
        this.rvSimilar = rvSimilar;
        this.tvArtist = tvArtist;
        this.tvDur = tvDur;
        this.tvInfoArtist = tvInfoArtist;
        this.tvInfoCategory = tvInfoCategory;
        this.tvInfoDuration = tvInfoDuration;
        this.tvInfoHot = tvInfoHot;
        this.tvPos = tvPos;
        this.tvSongTitle = tvSongTitle;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRingtoneDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRingtoneDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing false here keeps the returned view as the layout root. Attaching is done by hand
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ringtone_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRingtoneDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the exit after the block reports exactly that
        // view.
        int id;
        missingId:
        {
            // Lookups run in alphabetical id order and the first null breaks out. So if both tvDur
            // and tvTag are missing, only tvDur is reported.
            id = R.id.btnBack;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id. A view with the id but another type fails with ClassCastException at
            // this assignment.
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) break missingId;

            id = R.id.btnFav;
            ImageView btnFav = ViewBindings.findChildViewById(rootView, id);
            if (btnFav == null) break missingId;

            id = R.id.btnPlayBig;
            FrameLayout btnPlayBig = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayBig == null) break missingId;

            id = R.id.btnSetRingtone;
            TextView btnSetRingtone = ViewBindings.findChildViewById(rootView, id);
            if (btnSetRingtone == null) break missingId;

            id = R.id.btnShare;
            TextView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) break missingId;

            id = R.id.btnShareIcon;
            ImageView btnShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnShareIcon == null) break missingId;

            id = R.id.cover;
            FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) break missingId;

            id = R.id.ivPlayIcon;
            ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayIcon == null) break missingId;

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;

            id = R.id.rvSimilar;
            RecyclerView rvSimilar = ViewBindings.findChildViewById(rootView, id);
            if (rvSimilar == null) break missingId;

            id = R.id.tvArtist;
            TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
            if (tvArtist == null) break missingId;

            // Example: if tvDur is absent, the eleven views before it are found and id is set to
            // R.id.tvDur. The null check then breaks out, and the message ends with id/tvDur.
            id = R.id.tvDur;
            TextView tvDur = ViewBindings.findChildViewById(rootView, id);
            if (tvDur == null) break missingId;

            id = R.id.tvInfoArtist;
            TextView tvInfoArtist = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoArtist == null) break missingId;

            id = R.id.tvInfoCategory;
            TextView tvInfoCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoCategory == null) break missingId;

            id = R.id.tvInfoDuration;
            TextView tvInfoDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoDuration == null) break missingId;

            id = R.id.tvInfoHot;
            TextView tvInfoHot = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoHot == null) break missingId;

            id = R.id.tvPos;
            TextView tvPos = ViewBindings.findChildViewById(rootView, id);
            if (tvPos == null) break missingId;

            id = R.id.tvSongTitle;
            TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSongTitle == null) break missingId;

            id = R.id.tvTag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) break missingId;

            // Casting the root to LinearLayout throws ClassCastException when the layout root is
            // another type.
            return new ActivityRingtoneDetailBinding((LinearLayout) rootView, btnBack, btnFav,
                btnPlayBig, btnSetRingtone, btnShare, btnShareIcon, cover, ivPlayIcon, progress,
                rvSimilar, tvArtist, tvDur, tvInfoArtist, tvInfoCategory, tvInfoDuration, tvInfoHot,
                tvPos, tvSongTitle, tvTag);
        }
        // getResourceName turns the numeric id into its package:id/entry name. A missing view
        // always ends in this NullPointerException carrying that name, never in a null return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
