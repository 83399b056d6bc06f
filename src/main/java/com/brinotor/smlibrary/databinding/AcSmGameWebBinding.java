/*
 * Gives typed access to the ac_sm_game_web layout. This is a RelativeLayout root holding a
 * GameWebView, custom views such as MockTouchView, StatusBarView and DraggableLinearLayout, and
 * two included sub-layouts. Both inflate overloads end in bind, which resolves every child in a
 * fixed order and stops at the first absent one. The two includes, bottom_bar and toolbar, are not
 * kept as views: bind wraps each in its own binding class, and callers reach their children
 * through those nested bindings. Every field is final and is set once by the private constructor,
 * which only bind calls.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.DraggableLinearLayout;
import com.brinotor.smlibrary.browser.lib.widgets.GameWebView;
import com.brinotor.smlibrary.browser.lib.widgets.MockTouchView;
import com.brinotor.smlibrary.browser.lib.widgets.StatusBarView;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundLinearLayout;

public final class AcSmGameWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included bottom bar, not a View; bottomBar.getRoot() gives the included
   * view itself.
   */
  @NonNull
  public final SmBottomBarLayoutBinding bottomBar;

  @NonNull
  public final RelativeLayout fullView;

  @NonNull
  public final FrameLayout fullscreenViewBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final RoundLinearLayout llEye;

  @NonNull
  public final DraggableLinearLayout llFun;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ImageView longClick;

  @NonNull
  public final MockTouchView mockView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StatusBarView statusBar;

  /**
   * Like bottomBar, a nested binding wrapping the view found under R.id.toolbar rather than the
   * view itself.
   */
  @NonNull
  public final SmToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvEye;

  /**
   * Found under R.id.webview; bind holds it in a local named gameWebView before storing it here.
   */
  @NonNull
  public final GameWebView webview;

  private AcSmGameWebBinding(@NonNull RelativeLayout rootView,
      @NonNull SmBottomBarLayoutBinding bottomBar, @NonNull RelativeLayout fullView,
      @NonNull FrameLayout fullscreenViewBox, @NonNull ImageView ivClose, @NonNull ImageView ivEye,
      @NonNull RoundLinearLayout llEye, @NonNull DraggableLinearLayout llFun,
      @NonNull LinearLayout llTop, @NonNull ImageView longClick, @NonNull MockTouchView mockView,
      @NonNull ProgressBar progressBar, @NonNull StatusBarView statusBar,
      @NonNull SmToolbarLayoutBinding toolbar, @NonNull TextView tvEye,
      @NonNull GameWebView webview) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.fullView = fullView;
    this.fullscreenViewBox = fullscreenViewBox;
    this.ivClose = ivClose;
    this.ivEye = ivEye;
    this.llEye = llEye;
    this.llFun = llFun;
    this.llTop = llTop;
    this.longClick = longClick;
    this.mockView = mockView;
    this.progressBar = progressBar;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvEye = tvEye;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSmGameWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container layout params apply and the caller
    // must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSmGameWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater create layout params; attaching happens below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_sm_game_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSmGameWebBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each sets id first, so a break leaves id naming the first
    // absent view; with both ivEye and webview missing, the message reports ivEye.
    missingId: {
      id = R.id.bottom_bar;
      // Looked up as a plain View because only its own binding class types its contents.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The include is bound right after its lookup, so any exception thrown by
      // SmBottomBarLayoutBinding.bind propagates before fullView or any later id is checked.
      SmBottomBarLayoutBinding binding_bottomBar = SmBottomBarLayoutBinding.bind(bottomBar);

      id = R.id.fullView;
      RelativeLayout fullView = ViewBindings.findChildViewById(rootView, id);
      if (fullView == null) {
        break missingId;
      }

      id = R.id.fullscreen_view_box;
      FrameLayout fullscreenViewBox = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenViewBox == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.llEye;
      RoundLinearLayout llEye = ViewBindings.findChildViewById(rootView, id);
      if (llEye == null) {
        break missingId;
      }

      id = R.id.llFun;
      DraggableLinearLayout llFun = ViewBindings.findChildViewById(rootView, id);
      if (llFun == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.longClick;
      ImageView longClick = ViewBindings.findChildViewById(rootView, id);
      if (longClick == null) {
        break missingId;
      }

      id = R.id.mockView;
      MockTouchView mockView = ViewBindings.findChildViewById(rootView, id);
      if (mockView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the bottom bar: SmToolbarLayoutBinding.bind wraps the found view, and only
      // that binding is stored.
      SmToolbarLayoutBinding binding_toolbar = SmToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvEye;
      TextView tvEye = ViewBindings.findChildViewById(rootView, id);
      if (tvEye == null) {
        break missingId;
      }

      id = R.id.webview;
      GameWebView gameWebView = ViewBindings.findChildViewById(rootView, id);
      if (gameWebView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new AcSmGameWebBinding((RelativeLayout) rootView, binding_bottomBar, fullView,
          fullscreenViewBox, ivClose, ivEye, llEye, llFun, llTop, longClick, mockView, progressBar,
          statusBar, binding_toolbar, tvEye, gameWebView);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
