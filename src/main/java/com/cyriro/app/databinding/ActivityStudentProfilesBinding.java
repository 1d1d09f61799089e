/*
 * Gives typed access to the views of the student profiles layout, so callers avoid repeated
 * lookups. Each inflate overload builds the view tree and hands its root to bind. bind finds every
 * required child by id and throws if one is absent. bind can also be called directly on a tree
 * that is already inflated.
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

public final class ActivityStudentProfilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnProfileBack;

  @NonNull
  public final TextView btnProfileNew;

  @NonNull
  public final LinearLayout profileList;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root instead of by a
   * lookup.
   */
  @NonNull
  public final LinearLayout profileRoot;

  private ActivityStudentProfilesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnProfileBack, @NonNull TextView btnProfileNew,
      @NonNull LinearLayout profileList, @NonNull LinearLayout profileRoot) {
    this.rootView = rootView;
    this.btnProfileBack = btnProfileBack;
    this.btnProfileNew = btnProfileNew;
    this.profileList = profileList;
    this.profileRoot = profileRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * root itself; parent must be non-null whenever attachToParent is true, or addView throws.
   */
  @NonNull
  public static ActivityStudentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentProfilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id holding the view that was not found, so the exception names the first
    // missing one in lookup order; for example, if btn_profile_back is found but btn_profile_new
    // is not, the message names btn_profile_new.
    missingId: {
      id = R.id.btn_profile_back;
      TextView btnProfileBack = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileBack == null) {
        break missingId;
      }

      id = R.id.btn_profile_new;
      TextView btnProfileNew = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileNew == null) {
        break missingId;
      }

      id = R.id.profile_list;
      LinearLayout profileList = ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, never the root itself, so the root is cast
      // here; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout profileRoot = (LinearLayout) rootView;

      return new ActivityStudentProfilesBinding((LinearLayout) rootView, btnProfileBack,
          btnProfileNew, profileList, profileRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
