/*
 * Holds the views of the ac_my_game_full_video layout: a ConstraintLayout root and a media3
 * PlayerView inside it. Both inflate overloads create the layout and route into bind. bind
 * resolves the player view and builds the binding, or throws if the view is absent.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class AcMyGameFullVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final PlayerView playView;

  private AcMyGameFullVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull PlayerView playView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.playView = playView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMyGameFullVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMyGameFullVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params for the root; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_my_game_full_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMyGameFullVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clRoot is the root itself, so clRoot and getRoot return the same object; no lookup is
      // done, and a root of another type fails here with ClassCastException instead of the
      // missing-id path.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.playView;
      PlayerView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      return new AcMyGameFullVideoBinding((ConstraintLayout) rootView, clRoot, playView);
    }
    // Only reachable through the break above, so id already holds the playView id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
