/*
 * Inflates or attaches the item_sm_sdk_hot_game_list layout and keeps typed references to its
 * FrameLayout root and three children. Both inflate overloads pass the inflated root to bind. bind
 * looks up iv_bg, iv_bg_animation and tv_title in that order, throws for the first one absent, and
 * otherwise hands all three, with the cast root, to the private constructor.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.widget.SMRoundedImageView;

public final class ItemSmSdkHotGameListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SMRoundedImageView ivBg;

  @NonNull
  public final ImageView ivBgAnimation;

  @NonNull
  public final TextView tvTitle;

  private ItemSmSdkHotGameListBinding(@NonNull FrameLayout rootView,
      @NonNull SMRoundedImageView ivBg, @NonNull ImageView ivBgAnimation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBgAnimation = ivBgAnimation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmSdkHotGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmSdkHotGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the root stays detached; it is added by hand only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_sm_sdk_hot_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmSdkHotGameListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // ivBg must be an SMRoundedImageView; the lookup returns it typed as the variable, so a view
      // of another class under this id fails with ClassCastException, not the missing-view path.
      id = R.id.iv_bg;
      SMRoundedImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_animation;
      ImageView ivBgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivBgAnimation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ItemSmSdkHotGameListBinding((FrameLayout) rootView, ivBg, ivBgAnimation, tvTitle);
    }
    // Reached only through a break, so id is the first of the three ids not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
