/*
 * Holds the views of the activity_skills layout in public fields, with the root exposed through
 * getRoot as a LinearLayout. inflate builds the tree and passes its root to bind, which looks up
 * three child ids, casts the root, and either returns a fully set binding or throws, naming the
 * first missing id.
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

public final class ActivitySkillsBinding implements ViewBinding {
  /**
   * A LinearLayout here, so getRoot returns that type and bind requires it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSkillBack;

  @NonNull
  public final TextView btnSkillNew;

  @NonNull
  public final LinearLayout skillList;

  @NonNull
  public final LinearLayout skillRoot;

  private ActivitySkillsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSkillBack,
      @NonNull TextView btnSkillNew, @NonNull LinearLayout skillList,
      @NonNull LinearLayout skillRoot) {
    this.rootView = rootView;
    this.btnSkillBack = btnSkillBack;
    this.btnSkillNew = btnSkillNew;
    this.skillList = skillList;
    this.skillRoot = skillRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_skills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkillsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_skill_back;
      TextView btnSkillBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSkillBack == null) {
        break missingId;
      }

      id = R.id.btn_skill_new;
      TextView btnSkillNew = ViewBindings.findChildViewById(rootView, id);
      if (btnSkillNew == null) {
        break missingId;
      }

      id = R.id.skill_list;
      LinearLayout skillList = ViewBindings.findChildViewById(rootView, id);
      if (skillList == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root of another type throws
      // ClassCastException only once every child id has been found.
      LinearLayout skillRoot = (LinearLayout) rootView;

      return new ActivitySkillsBinding((LinearLayout) rootView, btnSkillBack, btnSkillNew, skillList,
          skillRoot);
    }
    // Any of the three ids can end up here; e.g. if btn_skill_new is absent, the message names it
    // even when skill_list is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
