/*
 * Inflates or wraps the view tree of R.layout.item_kd_mistake and exposes six text views under a
 * LinearLayout root as final fields. Both inflate overloads delegate to bind, which looks the six
 * children up in a fixed order and stops at the first absent one, throwing a NullPointerException
 * with its resource name. When every child is found, the private constructor receives them all
 * along with the cast root.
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

public final class ItemKdMistakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView miAnswer;

  @NonNull
  public final TextView miComment;

  @NonNull
  public final TextView miMine;

  @NonNull
  public final TextView miQuestion;

  @NonNull
  public final TextView miTag;

  @NonNull
  public final TextView miTime;

  /**
   * Reached only from bind, after all six lookups returned a view.
   */
  private ItemKdMistakeBinding(@NonNull LinearLayout rootView, @NonNull TextView miAnswer,
      @NonNull TextView miComment, @NonNull TextView miMine, @NonNull TextView miQuestion,
      @NonNull TextView miTag, @NonNull TextView miTime) {
    this.rootView = rootView;
    this.miAnswer = miAnswer;
    this.miComment = miComment;
    this.miMine = miMine;
    this.miQuestion = miQuestion;
    this.miTag = miTag;
    this.miTime = miTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKdMistakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKdMistakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root passed to bind, not
    // parent.
    View root = inflater.inflate(R.layout.item_kd_mistake, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKdMistakeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The six lookups run in the order answer, comment, mine, question, tag, time; the first one
      // absent decides which name the exception reports.
      id = R.id.mi_answer;
      // A view with this ID that is not a TextView fails the assignment with a ClassCastException
      // instead of taking the missing-view path.
      TextView miAnswer = ViewBindings.findChildViewById(rootView, id);
      if (miAnswer == null) {
        break missingId;
      }

      id = R.id.mi_comment;
      TextView miComment = ViewBindings.findChildViewById(rootView, id);
      if (miComment == null) {
        break missingId;
      }

      id = R.id.mi_mine;
      TextView miMine = ViewBindings.findChildViewById(rootView, id);
      if (miMine == null) {
        break missingId;
      }

      id = R.id.mi_question;
      TextView miQuestion = ViewBindings.findChildViewById(rootView, id);
      if (miQuestion == null) {
        break missingId;
      }

      id = R.id.mi_tag;
      TextView miTag = ViewBindings.findChildViewById(rootView, id);
      if (miTag == null) {
        break missingId;
      }

      id = R.id.mi_time;
      TextView miTime = ViewBindings.findChildViewById(rootView, id);
      if (miTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even though every lookup succeeded.
      return new ItemKdMistakeBinding((LinearLayout) rootView, miAnswer, miComment, miMine,
          miQuestion, miTag, miTime);
    }
    // Gives the full resource name, for example "com.cyriro.app:id/mi_comment" when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
