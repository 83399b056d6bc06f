/*
 * Binds the fm_operation_guide layout, whose root must be a LinearLayout, to a RecyclerView, a
 * RoundTextView and a TextView. Both inflate overloads finish in bind, which finds each child by
 * id in declaration order and throws a NullPointerException naming the first one missing. getRoot
 * returns the root typed as LinearLayout.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

public final class FmOperationGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGuide;

  /**
   * The layout must use the library's RoundTextView class for this id, or the typed lookup will
   * not match the expected class.
   */
  @NonNull
  public final RoundTextView tvIn;

  @NonNull
  public final TextView tvStart;

  private FmOperationGuideBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGuide, @NonNull RoundTextView tvIn, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.rvGuide = rvGuide;
    this.tvIn = tvIn;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmOperationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmOperationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent supplies only layout params, and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fm_operation_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmOperationGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // rvGuide, tvIn and tvStart are checked in this order, with id kept so the error names the
    // first one missing.
    missingId: {
      id = R.id.rvGuide;
      RecyclerView rvGuide = ViewBindings.findChildViewById(rootView, id);
      if (rvGuide == null) {
        break missingId;
      }

      id = R.id.tvIn;
      RoundTextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, after every child has been found.
      return new FmOperationGuideBinding((LinearLayout) rootView, rvGuide, tvIn, tvStart);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
