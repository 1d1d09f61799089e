/*
 * Inflates or wraps the view tree of R.layout.item_homework, whose root must be a LinearLayout,
 * and exposes one image view and four text views as final fields. Each inflate path goes through
 * bind, which finds the five children in order and builds the object only when all of them exist.
 * Otherwise it throws a NullPointerException naming the first ID not found.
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

public final class ItemHomeworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCover;

  @NonNull
  public final TextView itemMeta;

  @NonNull
  public final TextView itemRate;

  @NonNull
  public final TextView itemTag;

  @NonNull
  public final TextView itemTitle;

  private ItemHomeworkBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemCover,
      @NonNull TextView itemMeta, @NonNull TextView itemRate, @NonNull TextView itemTag,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemCover = itemCover;
    this.itemMeta = itemMeta;
    this.itemRate = itemRate;
    this.itemTag = itemTag;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from parent while leaving
    // it detached, unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.item_homework, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Checked first, so if item_cover and item_title are both absent, only item_cover is named.
      id = R.id.item_cover;
      ImageView itemCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCover == null) {
        break missingId;
      }

      id = R.id.item_meta;
      TextView itemMeta = ViewBindings.findChildViewById(rootView, id);
      if (itemMeta == null) {
        break missingId;
      }

      id = R.id.item_rate;
      TextView itemRate = ViewBindings.findChildViewById(rootView, id);
      if (itemRate == null) {
        break missingId;
      }

      id = R.id.item_tag;
      TextView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root cast is done only after all five lookups, so a root that is not a LinearLayout
      // throws a ClassCastException only when every child exists.
      return new ItemHomeworkBinding((LinearLayout) rootView, itemCover, itemMeta, itemRate,
          itemTag, itemTitle);
    }
    // Produces a name such as package:id/item_meta from the ID left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
