/*
 * Gives typed access to the views of the activity_ai_endpoints layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate that layout and hand the result to bind, so every
 * path to an instance goes through bind. bind looks up each required id under the root once and
 * stores the views in final fields, so callers read the fields afterwards without further lookups.
 * A missing id stops construction with a NullPointerException that names it, so no field is ever
 * left null.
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

public final class ActivityAiEndpointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEndpointAdd;

  @NonNull
  public final TextView btnEndpointBack;

  @NonNull
  public final LinearLayout endpointList;

  /**
   * Filled from the cast root in bind rather than from an id lookup, so this is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout endpointRoot;

  private ActivityAiEndpointsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEndpointAdd, @NonNull TextView btnEndpointBack,
      @NonNull LinearLayout endpointList, @NonNull LinearLayout endpointRoot) {
    this.rootView = rootView;
    this.btnEndpointAdd = btnEndpointAdd;
    this.btnEndpointBack = btnEndpointBack;
    this.endpointList = endpointList;
    this.endpointRoot = endpointRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEndpointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEndpointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params from it, and attaching is
    // left to the next step; when attachToParent is true the parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_ai_endpoints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEndpointsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the one that was missing; with endpoint_list absent, for example, both buttons are
    // found and the message ends in id/endpoint_list.
    missingId: {
      id = R.id.btn_endpoint_add;
      TextView btnEndpointAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnEndpointAdd == null) {
        break missingId;
      }

      id = R.id.btn_endpoint_back;
      TextView btnEndpointBack = ViewBindings.findChildViewById(rootView, id);
      if (btnEndpointBack == null) {
        break missingId;
      }

      id = R.id.endpoint_list;
      LinearLayout endpointList = ViewBindings.findChildViewById(rootView, id);
      if (endpointList == null) {
        break missingId;
      }

      LinearLayout endpointRoot = (LinearLayout) rootView;

      return new ActivityAiEndpointsBinding((LinearLayout) rootView, btnEndpointAdd,
          btnEndpointBack, endpointList, endpointRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
