/*
 * Binds the dia_sign_congratulations layout, whose root is a ConstraintLayout, to three image
 * views, one linear layout and one text view. The inflate overloads create the view tree and pass
 * it to bind, which resolves each child by id and fails on the first one that is missing. getRoot
 * exposes the root with its ConstraintLayout type.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class DiaSignCongratulationsBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCon1;

  @NonNull
  public final ImageView ivCon2;

  @NonNull
  public final LinearLayout llCon;

  @NonNull
  public final TextView tvGet;

  private DiaSignCongratulationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivCon1, @NonNull ImageView ivCon2,
      @NonNull LinearLayout llCon, @NonNull TextView tvGet) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCon1 = ivCon1;
    this.ivCon2 = ivCon2;
    this.llCon = llCon;
    this.tvGet = tvGet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaSignCongratulationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaSignCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false so that parent only influences layout params; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dia_sign_congratulations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaSignCongratulationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // A labeled block acts as a single exit: any failed lookup breaks out with id naming the
    // missing view, and only full success reaches the return.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCon1;
      ImageView ivCon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCon1 == null) {
        break missingId;
      }

      id = R.id.ivCon2;
      ImageView ivCon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCon2 == null) {
        break missingId;
      }

      id = R.id.llCon;
      LinearLayout llCon = ViewBindings.findChildViewById(rootView, id);
      if (llCon == null) {
        break missingId;
      }

      id = R.id.tvGet;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after every child check, so a wrong root type shows
      // up as a ClassCastException rather than a missing-view error.
      return new DiaSignCongratulationsBinding((ConstraintLayout) rootView, ivBg, ivCon1, ivCon2,
          llCon, tvGet);
    }
    // Builds the message from the resource name of the id that stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
