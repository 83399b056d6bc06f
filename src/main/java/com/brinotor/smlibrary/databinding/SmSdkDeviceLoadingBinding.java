/*
 * Inflates or attaches the sm_sdk_device_loading layout and keeps typed references to its
 * RelativeLayout root and four views. Both inflate overloads pass the inflated root to bind. bind
 * looks up loading, takes rlLoadingParent from the root itself, then looks up tv_tips and v_bg,
 * throwing for the first id not found.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class SmSdkDeviceLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loading;

  /**
   * Holds the root itself, so it is the same instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlLoadingParent;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as plain View, so any view class carrying v_bg matches and no cast can fail for it.
   */
  @NonNull
  public final View vBg;

  private SmSdkDeviceLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loading, @NonNull RelativeLayout rlLoadingParent,
      @NonNull TextView tvTips, @NonNull View vBg) {
    this.rootView = rootView;
    this.loading = loading;
    this.rlLoadingParent = rlLoadingParent;
    this.tvTips = tvTips;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmSdkDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmSdkDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent-based layout params but is added here only on request, so the return
    // value stays the root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sm_sdk_device_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmSdkDeviceLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // No lookup here, and id still holds R.id.loading, but this line cannot break; a root that
      // is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout rlLoadingParent = (RelativeLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // rootView and rlLoadingParent are the same object passed twice.
      return new SmSdkDeviceLoadingBinding((RelativeLayout) rootView, loading, rlLoadingParent,
          tvTips, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
