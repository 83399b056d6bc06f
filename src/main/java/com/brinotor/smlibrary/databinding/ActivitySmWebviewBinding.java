/*
 * Binds the activity_sm_webview layout, whose root is a RelativeLayout, to typed fields: a top
 * frame, a back icon, an SmWebView, the title text and the root. inflate creates the layout and
 * passes its root to bind. bind looks up each child by id and throws a NullPointerException naming
 * the first one missing. All fields are set once in the private constructor and are non-null.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.widget.SmWebView;

public final class ActivitySmWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  /**
   * The same object as the private rootView.
   */
  @NonNull
  public final RelativeLayout smRoot;

  /**
   * Typed as SmWebView, so the view under R.id.swv must be of that type or the lookup's assignment
   * throws ClassCastException.
   */
  @NonNull
  public final SmWebView swv;

  @NonNull
  public final TextView tvTitle;

  private ActivitySmWebviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTop,
      @NonNull ImageView ivBack, @NonNull RelativeLayout smRoot, @NonNull SmWebView swv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.smRoot = smRoot;
    this.swv = swv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is handled below so that bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.activity_sm_webview, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Cast before the swv and tv_title lookups, so a root of another type throws
      // ClassCastException even if those views are missing.
      RelativeLayout smRoot = (RelativeLayout) rootView;

      id = R.id.swv;
      SmWebView swv = ViewBindings.findChildViewById(rootView, id);
      if (swv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySmWebviewBinding((RelativeLayout) rootView, flTop, ivBack, smRoot, swv,
          tvTitle);
    }
    // For example, if swv is absent after fl_top and iv_back are found, the message names swv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
