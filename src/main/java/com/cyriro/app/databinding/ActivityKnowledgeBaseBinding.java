/*
 * Gives typed access to the views of the activity_knowledge_base layout: back and new text views,
 * a list container and the root LinearLayout. Both inflate overloads inflate that layout and hand
 * it to bind, which resolves each required id under the root once and keeps the views in final
 * fields. If any lookup fails, bind throws a NullPointerException that names the first missing id,
 * so no instance is built with a null field.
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

public final class ActivityKnowledgeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnKbBack;

  @NonNull
  public final TextView btnKbNew;

  @NonNull
  public final LinearLayout kbList;

  /**
   * Set by casting the root in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout kbRoot;

  private ActivityKnowledgeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnKbBack, @NonNull TextView btnKbNew, @NonNull LinearLayout kbList,
      @NonNull LinearLayout kbRoot) {
    this.rootView = rootView;
    this.btnKbBack = btnKbBack;
    this.btnKbNew = btnKbNew;
    this.kbList = kbList;
    this.kbRoot = kbRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached root that has no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the next step, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_knowledge_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKnowledgeBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that returned null and
    // the views after it are never looked up.
    missingId: {
      id = R.id.btn_kb_back;
      TextView btnKbBack = ViewBindings.findChildViewById(rootView, id);
      if (btnKbBack == null) {
        break missingId;
      }

      id = R.id.btn_kb_new;
      TextView btnKbNew = ViewBindings.findChildViewById(rootView, id);
      if (btnKbNew == null) {
        break missingId;
      }

      id = R.id.kb_list;
      LinearLayout kbList = ViewBindings.findChildViewById(rootView, id);
      if (kbList == null) {
        break missingId;
      }

      // Not an id lookup; a root of another type fails here with ClassCastException rather than
      // through the missing-view message.
      LinearLayout kbRoot = (LinearLayout) rootView;

      return new ActivityKnowledgeBaseBinding((LinearLayout) rootView, btnKbBack, btnKbNew, kbList,
          kbRoot);
    }
    // Gives a message such as "Missing required view with ID: com.cyriro.app:id/kb_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
