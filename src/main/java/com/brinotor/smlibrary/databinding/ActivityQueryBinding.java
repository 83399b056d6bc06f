/*
 * Gives typed access to the activity_query layout: a RelativeLayout root with an EditText, four
 * ImageViews, a TextView, a LinearLayout, a RoundLinearLayout and a RecyclerView. Both inflate
 * overloads create the layout and finish in bind. Callers that already have a root can call bind
 * directly. bind checks all nine required children in a fixed order and throws on the first absent
 * one, so an instance only exists with every field set.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundLinearLayout;

public final class ActivityQueryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so another root type cannot
   * produce a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout queryBarTheme;

  @NonNull
  public final ImageView queryButton;

  @NonNull
  public final RoundLinearLayout rlList;

  @NonNull
  public final RecyclerView rvGame;

  @NonNull
  public final ImageView searchDownButton;

  @NonNull
  public final TextView searchType;

  private ActivityQueryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView clearText, @NonNull EditText editText,
      @NonNull LinearLayout queryBarTheme, @NonNull ImageView queryButton,
      @NonNull RoundLinearLayout rlList, @NonNull RecyclerView rvGame,
      @NonNull ImageView searchDownButton, @NonNull TextView searchType) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearText = clearText;
    this.editText = editText;
    this.queryBarTheme = queryBarTheme;
    this.queryButton = queryButton;
    this.rlList = rlList;
    this.rvGame = rvGame;
    this.searchDownButton = searchDownButton;
    this.searchType = searchType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id naming the first missing view; with
    // edit_text and rvGame both absent, the error names edit_text because it is checked third and
    // rvGame seventh.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.query_bar_theme;
      LinearLayout queryBarTheme = ViewBindings.findChildViewById(rootView, id);
      if (queryBarTheme == null) {
        break missingId;
      }

      id = R.id.query_button;
      ImageView queryButton = ViewBindings.findChildViewById(rootView, id);
      if (queryButton == null) {
        break missingId;
      }

      id = R.id.rlList;
      RoundLinearLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rvGame;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.search_down_button;
      ImageView searchDownButton = ViewBindings.findChildViewById(rootView, id);
      if (searchDownButton == null) {
        break missingId;
      }

      id = R.id.search_type;
      TextView searchType = ViewBindings.findChildViewById(rootView, id);
      if (searchType == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the RelativeLayout cast throws
      // ClassCastException for a root of any other type.
      return new ActivityQueryBinding((RelativeLayout) rootView, backButton, clearText, editText,
          queryBarTheme, queryButton, rlList, rvGame, searchDownButton, searchType);
    }
    // Only reached through a break; getResourceName turns the recorded id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
