/*
 * Binds the view_main_search_bar layout, a LinearLayout root holding a camera ImageView and a hint
 * TextView. The inflate overloads create the view tree and pass it to bind, which collects the two
 * children and the root into one object that the caller keeps in place of repeated view lookups.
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

public final class ViewMainSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSearchCamera;

  @NonNull
  public final LinearLayout mainSearchBar;

  @NonNull
  public final TextView searchHint;

  private ViewMainSearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSearchCamera, @NonNull LinearLayout mainSearchBar,
      @NonNull TextView searchHint) {
    this.rootView = rootView;
    this.btnSearchCamera = btnSearchCamera;
    this.mainSearchBar = mainSearchBar;
    this.searchHint = searchHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the manual addView below means parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_main_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so if the method breaks out of the block the exception names
      // exactly the view that was not found.
      id = R.id.btn_search_camera;
      ImageView btnSearchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchCamera == null) {
        break missingId;
      }

      // Aliases the root instead of searching for it; id still holds btn_search_camera here, which
      // does not matter because this step cannot break.
      LinearLayout mainSearchBar = (LinearLayout) rootView;

      id = R.id.search_hint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      return new ViewMainSearchBarBinding((LinearLayout) rootView, btnSearchCamera, mainSearchBar,
          searchHint);
    }
    // Reached only by a break, when btn_search_camera or search_hint is missing; a
    // NullPointerException with the resource name is thrown instead of returning a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
