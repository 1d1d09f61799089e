/*
 * Holds the views of the activity_search_result layout in public fields, with the root FrameLayout
 * exposed through getRoot. inflate builds the view tree and hands its root to bind, which finds
 * each required view by id in a fixed order and either returns a binding with all fields set or
 * throws, naming the first view it could not find.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnSearchBack;

  @NonNull
  public final TextView btnSearchViewDetail;

  @NonNull
  public final LinearLayout searchAnswerList;

  @NonNull
  public final TextView searchAnswerTitle;

  @NonNull
  public final TextView searchQuestion;

  @NonNull
  public final ImageView searchResultImage;

  /**
   * Same object as rootView, since bind fills both from the one root reference.
   */
  @NonNull
  public final FrameLayout searchRoot;

  @NonNull
  public final LinearLayout searchSheet;

  private ActivitySearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnSearchBack, @NonNull TextView btnSearchViewDetail,
      @NonNull LinearLayout searchAnswerList, @NonNull TextView searchAnswerTitle,
      @NonNull TextView searchQuestion, @NonNull ImageView searchResultImage,
      @NonNull FrameLayout searchRoot, @NonNull LinearLayout searchSheet) {
    this.rootView = rootView;
    this.btnSearchBack = btnSearchBack;
    this.btnSearchViewDetail = btnSearchViewDetail;
    this.searchAnswerList = searchAnswerList;
    this.searchAnswerTitle = searchAnswerTitle;
    this.searchQuestion = searchQuestion;
    this.searchResultImage = searchResultImage;
    this.searchRoot = searchRoot;
    this.searchSheet = searchSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until one is assigned
    // when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; the parent only
    // informs its layout params, and the manual addView attaches it, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each lookup sets id first, so the break carries the exact missing id out of the block; a
    // view found under this id but of the wrong class throws ClassCastException instead.
    missingId: {
      id = R.id.btn_search_back;
      ImageView btnSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchBack == null) {
        break missingId;
      }

      id = R.id.btn_search_view_detail;
      TextView btnSearchViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchViewDetail == null) {
        break missingId;
      }

      id = R.id.search_answer_list;
      LinearLayout searchAnswerList = ViewBindings.findChildViewById(rootView, id);
      if (searchAnswerList == null) {
        break missingId;
      }

      id = R.id.search_answer_title;
      TextView searchAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchAnswerTitle == null) {
        break missingId;
      }

      id = R.id.search_question;
      TextView searchQuestion = ViewBindings.findChildViewById(rootView, id);
      if (searchQuestion == null) {
        break missingId;
      }

      id = R.id.search_result_image;
      ImageView searchResultImage = ViewBindings.findChildViewById(rootView, id);
      if (searchResultImage == null) {
        break missingId;
      }

      // Cast rather than looked up; throws ClassCastException if the root is not a FrameLayout,
      // but only after the six lookups above succeed.
      FrameLayout searchRoot = (FrameLayout) rootView;

      id = R.id.search_sheet;
      LinearLayout searchSheet = ViewBindings.findChildViewById(rootView, id);
      if (searchSheet == null) {
        break missingId;
      }

      return new ActivitySearchResultBinding((FrameLayout) rootView, btnSearchBack,
          btnSearchViewDetail, searchAnswerList, searchAnswerTitle, searchQuestion,
          searchResultImage, searchRoot, searchSheet);
    }
    // For example, with search_question and search_sheet both absent, lookup stops at
    // search_question, so the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
