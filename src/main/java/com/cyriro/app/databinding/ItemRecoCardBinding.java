/*
 * Wraps the item_reco_card layout, whose LinearLayout root holds two TextViews and an ImageView,
 * and exposes those views as final fields. Both inflate overloads end in bind, which can also take
 * a root that was inflated elsewhere; bind looks up every child once, so later code reads fields
 * instead of searching the view tree.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ItemRecoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recoDesc;

  @NonNull
  public final ImageView recoIcon;

  @NonNull
  public final TextView recoTitle;

  private ItemRecoCardBinding(@NonNull LinearLayout rootView, @NonNull TextView recoDesc,
      @NonNull ImageView recoIcon, @NonNull TextView recoTitle) {
    this.rootView = rootView;
    this.recoDesc = recoDesc;
    this.recoIcon = recoIcon;
    this.recoTitle = recoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while the parent still supplies
    // layout params; attaching happens below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_reco_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecoCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break leaves the first missing view's ID for the
    // error; if reco_icon is absent, reco_title is never looked up and the message names
    // reco_icon.
    missingId: {
      id = R.id.reco_desc;
      TextView recoDesc = ViewBindings.findChildViewById(rootView, id);
      if (recoDesc == null) {
        break missingId;
      }

      id = R.id.reco_icon;
      ImageView recoIcon = ViewBindings.findChildViewById(rootView, id);
      if (recoIcon == null) {
        break missingId;
      }

      id = R.id.reco_title;
      TextView recoTitle = ViewBindings.findChildViewById(rootView, id);
      if (recoTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException is
      // thrown here.
      return new ItemRecoCardBinding((LinearLayout) rootView, recoDesc, recoIcon, recoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
