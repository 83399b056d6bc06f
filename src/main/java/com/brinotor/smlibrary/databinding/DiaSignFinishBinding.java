/*
 * Binds the dia_sign_finish layout, whose outer view is a FrameLayout, to seven children. These
 * include an inner ConstraintLayout, a close image, a content row, text views and a RoundTextView.
 * inflate creates the tree and optionally attaches it, and then bind resolves each child by id.
 * Binding stops with a NullPointerException at the first id not found.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

public final class DiaSignFinishBinding implements ViewBinding {
  /**
   * The outer FrameLayout; clRoot is a separate ConstraintLayout found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id like any child, so it must sit below the FrameLayout root rather than be the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed as the library's RoundTextView, so the layout must use that class for tvOk.
   */
  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTitle;

  private DiaSignFinishBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivClose, @NonNull LinearLayout llContent, @NonNull TextView tvDesc,
      @NonNull RoundTextView tvOk, @NonNull TextView tvSign, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvDesc = tvDesc;
    this.tvOk = tvOk;
    this.tvSign = tvSign;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaSignFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaSignFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent serves only for layout params, and with attachToParent
    // true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dia_sign_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaSignFinishBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups follow the order clRoot, ivClose, llContent, tvDesc, tvOk, tvSign, tvTitle; if
    // several are missing, only the first is reported.
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvOk;
      RoundTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all seven children have been found; any other
      // root type throws a ClassCastException.
      return new DiaSignFinishBinding((FrameLayout) rootView, clRoot, ivClose, llContent, tvDesc,
          tvOk, tvSign, tvTitle);
    }
    // The resource name lets the exception identify the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
