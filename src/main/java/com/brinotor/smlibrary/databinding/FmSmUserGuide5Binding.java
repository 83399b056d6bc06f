/*
 * Binds the tank-step guide layout to typed fields. inflate turns the layout resource into a view
 * tree, optionally adds it to the parent, then hands it to bind. bind looks up each required child
 * by id. The first child it cannot find stops the lookup and raises a NullPointerException naming
 * that id, so a holder is never built with a missing view.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.GuideHandImageView;
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView;
import com.brinotor.smlibrary.browser.lib.widgets.TankShootView;

/**
 * Holds the fm_sm_user_guide_5 views (tank step) under a ConstraintLayout root.
 */
public final class FmSmUserGuide5Binding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, so callers get the root typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GuideHandImageView handView;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final GuideProgressView progressView;

  @NonNull
  public final TankShootView tankShootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvWasdDesc;

  private FmSmUserGuide5Binding(@NonNull ConstraintLayout rootView,
      @NonNull GuideHandImageView handView,
      @NonNull PlayerView playView,
      @NonNull GuideProgressView progressView,
      @NonNull TankShootView tankShootView,
      @NonNull TextView tvContent,
      @NonNull TextView tvWasdDesc) {
    this.rootView = rootView;
    this.handView = handView;
    this.playView = playView;
    this.progressView = progressView;
    this.tankShootView = tankShootView;
    this.tvContent = tvContent;
    this.tvWasdDesc = tvWasdDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSmUserGuide5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root tag's layout parameters are not resolved against any container, and
    // the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSmUserGuide5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root and not
    // the parent. The parent, when given, still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fm_sm_user_guide_5, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSmUserGuide5Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Children are checked in field order, and id always holds the one being looked for. For
    // example, if playView is absent, the loop breaks with id equal to R.id.playView, and the
    // message ends with that resource name.
    missingId: {
      id = R.id.handView;
      GuideHandImageView handView = ViewBindings.findChildViewById(rootView, id);
      if (handView == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayerView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.progressView;
      GuideProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tankShootView;
      TankShootView tankShootView = ViewBindings.findChildViewById(rootView, id);
      if (tankShootView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvWasdDesc;
      TextView tvWasdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWasdDesc == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FmSmUserGuide5Binding((ConstraintLayout) rootView, handView, playView, progressView, tankShootView, tvContent, tvWasdDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
