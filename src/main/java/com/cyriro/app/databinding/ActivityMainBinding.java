/*
 * Wraps the activity_main layout in an object whose public fields hold its views, so callers reach
 * each view through a field instead of repeated lookups. An instance is obtained from one of the
 * inflate methods, which build the view tree from the layout resource and pass its root to bind,
 * or from bind called directly on a tree that already exists. bind resolves every required id in a
 * fixed order and either returns a binding with every field set or throws, so code holding an
 * instance can use any field without a null check.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view the whole layout hangs from; it stays private and is exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView centerIcon;

  @NonNull
  public final TextView centerLabel;

  /**
   * Same object as rootView, since bind fills both from the one root reference, so a change made
   * through either is seen through the other.
   */
  @NonNull
  public final FrameLayout mainRoot;

  @NonNull
  public final LinearLayout navCenter;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navMine;

  @NonNull
  public final LinearLayout navMistake;

  @NonNull
  public final LinearLayout navStats;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final LinearLayout tabHost;

  @NonNull
  public final ImageView tabIconHome;

  @NonNull
  public final ImageView tabIconMine;

  @NonNull
  public final ImageView tabIconMistake;

  @NonNull
  public final ImageView tabIconStats;

  @NonNull
  public final TextView tabLabelHome;

  @NonNull
  public final TextView tabLabelMine;

  @NonNull
  public final TextView tabLabelMistake;

  @NonNull
  public final TextView tabLabelStats;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final LinearLayout tabs;

  /**
   * Private, so bind is the only place an instance is created, which is what lets every field be
   * declared non-null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TextView centerIcon,
      @NonNull TextView centerLabel, @NonNull FrameLayout mainRoot,
      @NonNull LinearLayout navCenter, @NonNull LinearLayout navHome,
      @NonNull LinearLayout navMine, @NonNull LinearLayout navMistake,
      @NonNull LinearLayout navStats, @NonNull View tabDivider, @NonNull LinearLayout tabHost,
      @NonNull ImageView tabIconHome, @NonNull ImageView tabIconMine,
      @NonNull ImageView tabIconMistake, @NonNull ImageView tabIconStats,
      @NonNull TextView tabLabelHome, @NonNull TextView tabLabelMine,
      @NonNull TextView tabLabelMistake, @NonNull TextView tabLabelStats,
      @NonNull FrameLayout tabcontent, @NonNull LinearLayout tabs) {
    this.rootView = rootView;
    this.centerIcon = centerIcon;
    this.centerLabel = centerLabel;
    this.mainRoot = mainRoot;
    this.navCenter = navCenter;
    this.navHome = navHome;
    this.navMine = navMine;
    this.navMistake = navMistake;
    this.navStats = navStats;
    this.tabDivider = tabDivider;
    this.tabHost = tabHost;
    this.tabIconHome = tabIconHome;
    this.tabIconMine = tabIconMine;
    this.tabIconMistake = tabIconMistake;
    this.tabIconStats = tabIconStats;
    this.tabLabelHome = tabLabelHome;
    this.tabLabelMine = tabLabelMine;
    this.tabLabelMistake = tabLabelMistake;
    this.tabLabelStats = tabLabelStats;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root typed as FrameLayout, narrowing the plain View return type of the
    // ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root, so callers that will
    // add the view to a container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, even when attachToParent is true, so the
    // returned view is the layout's own root and not the parent; the parent is still passed so
    // LayoutInflater can build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any tree handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // holding that view's id; the first missing id in this order is the one reported, e.g. with
    // nav_home and tabs both absent the message names nav_home.
    missingId: {
      id = R.id.center_icon;
      // findChildViewById searches below rootView and its result type is inferred from the
      // variable, so a view with this id but of another class fails with ClassCastException rather
      // than returning null.
      TextView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.center_label;
      TextView centerLabel = ViewBindings.findChildViewById(rootView, id);
      if (centerLabel == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup; this throws ClassCastException if rootView
      // is not a FrameLayout, but only after the two lookups above have succeeded.
      FrameLayout mainRoot = (FrameLayout) rootView;

      id = R.id.nav_center;
      LinearLayout navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_home;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_mine;
      LinearLayout navMine = ViewBindings.findChildViewById(rootView, id);
      if (navMine == null) {
        break missingId;
      }

      id = R.id.nav_mistake;
      LinearLayout navMistake = ViewBindings.findChildViewById(rootView, id);
      if (navMistake == null) {
        break missingId;
      }

      id = R.id.nav_stats;
      LinearLayout navStats = ViewBindings.findChildViewById(rootView, id);
      if (navStats == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tab_host;
      LinearLayout tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      id = R.id.tab_icon_home;
      ImageView tabIconHome = ViewBindings.findChildViewById(rootView, id);
      if (tabIconHome == null) {
        break missingId;
      }

      id = R.id.tab_icon_mine;
      ImageView tabIconMine = ViewBindings.findChildViewById(rootView, id);
      if (tabIconMine == null) {
        break missingId;
      }

      id = R.id.tab_icon_mistake;
      ImageView tabIconMistake = ViewBindings.findChildViewById(rootView, id);
      if (tabIconMistake == null) {
        break missingId;
      }

      id = R.id.tab_icon_stats;
      ImageView tabIconStats = ViewBindings.findChildViewById(rootView, id);
      if (tabIconStats == null) {
        break missingId;
      }

      id = R.id.tab_label_home;
      TextView tabLabelHome = ViewBindings.findChildViewById(rootView, id);
      if (tabLabelHome == null) {
        break missingId;
      }

      id = R.id.tab_label_mine;
      TextView tabLabelMine = ViewBindings.findChildViewById(rootView, id);
      if (tabLabelMine == null) {
        break missingId;
      }

      id = R.id.tab_label_mistake;
      TextView tabLabelMistake = ViewBindings.findChildViewById(rootView, id);
      if (tabLabelMistake == null) {
        break missingId;
      }

      id = R.id.tab_label_stats;
      TextView tabLabelStats = ViewBindings.findChildViewById(rootView, id);
      if (tabLabelStats == null) {
        break missingId;
      }

      id = R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no argument here is null.
      return new ActivityMainBinding((FrameLayout) rootView, centerIcon, centerLabel, mainRoot,
          navCenter, navHome, navMine, navMistake, navStats, tabDivider, tabHost, tabIconHome,
          tabIconMine, tabIconMistake, tabIconStats, tabLabelHome, tabLabelMine, tabLabelMistake,
          tabLabelStats, tabcontent, tabs);
    }
    // Turns the numeric id into its resource name, e.g. "com.cyriro.app:id/nav_home", so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws here instead of returning, so every binding it returns has all fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
