/*
 * Inflates or wraps the view tree of R.layout.item_mine_entry and exposes one image view and two
 * text views under a LinearLayout root. Both inflate overloads funnel into bind, which looks up
 * entry_arrow, entry_title and entry_value in that order and throws a NullPointerException naming
 * the first one absent.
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

public final class ItemMineEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView entryArrow;

  @NonNull
  public final TextView entryTitle;

  @NonNull
  public final TextView entryValue;

  /**
   * Private, so an instance exists only after bind has found all three views.
   */
  private ItemMineEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageView entryArrow,
      @NonNull TextView entryTitle, @NonNull TextView entryValue) {
    this.rootView = rootView;
    this.entryArrow = entryArrow;
    this.entryTitle = entryTitle;
    this.entryValue = entryValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. Attaching happens below when asked, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_mine_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.entry_arrow;
      // A view with this ID of a class other than ImageView fails here with a ClassCastException,
      // not the missing-view exception.
      ImageView entryArrow = ViewBindings.findChildViewById(rootView, id);
      if (entryArrow == null) {
        break missingId;
      }

      id = R.id.entry_title;
      TextView entryTitle = ViewBindings.findChildViewById(rootView, id);
      if (entryTitle == null) {
        break missingId;
      }

      id = R.id.entry_value;
      TextView entryValue = ViewBindings.findChildViewById(rootView, id);
      if (entryValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, after all three lookups have
      // succeeded.
      return new ItemMineEntryBinding((LinearLayout) rootView, entryArrow, entryTitle, entryValue);
    }
    // For example, if entry_value is absent, id holds that ID here and the name ends in
    // id/entry_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
