/*
 * Binds the dia_sm_exit_guide layout, whose root must be a RoundLinearLayout, to four text views
 * and one RoundTextView. inflate builds the view tree and can add it to a parent, then passes it
 * to bind. bind checks each child by id and raises a NullPointerException with the first missing
 * id's name.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundLinearLayout;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

public final class DiaSmExitGuideBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView desc2;

  /**
   * Typed as RoundTextView, unlike the plain TextView fields, so the layout must declare tvCancel
   * with that class.
   */
  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDiss;

  @NonNull
  public final TextView tvTitle;

  private DiaSmExitGuideBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView desc2,
      @NonNull RoundTextView tvCancel, @NonNull TextView tvDesc1, @NonNull TextView tvDiss,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.desc2 = desc2;
    this.tvCancel = tvCancel;
    this.tvDesc1 = tvDesc1;
    this.tvDiss = tvDiss;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaSmExitGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: null parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaSmExitGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; a later addView does the attaching, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dia_sm_exit_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaSmExitGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Children are checked in the order desc2, tvCancel, tvDesc1, tvDiss, tvTitle, and id tracks
    // the current one for the error path.
    missingId: {
      id = R.id.desc2;
      TextView desc2 = ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      RoundTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDiss;
      TextView tvDiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDiss == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the RoundLinearLayout cast can still
      // fail with a ClassCastException for a root of another type.
      return new DiaSmExitGuideBinding((RoundLinearLayout) rootView, desc2, tvCancel, tvDesc1,
          tvDiss, tvTitle);
    }
    // Converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
