/*
 * Binds the editor fragment layout, whose root is a ScrollView, to twelve typed views: two
 * SeekBars, a WaveformView, a pick card, a recent list, and several labels and buttons. Both
 * inflate methods route through bind. bind resolves each view by id in a fixed order and either
 * builds the binding or stops at the first absence with a NullPointerException naming it. Callers
 * take the root from getRoot and reach the child views through the public final fields.
 */
package com.renmenia.adapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmenia.adapp.R;
import com.renmenia.adapp.ui.editor.WaveformView;

public final class FragmentEditorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout pickCard;

  @NonNull
  public final LinearLayout recentList;

  @NonNull
  public final SeekBar seekEnd;

  @NonNull
  public final SeekBar seekStart;

  @NonNull
  public final TextView tvClipLen;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvFileMeta;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvStart;

  /**
   * A custom view type from the app's editor package; its lookup is checked against null just like
   * the platform widgets.
   */
  @NonNull
  public final WaveformView waveform;

  /**
   * Private, so every instance comes from bind and every field has passed its null check.
   */
  private FragmentEditorBinding(@NonNull ScrollView rootView, @NonNull TextView btnPreview,
      @NonNull TextView btnSave, @NonNull LinearLayout pickCard, @NonNull LinearLayout recentList,
      @NonNull SeekBar seekEnd, @NonNull SeekBar seekStart, @NonNull TextView tvClipLen,
      @NonNull TextView tvEnd, @NonNull TextView tvFileMeta, @NonNull TextView tvFileName,
      @NonNull TextView tvStart, @NonNull WaveformView waveform) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.btnSave = btnSave;
    this.pickCard = pickCard;
    this.recentList = recentList;
    this.seekEnd = seekEnd;
    this.seekStart = seekStart;
    this.tvClipLen = tvClipLen;
    this.tvEnd = tvEnd;
    this.tvFileMeta = tvFileMeta;
    this.tvFileName = tvFileName;
    this.tvStart = tvStart;
    this.waveform = waveform;
  }

  /**
   * Returns the ScrollView given to the constructor, the same object bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root itself; the parent,
    // when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnPreview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.pickCard;
      LinearLayout pickCard = ViewBindings.findChildViewById(rootView, id);
      if (pickCard == null) {
        break missingId;
      }

      id = R.id.recentList;
      LinearLayout recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.seekEnd;
      // seekEnd is looked up before seekStart, so if both bars are missing the error names
      // seekEnd.
      SeekBar seekEnd = ViewBindings.findChildViewById(rootView, id);
      if (seekEnd == null) {
        break missingId;
      }

      id = R.id.seekStart;
      SeekBar seekStart = ViewBindings.findChildViewById(rootView, id);
      if (seekStart == null) {
        break missingId;
      }

      id = R.id.tvClipLen;
      TextView tvClipLen = ViewBindings.findChildViewById(rootView, id);
      if (tvClipLen == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvFileMeta;
      TextView tvFileMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvFileMeta == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.waveform;
      // If the view with this id exists but is not a WaveformView, the generic return of
      // findChildViewById makes this assignment throw ClassCastException instead of yielding null.
      WaveformView waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if the bound root is another type, even
      // when all twelve children were found.
      return new FragmentEditorBinding((ScrollView) rootView, btnPreview, btnSave, pickCard,
          recentList, seekEnd, seekStart, tvClipLen, tvEnd, tvFileMeta, tvFileName, tvStart,
          waveform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
