/*
 * Holds typed references to the views of view_grade_result_banner: a LinearLayout root, an arrow
 * ImageView and two TextViews. Both inflate overloads funnel into bind, which confirms that each
 * required child exists before the constructor runs, so a returned instance never has a null
 * field.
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

public final class ViewGradeResultBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gradeResultBanner;

  @NonNull
  public final ImageView ivGradeArrow;

  @NonNull
  public final TextView tvGradeDone;

  @NonNull
  public final TextView tvGradeDoneHint;

  private ViewGradeResultBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gradeResultBanner, @NonNull ImageView ivGradeArrow,
      @NonNull TextView tvGradeDone, @NonNull TextView tvGradeDoneHint) {
    this.rootView = rootView;
    this.gradeResultBanner = gradeResultBanner;
    this.ivGradeArrow = ivGradeArrow;
    this.tvGradeDone = tvGradeDone;
    this.tvGradeDoneHint = tvGradeDoneHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGradeResultBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGradeResultBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout params still come from parent; calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_grade_result_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGradeResultBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // gradeResultBanner is the root itself rather than a lookup, so it records no ID and can
      // never be reported missing; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout gradeResultBanner = (LinearLayout) rootView;

      // Lookups run in field order and stop at the first null, leaving id on that view; if
      // tv_grade_done is missing, the error names it even when tv_grade_done_hint is absent too.
      id = R.id.iv_grade_arrow;
      ImageView ivGradeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeArrow == null) {
        break missingId;
      }

      id = R.id.tv_grade_done;
      TextView tvGradeDone = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeDone == null) {
        break missingId;
      }

      id = R.id.tv_grade_done_hint;
      TextView tvGradeDoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeDoneHint == null) {
        break missingId;
      }

      // rootView and gradeResultBanner receive the same object, so getRoot() and the field are
      // interchangeable.
      return new ViewGradeResultBannerBinding((LinearLayout) rootView, gradeResultBanner,
          ivGradeArrow, tvGradeDone, tvGradeDoneHint);
    }
    // The numeric ID is turned into its resource name only on this failure path, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
