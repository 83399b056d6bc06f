/*
 * Binds the toolbar layout. inflate builds the RelativeLayout tree, optionally attaching it to a
 * parent, and bind looks up the edit field, the sign dot and the user icon in that order. The
 * first one not found ends the lookup with a NullPointerException naming its id.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView;

/**
 * Holds the sm_toolbar_layout views (search box, sign-in dot, user icon) under a RelativeLayout root.
 */
public final class SmToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RoundTextView ivSignDot;

  @NonNull
  public final ImageView userIcon;

  private SmToolbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editText,
      @NonNull RoundTextView ivSignDot,
      @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivSignDot = ivSignDot;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the toolbar root; the parent only lends
    // layout parameters, and addView then attaches it when asked.
    View root = inflater.inflate(R.layout.sm_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookup order decides which id is reported. For example, with both ivSignDot and userIcon
    // missing, only ivSignDot appears in the message.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivSignDot;
      RoundTextView ivSignDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSignDot == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new SmToolbarLayoutBinding((RelativeLayout) rootView, editText, ivSignDot, userIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
