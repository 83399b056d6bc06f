/*
 * Binds the control_layout layout by inflating its views directly into a caller-supplied parent
 * and then treating that parent as the binding's root. bind resolves five required children by id
 * into final fields. Three of those ids come from the Media3 UI library's R class and two from
 * this library's R, so the layout must contain both sets. The first lookup that fails stops
 * binding with a NullPointerException naming the missing id.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class ControlLayoutBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, and getRoot returns it as is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout exoCenterControls;

  @NonNull
  public final View exoControlsBackground;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFull;

  private ControlLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout exoCenterControls, @NonNull View exoControlsBackground,
      @NonNull ImageButton exoPlayPause, @NonNull ImageView ivClose, @NonNull ImageView ivFull) {
    this.rootView = rootView;
    this.exoCenterControls = exoCenterControls;
    this.exoControlsBackground = exoControlsBackground;
    this.exoPlayPause = exoPlayPause;
    this.ivClose = ivClose;
    this.ivFull = ivFull;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be optional here, because the inflated views are attached to it and it is
    // then bound as the root; a null parent fails at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the new views to parent, so bind searches
    // parent itself rather than a separate inflated view.
    inflater.inflate(R.layout.control_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ControlLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the first view in this
    // order that was not found.
    missingId: {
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

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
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

      return new ControlLayoutBinding(rootView, exoCenterControls, exoControlsBackground,
          exoPlayPause, ivClose, ivFull);
    }
    // getResourceName yields the full package:type/entry name, so the message shows the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
