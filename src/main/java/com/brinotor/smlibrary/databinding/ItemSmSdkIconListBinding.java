/*
 * Inflates or attaches the item_sm_sdk_icon_list layout and keeps typed references to its
 * RelativeLayout root and five children. Both inflate overloads pass the inflated root to bind.
 * bind looks up cardView, iv_bg, ivSignDot, ivVip and tv_name in that order, throws for the first
 * id not found, and otherwise builds the holder with the root cast to RelativeLayout.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

public final class ItemSmSdkIconListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivBg;

  /**
   * Typed as RoundTextView, so the view under ivSignDot must be that class; a different class
   * would fail the lookup's assignment with ClassCastException.
   */
  @NonNull
  public final RoundTextView ivSignDot;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvName;

  private ItemSmSdkIconListBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivBg, @NonNull RoundTextView ivSignDot, @NonNull ImageView ivVip,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBg = ivBg;
    this.ivSignDot = ivSignDot;
    this.ivVip = ivVip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmSdkIconListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmSdkIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but left detached, then added here only
    // on request; this keeps the return value the root, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sm_sdk_icon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmSdkIconListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the throw below name the missing view; if
      // cardView and iv_bg are found but ivSignDot is not, id is R.id.ivSignDot at the break.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivSignDot;
      RoundTextView ivSignDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSignDot == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ItemSmSdkIconListBinding((RelativeLayout) rootView, cardView, ivBg, ivSignDot,
          ivVip, tvName);
    }
    // Converts the int id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
