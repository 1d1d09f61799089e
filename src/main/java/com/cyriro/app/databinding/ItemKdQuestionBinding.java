/*
 * Inflates or wraps the view tree of R.layout.item_kd_question and exposes three text views under
 * a LinearLayout root. Either inflate overload ends in bind, which finds q_index, q_meta and
 * q_title in that order and throws a NullPointerException naming the first one absent. When all
 * three are found, bind builds the object.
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

public final class ItemKdQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qIndex;

  @NonNull
  public final TextView qMeta;

  @NonNull
  public final TextView qTitle;

  private ItemKdQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView qIndex,
      @NonNull TextView qMeta, @NonNull TextView qTitle) {
    this.rootView = rootView;
    this.qIndex = qIndex;
    this.qMeta = qMeta;
    this.qTitle = qTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKdQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKdQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so that bind always gets the layout's root.
    View root = inflater.inflate(R.layout.item_kd_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKdQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // If q_index is absent, the break happens here even when the other two are absent too, so
      // the message names only q_index.
      id = R.id.q_index;
      TextView qIndex = ViewBindings.findChildViewById(rootView, id);
      if (qIndex == null) {
        break missingId;
      }

      id = R.id.q_meta;
      TextView qMeta = ViewBindings.findChildViewById(rootView, id);
      if (qMeta == null) {
        break missingId;
      }

      id = R.id.q_title;
      TextView qTitle = ViewBindings.findChildViewById(rootView, id);
      if (qTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout is detected only when all
      // three children exist.
      return new ItemKdQuestionBinding((LinearLayout) rootView, qIndex, qMeta, qTitle);
    }
    // Gives a name of the form package:id/q_meta for the ID still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
