/*
 * Binds the dia_full_select layout, whose root must be a RoundLinearLayout, to twelve final
 * fields: six text views, one image view and five linear-layout rows. Both inflate overloads end
 * in bind, and callers can also call bind directly on an already inflated view. bind looks up
 * every child by id in a fixed order and fails with a NullPointerException naming the first
 * missing id. The constructor runs only after every lookup succeeds, so a returned binding never
 * holds a null field.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundLinearLayout;

public final class DiaFullSelectBinding implements ViewBinding {
  /**
   * Typed as RoundLinearLayout so that getRoot can return that type without a cast at the call
   * site.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView fllow;

  @NonNull
  public final TextView home;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llRotion;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final TextView rotion;

  @NonNull
  public final TextView tvCacle;

  private DiaFullSelectBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView back,
      @NonNull TextView fllow, @NonNull TextView home, @NonNull ImageView ivCollect,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llCollect, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llRefresh, @NonNull LinearLayout llRotion, @NonNull TextView refresh,
      @NonNull TextView rotion, @NonNull TextView tvCacle) {
    this.rootView = rootView;
    this.back = back;
    this.fllow = fllow;
    this.home = home;
    this.ivCollect = ivCollect;
    this.llBack = llBack;
    this.llCollect = llCollect;
    this.llHome = llHome;
    this.llRefresh = llRefresh;
    this.llRotion = llRotion;
    this.refresh = refresh;
    this.rotion = rotion;
    this.tvCacle = tvCacle;
  }

  /**
   * Narrows the ViewBinding return type from View to RoundLinearLayout.
   */
  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaFullSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaFullSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.dia_full_select, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaFullSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is updated before each lookup so that the error path below can report exactly which view
    // was missing.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fllow;
      TextView fllow = ViewBindings.findChildViewById(rootView, id);
      if (fllow == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.llRotion;
      LinearLayout llRotion = ViewBindings.findChildViewById(rootView, id);
      if (llRotion == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rotion;
      TextView rotion = ViewBindings.findChildViewById(rootView, id);
      if (rotion == null) {
        break missingId;
      }

      id = R.id.tvCacle;
      TextView tvCacle = ViewBindings.findChildViewById(rootView, id);
      if (tvCacle == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups have succeeded, so a root of any other type
      // still passes the child checks and then fails here with a ClassCastException.
      return new DiaFullSelectBinding((RoundLinearLayout) rootView, back, fllow, home, ivCollect,
          llBack, llCollect, llHome, llRefresh, llRotion, refresh, rotion, tvCacle);
    }
    // Turns the int id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
