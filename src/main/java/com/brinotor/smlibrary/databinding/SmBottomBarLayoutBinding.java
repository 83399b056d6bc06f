/*
 * Inflates or attaches the sm_bottom_bar_layout layout and keeps typed references to its CardView
 * root and four ImageViews. Both inflate overloads pass the inflated root to bind. bind takes
 * bottomToolbar from the root itself, then looks up home_button, refresh_button, web_back and
 * web_next in that order, throws for the first id not found, and builds the holder.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class SmBottomBarLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the root view itself, so it is the same instance getRoot returns.
   */
  @NonNull
  public final CardView bottomToolbar;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final ImageView webBack;

  @NonNull
  public final ImageView webNext;

  private SmBottomBarLayoutBinding(@NonNull CardView rootView, @NonNull CardView bottomToolbar,
      @NonNull ImageView homeButton, @NonNull ImageView refreshButton, @NonNull ImageView webBack,
      @NonNull ImageView webNext) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.homeButton = homeButton;
    this.refreshButton = refreshButton;
    this.webBack = webBack;
    this.webNext = webNext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmBottomBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmBottomBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the root is left detached; it is added here only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sm_bottom_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmBottomBarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The toolbar is the root, so there is no id lookup and nothing to report; a root of another
      // class throws ClassCastException here.
      CardView bottomToolbar = (CardView) rootView;

      id = R.id.home_button;
      ImageView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.web_back;
      ImageView webBack = ViewBindings.findChildViewById(rootView, id);
      if (webBack == null) {
        break missingId;
      }

      id = R.id.web_next;
      ImageView webNext = ViewBindings.findChildViewById(rootView, id);
      if (webNext == null) {
        break missingId;
      }

      // rootView is cast again here; it and bottomToolbar refer to the same CardView.
      return new SmBottomBarLayoutBinding((CardView) rootView, bottomToolbar, homeButton,
          refreshButton, webBack, webNext);
    }
    // id holds the first of the four ImageView ids that was not found; for example, if only
    // web_next is missing, it is R.id.web_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
