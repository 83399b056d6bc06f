/*
 * Binds the five required children of the item_collect_view layout to final fields; two of those
 * fields use custom view classes from this library. inflate builds the tree and hands its root to
 * bind. bind resolves each id in order and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it builds the binding through the private constructor,
 * with the root cast to ConstraintLayout.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;
import com.brinotor.smlibrary.widget.SMRoundedImageView;

public final class ItemCollectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SMRoundedImageView, so a plain ImageView under ivLogo in the layout makes bind throw
   * ClassCastException at that lookup.
   */
  @NonNull
  public final SMRoundedImageView ivLogo;

  @NonNull
  public final TextView tvDesc;

  /**
   * A RoundTextView rather than a plain TextView; the same class-cast rule applies in bind if the
   * layout uses another class under this id.
   */
  @NonNull
  public final RoundTextView tvStart;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as bind passes them. tvDesc, tvTag and tvTitle are all TextView, so a
   * reordered call would still compile but bind the wrong views.
   */
  private ItemCollectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SMRoundedImageView ivLogo, @NonNull TextView tvDesc, @NonNull RoundTextView tvStart,
      @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvDesc = tvDesc;
    this.tvStart = tvStart;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root manually, so bind always receives the item
   * root. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemCollectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // Example: if tvStart is missing, the third break leaves id at R.id.tvStart, and tvTag and
    // tvTitle are never searched.
    missingId: {
      id = R.id.ivLogo;
      SMRoundedImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvStart;
      RoundTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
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

      return new ItemCollectViewBinding((ConstraintLayout) rootView, ivLogo, tvDesc, tvStart, tvTag,
          tvTitle);
    }
    // Resolves the failed id to its full resource name only on this failure path, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
