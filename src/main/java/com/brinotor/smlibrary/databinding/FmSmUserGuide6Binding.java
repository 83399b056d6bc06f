/*
 * Holds typed references to the views of the fm_sm_user_guide_6 layout, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind resolves the eight required children by ID and passes them to the private
 * constructor, which is the only way an instance is created. The fields are final and set once, so
 * a binding stays tied to the one view tree it was built from. If any child is absent, no binding
 * is returned and the exception names the first missing ID.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.BallSquareView;
import com.brinotor.smlibrary.browser.lib.widgets.GuideAllImageView;
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView;
import com.brinotor.smlibrary.browser.lib.widgets.RoundVideoView;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundConstraintLayout;

/**
 * 步骤6
 */
public final class FmSmUserGuide6Binding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the given view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BallSquareView ballsquare;

  @NonNull
  public final RoundConstraintLayout clMsgContent;

  @NonNull
  public final GuideAllImageView handView;

  @NonNull
  public final ImageView ivGuideHead;

  @NonNull
  public final RoundVideoView playView;

  @NonNull
  public final GuideProgressView progressView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvWasdDesc;

  /**
   * Called only from bind, after every lookup has returned a non-null view, which is what lets
   * each field keep its NonNull contract.
   */
  private FmSmUserGuide6Binding(@NonNull ConstraintLayout rootView,
      @NonNull BallSquareView ballsquare, @NonNull RoundConstraintLayout clMsgContent,
      @NonNull GuideAllImageView handView, @NonNull ImageView ivGuideHead,
      @NonNull RoundVideoView playView, @NonNull GuideProgressView progressView,
      @NonNull TextView tvContent, @NonNull TextView tvWasdDesc) {
    this.rootView = rootView;
    this.ballsquare = ballsquare;
    this.clMsgContent = clMsgContent;
    this.handView = handView;
    this.ivGuideHead = ivGuideHead;
    this.playView = playView;
    this.progressView = progressView;
    this.tvContent = tvContent;
    this.tvWasdDesc = tvWasdDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSmUserGuide6Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSmUserGuide6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off so the inflater can build layout params for the
    // root; adding the root, if requested, happens explicitly on the next line.
    View root = inflater.inflate(R.layout.fm_sm_user_guide_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSmUserGuide6Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, and the return inside is reached only when all eight are found. For example, if
    // handView is absent, id is R.id.handView and the lookups from ivGuideHead onward are skipped.
    missingId: {
      id = R.id.ballsquare;
      BallSquareView ballsquare = ViewBindings.findChildViewById(rootView, id);
      if (ballsquare == null) {
        break missingId;
      }

      id = R.id.clMsgContent;
      RoundConstraintLayout clMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (clMsgContent == null) {
        break missingId;
      }

      id = R.id.handView;
      GuideAllImageView handView = ViewBindings.findChildViewById(rootView, id);
      if (handView == null) {
        break missingId;
      }

      id = R.id.ivGuideHead;
      ImageView ivGuideHead = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideHead == null) {
        break missingId;
      }

      id = R.id.playView;
      RoundVideoView playView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvWasdDesc;
      TextView tvWasdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWasdDesc == null) {
        break missingId;
      }

      return new FmSmUserGuide6Binding((ConstraintLayout) rootView, ballsquare, clMsgContent,
          handView, ivGuideHead, playView, progressView, tvContent, tvWasdDesc);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
