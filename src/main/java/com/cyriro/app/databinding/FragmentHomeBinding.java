/*
 * Binds the home layout, rooted in a RelativeLayout, to typed fields: LinearLayouts, an ImageView,
 * a ScrollView and TextViews. The inflate overloads build the tree and delegate to bind. bind
 * checks seven child ids in order and throws, naming the first one it cannot resolve. homeRoot is
 * filled by casting the root rather than by a lookup, so it and getRoot return the same view.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final ImageView btnSearchCamera;

  @NonNull
  public final LinearLayout homeContent;

  @NonNull
  public final TextView homeEmpty;

  @NonNull
  public final ScrollView homePull;

  @NonNull
  public final LinearLayout homeRecentList;

  /**
   * Same object as rootView; it needs no null check because it comes from the cast root, not from
   * a child search.
   */
  @NonNull
  public final RelativeLayout homeRoot;

  @NonNull
  public final TextView searchHint;

  /**
   * Private; instances come only from bind, after all seven child lookups have returned non-null
   * views.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnScan,
      @NonNull ImageView btnSearchCamera, @NonNull LinearLayout homeContent,
      @NonNull TextView homeEmpty, @NonNull ScrollView homePull,
      @NonNull LinearLayout homeRecentList, @NonNull RelativeLayout homeRoot,
      @NonNull TextView searchHint) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnSearchCamera = btnSearchCamera;
    this.homeContent = homeContent;
    this.homeEmpty = homeEmpty;
    this.homePull = homePull;
    this.homeRecentList = homeRecentList;
    this.homeRoot = homeRoot;
    this.searchHint = searchHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters; with attachToParent true
    // the root is then added manually, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the failed lookup; for example, if only search_hint is missing, the six
    // earlier lookups and the homeRoot cast all succeed before id becomes R.id.search_hint, which
    // the message then names.
    missingId: {
      id = R.id.btn_scan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_search_camera;
      ImageView btnSearchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchCamera == null) {
        break missingId;
      }

      id = R.id.home_content;
      LinearLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_empty;
      TextView homeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (homeEmpty == null) {
        break missingId;
      }

      id = R.id.home_pull;
      ScrollView homePull = ViewBindings.findChildViewById(rootView, id);
      if (homePull == null) {
        break missingId;
      }

      id = R.id.home_recent_list;
      LinearLayout homeRecentList = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentList == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the root is cast here; a
      // non-RelativeLayout root throws ClassCastException, and id is left unchanged.
      RelativeLayout homeRoot = (RelativeLayout) rootView;

      id = R.id.search_hint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, btnScan, btnSearchCamera,
          homeContent, homeEmpty, homePull, homeRecentList, homeRoot, searchHint);
    }
    // Converts the failed int id into its full resource name so the exception states which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
