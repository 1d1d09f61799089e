/*
 * Inflates or wraps the view tree of R.layout.fragment_stats and exposes two looked-up
 * LinearLayout children plus the root. bind finds both children in order and throws a
 * NullPointerException naming the first absent one. The root must be a RelativeLayout, and
 * statsRoot refers to the same object as the private root.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout statsOverview;

  @NonNull
  public final LinearLayout statsRecentList;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by lookup.
   */
  @NonNull
  public final RelativeLayout statsRoot;

  private FragmentStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout statsOverview, @NonNull LinearLayout statsRecentList,
      @NonNull RelativeLayout statsRoot) {
    this.rootView = rootView;
    this.statsOverview = statsOverview;
    this.statsRecentList = statsRecentList;
    this.statsRoot = statsRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, so the inflated root,
    // not parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.stats_overview;
      LinearLayout statsOverview = ViewBindings.findChildViewById(rootView, id);
      if (statsOverview == null) {
        break missingId;
      }

      id = R.id.stats_recent_list;
      LinearLayout statsRecentList = ViewBindings.findChildViewById(rootView, id);
      if (statsRecentList == null) {
        break missingId;
      }

      // Cast after both lookups, so a missing child is reported before a root of the wrong class
      // would fail here.
      RelativeLayout statsRoot = (RelativeLayout) rootView;

      return new FragmentStatsBinding((RelativeLayout) rootView, statsOverview, statsRecentList,
          statsRoot);
    }
    // For example, if stats_recent_list is absent, id still holds that ID here and the name ends
    // in id/stats_recent_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
