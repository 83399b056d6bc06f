/*
 * Binds the activity_sm_sdk_game_list_sub layout, whose root is a RelativeLayout, to typed fields:
 * a top frame, a back icon, a RecyclerView for the list, the title text and the root itself.
 * inflate creates the layout and passes the root to bind. bind resolves each child by id and
 * throws a NullPointerException naming the first one it cannot find. Once constructed, all fields
 * are non-null and never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class ActivitySmSdkGameListSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * Holds the same object as the private rootView, exposed publicly.
   */
  @NonNull
  public final RelativeLayout smRoot;

  @NonNull
  public final TextView tvTitle;

  private ActivitySmSdkGameListSubBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTop, @NonNull ImageView ivBack, @NonNull RecyclerView rvGameList,
      @NonNull RelativeLayout smRoot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.rvGameList = rvGameList;
    this.smRoot = smRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmSdkGameListSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmSdkGameListSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the view is attached below, if at all, so that bind
    // works on the layout root.
    View root = inflater.inflate(R.layout.activity_sm_sdk_game_list_sub, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmSdkGameListSubBinding bind(@NonNull View rootView) {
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

      id = R.id.rv_game_list;
      RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      // A direct cast with no lookup. A root of another type throws ClassCastException before
      // tv_title is checked.
      RelativeLayout smRoot = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySmSdkGameListSubBinding((RelativeLayout) rootView, flTop, ivBack,
          rvGameList, smRoot, tvTitle);
    }
    // For example, with rv_game_list absent, fl_top and iv_back are found and the message reports
    // rv_game_list; views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
