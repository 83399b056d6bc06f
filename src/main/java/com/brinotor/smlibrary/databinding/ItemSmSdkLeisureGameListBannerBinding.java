/*
 * Inflates or attaches the item_sm_sdk_leisure_game_list_banner layout and keeps typed references
 * to its LinearLayout root and one RecyclerView. Both inflate overloads pass the inflated root to
 * bind, which finds rv_leisure or throws.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;

public final class ItemSmSdkLeisureGameListBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound only by id; its adapter and layout manager are set elsewhere, not by this binding.
   */
  @NonNull
  public final RecyclerView rvLeisure;

  private ItemSmSdkLeisureGameListBannerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLeisure) {
    this.rootView = rootView;
    this.rvLeisure = rvLeisure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmSdkLeisureGameListBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmSdkLeisureGameListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent gives the root parent-based layout params while keeping it as
    // the returned view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sm_sdk_leisure_game_list_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmSdkLeisureGameListBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.rv_leisure;
      RecyclerView rvLeisure = ViewBindings.findChildViewById(rootView, id);
      if (rvLeisure == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemSmSdkLeisureGameListBannerBinding((LinearLayout) rootView, rvLeisure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
