/*
 * Looks up handView, playView, progressView and tvContent under rootView and fails on the first
 * absent one, giving its resource name. Both inflate overloads funnel into bind. getRoot returns
 * the ConstraintLayout root for the caller to show.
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
import com.brinotor.smlibrary.browser.lib.widgets.GuideClickImageView;
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView;

/**
 * Holds the fm_sm_user_guide_2 views (click step) under a ConstraintLayout root.
 */
public final class FmSmUserGuide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GuideClickImageView handView;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final GuideProgressView progressView;

  @NonNull
  public final TextView tvContent;

  /**
   * Called only by bind, after every lookup has succeeded.
   */
  private FmSmUserGuide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GuideClickImageView handView,
      @NonNull PlayerView playView,
      @NonNull GuideProgressView progressView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.handView = handView;
    this.playView = playView;
    this.progressView = progressView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSmUserGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSmUserGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a true attachToParent is handled by addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fm_sm_user_guide_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSmUserGuide2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.handView;
      // findChildViewById searches rootView's descendants, so the id may sit at any depth below
      // the root, but not on the root itself.
      GuideClickImageView handView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast assumes the top element of fm_sm_user_guide_2 is a ConstraintLayout;
      // otherwise it throws ClassCastException.
      return new FmSmUserGuide2Binding((ConstraintLayout) rootView, handView, playView, progressView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
