/*
 * Inflates or wraps the view tree of R.layout.fragment_homework and keeps a final, typed reference
 * to each required view, so callers use fields instead of repeated lookups. Both inflate overloads
 * end in bind. bind looks up 17 child views in a fixed order and builds the object through the
 * private constructor only when every lookup succeeds; otherwise it throws. The root must be a
 * RelativeLayout because bind casts it, and homeworkRoot is that same root object. Every field is
 * set once in the constructor and refers to views that stay in the inflated tree.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class FragmentHomeworkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as homeworkRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnHomeworkBack;

  @NonNull
  public final ImageView btnHomeworkMore;

  @NonNull
  public final LinearLayout homeworkBody;

  @NonNull
  public final RelativeLayout homeworkBottomBar;

  @NonNull
  public final View homeworkBottomDivider;

  @NonNull
  public final TextView homeworkBottomTitle;

  @NonNull
  public final LinearLayout homeworkContentBg;

  @NonNull
  public final TextView homeworkEmpty;

  @NonNull
  public final LinearLayout homeworkFilterRow;

  @NonNull
  public final ListView homeworkList;

  /**
   * Not found by lookup: bind assigns the cast root here, so this can never be the view reported
   * as missing.
   */
  @NonNull
  public final RelativeLayout homeworkRoot;

  @NonNull
  public final View homeworkStatusSpacer;

  @NonNull
  public final TextView homeworkTabAll;

  @NonNull
  public final TextView homeworkTabDone;

  @NonNull
  public final TextView homeworkTabMistakes;

  @NonNull
  public final TextView homeworkTabPending;

  @NonNull
  public final TextView homeworkTitle;

  @NonNull
  public final TextView homeworkUpload;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the
   * arguments reaches here as null.
   */
  private FragmentHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnHomeworkBack, @NonNull ImageView btnHomeworkMore,
      @NonNull LinearLayout homeworkBody, @NonNull RelativeLayout homeworkBottomBar,
      @NonNull View homeworkBottomDivider, @NonNull TextView homeworkBottomTitle,
      @NonNull LinearLayout homeworkContentBg, @NonNull TextView homeworkEmpty,
      @NonNull LinearLayout homeworkFilterRow, @NonNull ListView homeworkList,
      @NonNull RelativeLayout homeworkRoot, @NonNull View homeworkStatusSpacer,
      @NonNull TextView homeworkTabAll, @NonNull TextView homeworkTabDone,
      @NonNull TextView homeworkTabMistakes, @NonNull TextView homeworkTabPending,
      @NonNull TextView homeworkTitle, @NonNull TextView homeworkUpload) {
    this.rootView = rootView;
    this.btnHomeworkBack = btnHomeworkBack;
    this.btnHomeworkMore = btnHomeworkMore;
    this.homeworkBody = homeworkBody;
    this.homeworkBottomBar = homeworkBottomBar;
    this.homeworkBottomDivider = homeworkBottomDivider;
    this.homeworkBottomTitle = homeworkBottomTitle;
    this.homeworkContentBg = homeworkContentBg;
    this.homeworkEmpty = homeworkEmpty;
    this.homeworkFilterRow = homeworkFilterRow;
    this.homeworkList = homeworkList;
    this.homeworkRoot = homeworkRoot;
    this.homeworkStatusSpacer = homeworkStatusSpacer;
    this.homeworkTabAll = homeworkTabAll;
    this.homeworkTabDone = homeworkTabDone;
    this.homeworkTabMistakes = homeworkTabMistakes;
    this.homeworkTabPending = homeworkTabPending;
    this.homeworkTitle = homeworkTitle;
    this.homeworkUpload = homeworkUpload;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to be resolved against, and the new
   * tree is not attached anywhere.
   */
  @NonNull
  public static FragmentHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which is what
    // bind needs; the parent is still passed so the root gets LayoutParams that match it.
    View root = inflater.inflate(R.layout.fragment_homework, parent, false);
    // When this is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree that has these IDs, not only one built by inflate. A root that is not a
   * RelativeLayout fails the cast with a ClassCastException, but only after the first ten lookups
   * have succeeded.
   */
  @NonNull
  public static FragmentHomeworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.btn_homework_back;
      // The local variable's type fixes the return type, so a view with this ID but of another
      // class fails here with a ClassCastException instead of breaking out.
      ImageView btnHomeworkBack = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeworkBack == null) {
        break missingId;
      }

      id = R.id.btn_homework_more;
      ImageView btnHomeworkMore = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeworkMore == null) {
        break missingId;
      }

      id = R.id.homework_body;
      LinearLayout homeworkBody = ViewBindings.findChildViewById(rootView, id);
      if (homeworkBody == null) {
        break missingId;
      }

      id = R.id.homework_bottom_bar;
      RelativeLayout homeworkBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (homeworkBottomBar == null) {
        break missingId;
      }

      id = R.id.homework_bottom_divider;
      View homeworkBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeworkBottomDivider == null) {
        break missingId;
      }

      id = R.id.homework_bottom_title;
      TextView homeworkBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeworkBottomTitle == null) {
        break missingId;
      }

      id = R.id.homework_content_bg;
      LinearLayout homeworkContentBg = ViewBindings.findChildViewById(rootView, id);
      if (homeworkContentBg == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. For example, if both homework_empty and
      // homework_upload are absent, the break happens here and the message names only
      // homework_empty.
      id = R.id.homework_empty;
      TextView homeworkEmpty = ViewBindings.findChildViewById(rootView, id);
      if (homeworkEmpty == null) {
        break missingId;
      }

      id = R.id.homework_filter_row;
      LinearLayout homeworkFilterRow = ViewBindings.findChildViewById(rootView, id);
      if (homeworkFilterRow == null) {
        break missingId;
      }

      id = R.id.homework_list;
      ListView homeworkList = ViewBindings.findChildViewById(rootView, id);
      if (homeworkList == null) {
        break missingId;
      }

      RelativeLayout homeworkRoot = (RelativeLayout) rootView;

      id = R.id.homework_status_spacer;
      View homeworkStatusSpacer = ViewBindings.findChildViewById(rootView, id);
      if (homeworkStatusSpacer == null) {
        break missingId;
      }

      id = R.id.homework_tab_all;
      TextView homeworkTabAll = ViewBindings.findChildViewById(rootView, id);
      if (homeworkTabAll == null) {
        break missingId;
      }

      id = R.id.homework_tab_done;
      TextView homeworkTabDone = ViewBindings.findChildViewById(rootView, id);
      if (homeworkTabDone == null) {
        break missingId;
      }

      id = R.id.homework_tab_mistakes;
      TextView homeworkTabMistakes = ViewBindings.findChildViewById(rootView, id);
      if (homeworkTabMistakes == null) {
        break missingId;
      }

      id = R.id.homework_tab_pending;
      TextView homeworkTabPending = ViewBindings.findChildViewById(rootView, id);
      if (homeworkTabPending == null) {
        break missingId;
      }

      id = R.id.homework_title;
      TextView homeworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeworkTitle == null) {
        break missingId;
      }

      // This is the last of the 17 lookups, so getting past it means every required view was
      // found.
      id = R.id.homework_upload;
      TextView homeworkUpload = ViewBindings.findChildViewById(rootView, id);
      if (homeworkUpload == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as homeworkRoot, so both
      // fields point to one object.
      return new FragmentHomeworkBinding((RelativeLayout) rootView, btnHomeworkBack,
          btnHomeworkMore, homeworkBody, homeworkBottomBar, homeworkBottomDivider,
          homeworkBottomTitle, homeworkContentBg, homeworkEmpty, homeworkFilterRow, homeworkList,
          homeworkRoot, homeworkStatusSpacer, homeworkTabAll, homeworkTabDone, homeworkTabMistakes,
          homeworkTabPending, homeworkTitle, homeworkUpload);
    }
    // Turns the ID left by the failed lookup into its full resource name, so the message names the
    // view. For example, a missing list gives "com.cyriro.app:id/homework_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
