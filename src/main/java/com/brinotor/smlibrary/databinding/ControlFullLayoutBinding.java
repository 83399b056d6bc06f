/*
 * Binds the control_full_layout views, which are inflated into a parent supplied by the caller
 * rather than under a root of their own. It exposes ten of them: a RoundLinearLayout bottom bar,
 * close and full icons, and seven views with media3 UI ids (center controls, controls background,
 * position, duration, play/pause button, time bar and time row). inflate adds the layout to the
 * parent and then binds against the parent, so the parent becomes the binding root. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundLinearLayout;

public final class ControlFullLayoutBinding implements ViewBinding {
  /**
   * Holds whichever view bind was given: the parent when created through inflate. It is typed as a
   * plain View, so any container type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundLinearLayout bottomView;

  @NonNull
  public final LinearLayout exoCenterControls;

  @NonNull
  public final View exoControlsBackground;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final LinearLayout exoTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFull;

  private ControlFullLayoutBinding(@NonNull View rootView, @NonNull RoundLinearLayout bottomView,
      @NonNull LinearLayout exoCenterControls, @NonNull View exoControlsBackground,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull LinearLayout exoTime, @NonNull ImageView ivClose, @NonNull ImageView ivFull) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.exoCenterControls = exoCenterControls;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoTime = exoTime;
    this.ivClose = ivClose;
    this.ivFull = ivFull;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlFullLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory, because the layout is inflated straight into it and it then serves
    // as the binding root. A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent; this
    // class offers no form that leaves them detached.
    inflater.inflate(R.layout.control_full_layout, parent);
    // Lookups therefore search every descendant of parent, not only the views that were just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static ControlFullLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomView;
      RoundLinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // This id and the six that follow come from androidx.media3.ui.R, not this library's R.
      id = androidx.media3.ui.R.id.exo_center_controls;
      LinearLayout exoCenterControls = ViewBindings.findChildViewById(rootView, id);
      if (exoCenterControls == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_controls_background;
      View exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      // The view under exo_progress must be a DefaultTimeBar, or the assignment throws
      // ClassCastException.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_time;
      LinearLayout exoTime = ViewBindings.findChildViewById(rootView, id);
      if (exoTime == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFull;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      // No cast is needed because the root is a plain View.
      return new ControlFullLayoutBinding(rootView, bottomView, exoCenterControls,
          exoControlsBackground, exoDuration, exoPlayPause, exoPosition, exoProgress, exoTime,
          ivClose, ivFull);
    }
    // For example, if ivClose is absent, the eight lookups before it succeed and the message names
    // ivClose; ivFull is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
