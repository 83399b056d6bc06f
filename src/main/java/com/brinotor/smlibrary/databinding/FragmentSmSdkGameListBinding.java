/*
 * Holds typed references to the child views of the fragment_sm_sdk_game_list layout, so callers
 * can reach them without their own id lookups. Either inflate overload builds the view tree from
 * that layout and hands its root to bind. bind looks up each required child id in a fixed order
 * and passes the views to the private constructor only when every one is found. A missing id stops
 * the lookups and raises a NullPointerException naming that id, so no instance ever holds a null
 * view. The root must be a RelativeLayout, because bind casts it to one and getRoot returns it as
 * one.
 */
package com.brinotor.smlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.banner.Banner;
import com.brinotor.smlibrary.widget.circleIndicator.SMCircleIndicator;
import com.brinotor.smlibrary.widget.looper.SmAutoRecyclerView;

public final class FragmentSmSdkGameListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view bind received, cast to
   * RelativeLayout, not a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is final and set once by the constructor from a non-null lookup
   * in bind, so callers can use it without null checks for the life of this binding.
   */
  @NonNull
  public final Banner adBanner;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final ImageView iv3DMore;

  @NonNull
  public final ImageView iv3dIcon;

  @NonNull
  public final ImageView ivDanceMore;

  @NonNull
  public final ImageView ivH5GameMore;

  @NonNull
  public final ImageView ivHotMore;

  @NonNull
  public final ImageView ivLeisureMore;

  @NonNull
  public final LinearLayout ll3DMore;

  @NonNull
  public final LinearLayout ll3dContainer;

  @NonNull
  public final ConstraintLayout llGameRight;

  @NonNull
  public final ConstraintLayout llH5Game;

  @NonNull
  public final ConstraintLayout llHotContainer;

  @NonNull
  public final LinearLayout llLeisureContainer;

  @NonNull
  public final RelativeLayout rlDanceTitle;

  @NonNull
  public final RelativeLayout rlH5GameTitle;

  @NonNull
  public final RelativeLayout rlHotTitle;

  @NonNull
  public final RelativeLayout rlLeisureTitle;

  /**
   * Typed as SmAutoRecyclerView rather than a plain RecyclerView, so the view under rv_3d_list
   * must be of that class or bind fails at its lookup.
   */
  @NonNull
  public final SmAutoRecyclerView rv3dList;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final RecyclerView rvH5gameList;

  @NonNull
  public final RecyclerView rvHotBottomList;

  @NonNull
  public final RecyclerView rvHotList;

  /**
   * Holds a TextView, not a list, even though its name starts with rv like the list fields around
   * it.
   */
  @NonNull
  public final TextView rvHotSubTitle;

  @NonNull
  public final RecyclerView rvIconList;

  @NonNull
  public final RecyclerView rvLeisureList;

  /**
   * This field and smCircleIndicator are SMCircleIndicator, and smBannerNew is another
   * SmAutoRecyclerView; a layout that puts a different view class under any of these ids makes
   * bind throw ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final SMCircleIndicator sm3dCircleIndicator;

  @NonNull
  public final SmAutoRecyclerView smBannerNew;

  @NonNull
  public final SMCircleIndicator smCircleIndicator;

  @NonNull
  public final LinearLayout smFlTopBanner;

  @NonNull
  public final NestedScrollView smNestedScrollView;

  @NonNull
  public final TextView tv3DMore;

  @NonNull
  public final TextView tv3dTitle;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvDanceMore;

  @NonNull
  public final TextView tvDanceName;

  @NonNull
  public final TextView tvH5GameMore;

  @NonNull
  public final TextView tvH5GameName;

  @NonNull
  public final TextView tvHotMore;

  @NonNull
  public final TextView tvHotTitle;

  @NonNull
  public final TextView tvLeisureMore;

  @NonNull
  public final TextView tvLeisureName;

  /**
   * Private, so bind is the only way to build an instance. Many neighbouring parameters share a
   * type, for example the run of eleven TextView parameters at the end, so a swapped argument in
   * bind would still compile and silently bind the wrong view; the call in bind must follow this
   * order exactly.
   */
  private FragmentSmSdkGameListBinding(@NonNull RelativeLayout rootView, @NonNull Banner adBanner,
      @NonNull ConstraintLayout adContent, @NonNull ImageView iv3DMore,
      @NonNull ImageView iv3dIcon, @NonNull ImageView ivDanceMore,
      @NonNull ImageView ivH5GameMore, @NonNull ImageView ivHotMore,
      @NonNull ImageView ivLeisureMore, @NonNull LinearLayout ll3DMore,
      @NonNull LinearLayout ll3dContainer, @NonNull ConstraintLayout llGameRight,
      @NonNull ConstraintLayout llH5Game, @NonNull ConstraintLayout llHotContainer,
      @NonNull LinearLayout llLeisureContainer, @NonNull RelativeLayout rlDanceTitle,
      @NonNull RelativeLayout rlH5GameTitle, @NonNull RelativeLayout rlHotTitle,
      @NonNull RelativeLayout rlLeisureTitle, @NonNull SmAutoRecyclerView rv3dList,
      @NonNull RecyclerView rvGameList, @NonNull RecyclerView rvH5gameList,
      @NonNull RecyclerView rvHotBottomList, @NonNull RecyclerView rvHotList,
      @NonNull TextView rvHotSubTitle, @NonNull RecyclerView rvIconList,
      @NonNull RecyclerView rvLeisureList, @NonNull SMCircleIndicator sm3dCircleIndicator,
      @NonNull SmAutoRecyclerView smBannerNew, @NonNull SMCircleIndicator smCircleIndicator,
      @NonNull LinearLayout smFlTopBanner, @NonNull NestedScrollView smNestedScrollView,
      @NonNull TextView tv3DMore, @NonNull TextView tv3dTitle, @NonNull TextView tvAdTitle,
      @NonNull TextView tvDanceMore, @NonNull TextView tvDanceName, @NonNull TextView tvH5GameMore,
      @NonNull TextView tvH5GameName, @NonNull TextView tvHotMore, @NonNull TextView tvHotTitle,
      @NonNull TextView tvLeisureMore, @NonNull TextView tvLeisureName) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adContent = adContent;
    this.iv3DMore = iv3DMore;
    this.iv3dIcon = iv3dIcon;
    this.ivDanceMore = ivDanceMore;
    this.ivH5GameMore = ivH5GameMore;
    this.ivHotMore = ivHotMore;
    this.ivLeisureMore = ivLeisureMore;
    this.ll3DMore = ll3DMore;
    this.ll3dContainer = ll3dContainer;
    this.llGameRight = llGameRight;
    this.llH5Game = llH5Game;
    this.llHotContainer = llHotContainer;
    this.llLeisureContainer = llLeisureContainer;
    this.rlDanceTitle = rlDanceTitle;
    this.rlH5GameTitle = rlH5GameTitle;
    this.rlHotTitle = rlHotTitle;
    this.rlLeisureTitle = rlLeisureTitle;
    this.rv3dList = rv3dList;
    this.rvGameList = rvGameList;
    this.rvH5gameList = rvH5gameList;
    this.rvHotBottomList = rvHotBottomList;
    this.rvHotList = rvHotList;
    this.rvHotSubTitle = rvHotSubTitle;
    this.rvIconList = rvIconList;
    this.rvLeisureList = rvLeisureList;
    this.sm3dCircleIndicator = sm3dCircleIndicator;
    this.smBannerNew = smBannerNew;
    this.smCircleIndicator = smCircleIndicator;
    this.smFlTopBanner = smFlTopBanner;
    this.smNestedScrollView = smNestedScrollView;
    this.tv3DMore = tv3DMore;
    this.tv3dTitle = tv3dTitle;
    this.tvAdTitle = tvAdTitle;
    this.tvDanceMore = tvDanceMore;
    this.tvDanceName = tvDanceName;
    this.tvH5GameMore = tvH5GameMore;
    this.tvH5GameName = tvH5GameName;
    this.tvHotMore = tvHotMore;
    this.tvHotTitle = tvHotTitle;
    this.tvLeisureMore = tvLeisureMore;
    this.tvLeisureName = tvLeisureName;
  }

  /**
   * Returns the same root that bind was given. After the one-argument inflate this root has no
   * parent, so the caller has to add it to a hierarchy itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and attachToParent false. With a null
   * parent the inflater has nothing to build layout params from, so the root's own layout params
   * from the file are not applied until the caller attaches it.
   */
  @NonNull
  public static FragmentSmSdkGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root afterwards when asked. If the
   * inflater attached, it would return the parent, and bind would then search and cast the wrong
   * view.
   */
  @NonNull
  public static FragmentSmSdkGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is off, so the inflater can build layout params
    // for the root that match that parent's type.
    View root = inflater.inflate(R.layout.fragment_sm_sdk_game_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from the same layout. It either returns a complete
   * binding or throws; it never returns a partial one.
   */
  @NonNull
  public static FragmentSmSdkGameListBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // Each lookup assigns id before it searches, so the single exit after this block always knows
    // which id failed. Example: if ad_banner is found but adContent is not, the second break
    // leaves id equal to R.id.adContent, and the remaining lookups never run.
    missingId: {
      id = R.id.ad_banner;
      // findChildViewById returns a generic type that is cast on assignment. A view of the wrong
      // class under this id therefore throws ClassCastException on this line, before the null
      // check is reached.
      Banner adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      // The order of lookups matters only for reporting: when several ids are absent, the
      // exception names whichever comes first in this sequence.
      id = R.id.adContent;
      ConstraintLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.iv3DMore;
      ImageView iv3DMore = ViewBindings.findChildViewById(rootView, id);
      if (iv3DMore == null) {
        break missingId;
      }

      id = R.id.iv_3d_icon;
      ImageView iv3dIcon = ViewBindings.findChildViewById(rootView, id);
      if (iv3dIcon == null) {
        break missingId;
      }

      id = R.id.ivDanceMore;
      ImageView ivDanceMore = ViewBindings.findChildViewById(rootView, id);
      if (ivDanceMore == null) {
        break missingId;
      }

      id = R.id.ivH5GameMore;
      ImageView ivH5GameMore = ViewBindings.findChildViewById(rootView, id);
      if (ivH5GameMore == null) {
        break missingId;
      }

      id = R.id.ivHotMore;
      ImageView ivHotMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHotMore == null) {
        break missingId;
      }

      id = R.id.ivLeisureMore;
      ImageView ivLeisureMore = ViewBindings.findChildViewById(rootView, id);
      if (ivLeisureMore == null) {
        break missingId;
      }

      id = R.id.ll3DMore;
      LinearLayout ll3DMore = ViewBindings.findChildViewById(rootView, id);
      if (ll3DMore == null) {
        break missingId;
      }

      id = R.id.ll_3d_container;
      LinearLayout ll3dContainer = ViewBindings.findChildViewById(rootView, id);
      if (ll3dContainer == null) {
        break missingId;
      }

      id = R.id.ll_game_right;
      ConstraintLayout llGameRight = ViewBindings.findChildViewById(rootView, id);
      if (llGameRight == null) {
        break missingId;
      }

      id = R.id.ll_h5_game;
      ConstraintLayout llH5Game = ViewBindings.findChildViewById(rootView, id);
      if (llH5Game == null) {
        break missingId;
      }

      id = R.id.ll_hot_container;
      ConstraintLayout llHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHotContainer == null) {
        break missingId;
      }

      id = R.id.ll_leisure_container;
      LinearLayout llLeisureContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeisureContainer == null) {
        break missingId;
      }

      id = R.id.rlDanceTitle;
      RelativeLayout rlDanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlDanceTitle == null) {
        break missingId;
      }

      id = R.id.rlH5GameTitle;
      RelativeLayout rlH5GameTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlH5GameTitle == null) {
        break missingId;
      }

      id = R.id.rlHotTitle;
      RelativeLayout rlHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlHotTitle == null) {
        break missingId;
      }

      id = R.id.rlLeisureTitle;
      RelativeLayout rlLeisureTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLeisureTitle == null) {
        break missingId;
      }

      // The first of the SmAutoRecyclerView lookups; a plain RecyclerView under this id fails here
      // with a class cast error, not the missing-view message.
      id = R.id.rv_3d_list;
      SmAutoRecyclerView rv3dList = ViewBindings.findChildViewById(rootView, id);
      if (rv3dList == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      id = R.id.rv_h5game_list;
      RecyclerView rvH5gameList = ViewBindings.findChildViewById(rootView, id);
      if (rvH5gameList == null) {
        break missingId;
      }

      id = R.id.rv_hot_bottom_list;
      RecyclerView rvHotBottomList = ViewBindings.findChildViewById(rootView, id);
      if (rvHotBottomList == null) {
        break missingId;
      }

      id = R.id.rv_hot_list;
      RecyclerView rvHotList = ViewBindings.findChildViewById(rootView, id);
      if (rvHotList == null) {
        break missingId;
      }

      id = R.id.rv_hot_sub_title;
      TextView rvHotSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSubTitle == null) {
        break missingId;
      }

      id = R.id.rv_icon_list;
      RecyclerView rvIconList = ViewBindings.findChildViewById(rootView, id);
      if (rvIconList == null) {
        break missingId;
      }

      id = R.id.rv_Leisure_list;
      RecyclerView rvLeisureList = ViewBindings.findChildViewById(rootView, id);
      if (rvLeisureList == null) {
        break missingId;
      }

      id = R.id.sm3dCircleIndicator;
      SMCircleIndicator sm3dCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sm3dCircleIndicator == null) {
        break missingId;
      }

      id = R.id.sm_bannerNew;
      SmAutoRecyclerView smBannerNew = ViewBindings.findChildViewById(rootView, id);
      if (smBannerNew == null) {
        break missingId;
      }

      id = R.id.sm_circleIndicator;
      SMCircleIndicator smCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (smCircleIndicator == null) {
        break missingId;
      }

      id = R.id.sm_flTopBanner;
      LinearLayout smFlTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (smFlTopBanner == null) {
        break missingId;
      }

      id = R.id.sm_nestedScrollView;
      NestedScrollView smNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (smNestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv3DMore;
      TextView tv3DMore = ViewBindings.findChildViewById(rootView, id);
      if (tv3DMore == null) {
        break missingId;
      }

      id = R.id.tv_3d_title;
      TextView tv3dTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv3dTitle == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_dance_more;
      TextView tvDanceMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDanceMore == null) {
        break missingId;
      }

      id = R.id.tv_dance_name;
      TextView tvDanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDanceName == null) {
        break missingId;
      }

      id = R.id.tv_h5_game_more;
      TextView tvH5GameMore = ViewBindings.findChildViewById(rootView, id);
      if (tvH5GameMore == null) {
        break missingId;
      }

      id = R.id.tv_h5_game_name;
      TextView tvH5GameName = ViewBindings.findChildViewById(rootView, id);
      if (tvH5GameName == null) {
        break missingId;
      }

      id = R.id.tvHotMore;
      TextView tvHotMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHotMore == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      TextView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      id = R.id.tv_leisure_more;
      TextView tvLeisureMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLeisureMore == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every earlier check passed.
      id = R.id.tv_leisure_name;
      TextView tvLeisureName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeisureName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all the lookups. A root of another class that has
      // every child present throws ClassCastException here, while one that is also missing a child
      // throws NullPointerException first.
      return new FragmentSmSdkGameListBinding((RelativeLayout) rootView, adBanner, adContent,
          iv3DMore, iv3dIcon, ivDanceMore, ivH5GameMore, ivHotMore, ivLeisureMore, ll3DMore,
          ll3dContainer, llGameRight, llH5Game, llHotContainer, llLeisureContainer, rlDanceTitle,
          rlH5GameTitle, rlHotTitle, rlLeisureTitle, rv3dList, rvGameList, rvH5gameList,
          rvHotBottomList, rvHotList, rvHotSubTitle, rvIconList, rvLeisureList, sm3dCircleIndicator,
          smBannerNew, smCircleIndicator, smFlTopBanner, smNestedScrollView, tv3DMore, tv3dTitle,
          tvAdTitle, tvDanceMore, tvDanceName, tvH5GameMore, tvH5GameName, tvHotMore, tvHotTitle,
          tvLeisureMore, tvLeisureName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException whose message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
