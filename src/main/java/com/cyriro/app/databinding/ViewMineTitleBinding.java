/*
 * Gives typed access to the view_mine_title layout, whose RelativeLayout root holds two ImageViews
 * and two TextViews. Callers obtain an instance through inflate, which creates the layout and
 * optionally adds it to a parent, or through bind on an existing root. bind checks the four
 * children in a fixed order and throws on the first one missing, so each field of a returned
 * binding is non-null.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ViewMineTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mineTitleArrow;

  @NonNull
  public final ImageView mineTitleIcon;

  @NonNull
  public final TextView mineTitleRight;

  @NonNull
  public final RelativeLayout mineTitleRoot;

  @NonNull
  public final TextView mineTitleText;

  private ViewMineTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mineTitleArrow,
      @NonNull ImageView mineTitleIcon, @NonNull TextView mineTitleRight,
      @NonNull RelativeLayout mineTitleRoot, @NonNull TextView mineTitleText) {
    this.rootView = rootView;
    this.mineTitleArrow = mineTitleArrow;
    this.mineTitleIcon = mineTitleIcon;
    this.mineTitleRight = mineTitleRight;
    this.mineTitleRoot = mineTitleRoot;
    this.mineTitleText = mineTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater so the returned view is the layout root
    // itself, not the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.view_mine_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is arrow, icon, right text, then text; for example, if both mine_title_icon and
      // mine_title_text are missing, only mine_title_icon appears in the error because the search
      // stops there.
      id = R.id.mine_title_arrow;
      ImageView mineTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineTitleArrow == null) {
        break missingId;
      }

      id = R.id.mine_title_icon;
      ImageView mineTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (mineTitleIcon == null) {
        break missingId;
      }

      id = R.id.mine_title_right;
      TextView mineTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (mineTitleRight == null) {
        break missingId;
      }

      // mineTitleRoot is the root view cast directly, so it needs no ID check; a root that is not
      // a RelativeLayout throws ClassCastException.
      RelativeLayout mineTitleRoot = (RelativeLayout) rootView;

      id = R.id.mine_title_text;
      TextView mineTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mineTitleText == null) {
        break missingId;
      }

      // rootView and mineTitleRoot are the same object.
      return new ViewMineTitleBinding((RelativeLayout) rootView, mineTitleArrow, mineTitleIcon,
          mineTitleRight, mineTitleRoot, mineTitleText);
    }
    // id still holds the ID of the failed lookup, so the message reports the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
