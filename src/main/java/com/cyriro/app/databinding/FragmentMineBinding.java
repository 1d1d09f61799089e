/*
 * Inflates or wraps the view tree of R.layout.fragment_mine and exposes its required views as
 * final fields. Both inflate overloads end in bind, which looks up children in a fixed order and
 * throws on the first one that is absent. Two of the children are handed to the bind methods of
 * their own binding classes, so those fields hold nested bindings, not views. The root must be a
 * RelativeLayout, and mineRoot is that same object.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mineEntryList;

  @NonNull
  public final RelativeLayout mineRoot;

  @NonNull
  public final ScrollView mineScroll;

  /**
   * Holds the nested binding of the view with ID mine_title_view; reach the view itself through
   * that binding.
   */
  @NonNull
  public final ViewMineTitleBinding mineTitleView;

  @NonNull
  public final View mineTopSpacer;

  /**
   * Also a nested binding, built from the view with ID mine_user_login.
   */
  @NonNull
  public final ViewMineUserLoginBinding mineUserLogin;

  private FragmentMineBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mineEntryList, @NonNull RelativeLayout mineRoot,
      @NonNull ScrollView mineScroll, @NonNull ViewMineTitleBinding mineTitleView,
      @NonNull View mineTopSpacer, @NonNull ViewMineUserLoginBinding mineUserLogin) {
    this.rootView = rootView;
    this.mineEntryList = mineEntryList;
    this.mineRoot = mineRoot;
    this.mineScroll = mineScroll;
    this.mineTitleView = mineTitleView;
    this.mineTopSpacer = mineTopSpacer;
    this.mineUserLogin = mineUserLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned for bind, then attaches
    // by hand when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.mine_entry_list;
      LinearLayout mineEntryList = ViewBindings.findChildViewById(rootView, id);
      if (mineEntryList == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing; a root of another class fails this
      // cast.
      RelativeLayout mineRoot = (RelativeLayout) rootView;

      id = R.id.mine_scroll;
      ScrollView mineScroll = ViewBindings.findChildViewById(rootView, id);
      if (mineScroll == null) {
        break missingId;
      }

      id = R.id.mine_title_view;
      View mineTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mineTitleView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Anything it throws
      // leaves this method before mine_top_spacer and mine_user_login are checked.
      ViewMineTitleBinding binding_mineTitleView = ViewMineTitleBinding.bind(mineTitleView);

      id = R.id.mine_top_spacer;
      View mineTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (mineTopSpacer == null) {
        break missingId;
      }

      id = R.id.mine_user_login;
      View mineUserLogin = ViewBindings.findChildViewById(rootView, id);
      if (mineUserLogin == null) {
        break missingId;
      }
      ViewMineUserLoginBinding binding_mineUserLogin = ViewMineUserLoginBinding.bind(mineUserLogin);

      return new FragmentMineBinding((RelativeLayout) rootView, mineEntryList, mineRoot, mineScroll,
          binding_mineTitleView, mineTopSpacer, binding_mineUserLogin);
    }
    // id still holds the ID of the failed lookup, and this turns it into a name of the form
    // package:id/mine_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
