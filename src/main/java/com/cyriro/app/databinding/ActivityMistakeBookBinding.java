/*
 * Holds the views of the activity_mistake_book layout in public fields, with the root FrameLayout
 * exposed through getRoot. inflate builds the view tree and hands its root to bind, which resolves
 * each required id in order and either returns a fully populated binding or throws, naming the
 * first id it could not find.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ActivityMistakeBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnMistakeBack;

  @NonNull
  public final TextView mistakeCount;

  @NonNull
  public final LinearLayout mistakeList;

  /**
   * Same object as rootView, since bind fills both from the one root reference.
   */
  @NonNull
  public final FrameLayout mistakeRoot;

  @NonNull
  public final ScrollView mistakeScroll;

  private ActivityMistakeBookBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnMistakeBack, @NonNull TextView mistakeCount,
      @NonNull LinearLayout mistakeList, @NonNull FrameLayout mistakeRoot,
      @NonNull ScrollView mistakeScroll) {
    this.rootView = rootView;
    this.btnMistakeBack = btnMistakeBack;
    this.mistakeCount = mistakeCount;
    this.mistakeList = mistakeList;
    this.mistakeRoot = mistakeRoot;
    this.mistakeScroll = mistakeScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMistakeBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMistakeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the parent only supplies layout params; the addView below
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mistake_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMistakeBookBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_mistake_back;
      ImageView btnMistakeBack = ViewBindings.findChildViewById(rootView, id);
      if (btnMistakeBack == null) {
        break missingId;
      }

      id = R.id.mistake_count;
      TextView mistakeCount = ViewBindings.findChildViewById(rootView, id);
      if (mistakeCount == null) {
        break missingId;
      }

      id = R.id.mistake_list;
      LinearLayout mistakeList = ViewBindings.findChildViewById(rootView, id);
      if (mistakeList == null) {
        break missingId;
      }

      // Taken by cast rather than a lookup; this fails with ClassCastException if the root is not
      // a FrameLayout, but only after the first three lookups pass.
      FrameLayout mistakeRoot = (FrameLayout) rootView;

      // Looked up after the root cast, so a missing scroll view is reported only when the root has
      // the right type.
      id = R.id.mistake_scroll;
      ScrollView mistakeScroll = ViewBindings.findChildViewById(rootView, id);
      if (mistakeScroll == null) {
        break missingId;
      }

      return new ActivityMistakeBookBinding((FrameLayout) rootView, btnMistakeBack, mistakeCount,
          mistakeList, mistakeRoot, mistakeScroll);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view in lookup order, e.g. mistake_count when both it and mistake_list are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
