/*
 * Inflates or attaches the sm_sdk_ad layout and keeps typed references to its RelativeLayout root
 * and two ImageViews. Both inflate overloads pass the inflated root to bind, which looks up
 * ivAdImg and then ivClose and throws for the first one absent.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class SmSdkAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdImg;

  @NonNull
  public final ImageView ivClose;

  private SmSdkAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdImg,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivAdImg = ivAdImg;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmSdkAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmSdkAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching gives parent-derived layout params and keeps the
    // root as the returned view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sm_sdk_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmSdkAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Because ivAdImg is checked first, a layout missing both views reports R.id.ivAdImg.
      id = R.id.ivAdImg;
      ImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new SmSdkAdBinding((RelativeLayout) rootView, ivAdImg, ivClose);
    }
    // getResourceName expands the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
