/*
 * Gives typed access to the views of the activity_kb_detail layout: a title, add and back text
 * views, an entry list container and the root LinearLayout. Both inflate overloads inflate that
 * layout and pass it to bind, which looks up each required id under the root once and keeps the
 * views in final fields. A missing id stops construction with a NullPointerException that names
 * it, so a binding that exists has no null field.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ActivityKbDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnKbDetailAdd;

  @NonNull
  public final TextView btnKbDetailBack;

  @NonNull
  public final LinearLayout entryList;

  /**
   * Filled by casting the root in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout kbDetailRoot;

  @NonNull
  public final TextView kbDetailTitle;

  private ActivityKbDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnKbDetailAdd, @NonNull TextView btnKbDetailBack,
      @NonNull LinearLayout entryList, @NonNull LinearLayout kbDetailRoot,
      @NonNull TextView kbDetailTitle) {
    this.rootView = rootView;
    this.btnKbDetailAdd = btnKbDetailAdd;
    this.btnKbDetailBack = btnKbDetailBack;
    this.entryList = entryList;
    this.kbDetailRoot = kbDetailRoot;
    this.kbDetailTitle = kbDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKbDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKbDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding happens in the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_kb_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKbDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_kb_detail_add;
      TextView btnKbDetailAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnKbDetailAdd == null) {
        break missingId;
      }

      id = R.id.btn_kb_detail_back;
      TextView btnKbDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (btnKbDetailBack == null) {
        break missingId;
      }

      id = R.id.entry_list;
      LinearLayout entryList = ViewBindings.findChildViewById(rootView, id);
      if (entryList == null) {
        break missingId;
      }

      // The cast sits between two lookups but does not touch id; a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout kbDetailRoot = (LinearLayout) rootView;

      id = R.id.kb_detail_title;
      TextView kbDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (kbDetailTitle == null) {
        break missingId;
      }

      return new ActivityKbDetailBinding((LinearLayout) rootView, btnKbDetailAdd, btnKbDetailBack,
          entryList, kbDetailRoot, kbDetailTitle);
    }
    // id holds the last id tried; if kb_detail_title is the only view absent, the three earlier
    // lookups succeed and the message ends in id/kb_detail_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
