/*
 * Holds the views of the activity_recognize layout in public fields, among them a
 * QuestionBoxOverlay, with the root FrameLayout exposed through getRoot. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required id in a
 * fixed order, casts the root itself, and either returns a binding with every field set or throws
 * a NullPointerException that names the first id it could not find.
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
import com.cyriro.app.ui.recognize.QuestionBoxOverlay;

public final class ActivityRecognizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRecognizeAdjust;

  @NonNull
  public final ImageView btnRecognizeBack;

  @NonNull
  public final TextView btnRecognizeGrade;

  @NonNull
  public final TextView btnRecognizeSearch;

  /**
   * Typed as QuestionBoxOverlay, so the view carrying this id in the layout must be of that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final QuestionBoxOverlay recognizeBoxLayer;

  @NonNull
  public final TextView recognizeCount;

  @NonNull
  public final ImageView recognizeImage;

  @NonNull
  public final LinearLayout recognizeQuestionList;

  /**
   * Same object as rootView, since bind fills both from the one root reference.
   */
  @NonNull
  public final FrameLayout recognizeRoot;

  @NonNull
  public final LinearLayout recognizeSheet;

  @NonNull
  public final TextView recognizeTip;

  /**
   * Private, so bind is the only way to get an instance and no field can be left null.
   */
  private ActivityRecognizeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnRecognizeAdjust, @NonNull ImageView btnRecognizeBack,
      @NonNull TextView btnRecognizeGrade, @NonNull TextView btnRecognizeSearch,
      @NonNull QuestionBoxOverlay recognizeBoxLayer, @NonNull TextView recognizeCount,
      @NonNull ImageView recognizeImage, @NonNull LinearLayout recognizeQuestionList,
      @NonNull FrameLayout recognizeRoot, @NonNull LinearLayout recognizeSheet,
      @NonNull TextView recognizeTip) {
    this.rootView = rootView;
    this.btnRecognizeAdjust = btnRecognizeAdjust;
    this.btnRecognizeBack = btnRecognizeBack;
    this.btnRecognizeGrade = btnRecognizeGrade;
    this.btnRecognizeSearch = btnRecognizeSearch;
    this.recognizeBoxLayer = recognizeBoxLayer;
    this.recognizeCount = recognizeCount;
    this.recognizeImage = recognizeImage;
    this.recognizeQuestionList = recognizeQuestionList;
    this.recognizeRoot = recognizeRoot;
    this.recognizeSheet = recognizeSheet;
    this.recognizeTip = recognizeTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params derived from a container; use the
    // three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater size the root for that parent
    // while still returning the layout's own root; attaching happens below, and only then is a
    // non-null parent required.
    View root = inflater.inflate(R.layout.activity_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecognizeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Every id is assigned before its lookup, so a break always leaves id on the view that was not
    // found, and lookups run in the order written here.
    missingId: {
      id = R.id.btn_recognize_adjust;
      TextView btnRecognizeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnRecognizeAdjust == null) {
        break missingId;
      }

      id = R.id.btn_recognize_back;
      ImageView btnRecognizeBack = ViewBindings.findChildViewById(rootView, id);
      if (btnRecognizeBack == null) {
        break missingId;
      }

      id = R.id.btn_recognize_grade;
      TextView btnRecognizeGrade = ViewBindings.findChildViewById(rootView, id);
      if (btnRecognizeGrade == null) {
        break missingId;
      }

      id = R.id.btn_recognize_search;
      TextView btnRecognizeSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnRecognizeSearch == null) {
        break missingId;
      }

      id = R.id.recognize_box_layer;
      // The lookup's type is inferred as QuestionBoxOverlay, so a view of another class under this
      // id throws ClassCastException here instead of breaking out.
      QuestionBoxOverlay recognizeBoxLayer = ViewBindings.findChildViewById(rootView, id);
      if (recognizeBoxLayer == null) {
        break missingId;
      }

      id = R.id.recognize_count;
      TextView recognizeCount = ViewBindings.findChildViewById(rootView, id);
      if (recognizeCount == null) {
        break missingId;
      }

      id = R.id.recognize_image;
      ImageView recognizeImage = ViewBindings.findChildViewById(rootView, id);
      if (recognizeImage == null) {
        break missingId;
      }

      id = R.id.recognize_question_list;
      LinearLayout recognizeQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (recognizeQuestionList == null) {
        break missingId;
      }

      // Cast instead of looked up; throws ClassCastException if the root is not a FrameLayout,
      // after the eight lookups above have passed.
      FrameLayout recognizeRoot = (FrameLayout) rootView;

      id = R.id.recognize_sheet;
      LinearLayout recognizeSheet = ViewBindings.findChildViewById(rootView, id);
      if (recognizeSheet == null) {
        break missingId;
      }

      id = R.id.recognize_tip;
      TextView recognizeTip = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTip == null) {
        break missingId;
      }

      return new ActivityRecognizeBinding((FrameLayout) rootView, btnRecognizeAdjust,
          btnRecognizeBack, btnRecognizeGrade, btnRecognizeSearch, recognizeBoxLayer,
          recognizeCount, recognizeImage, recognizeQuestionList, recognizeRoot, recognizeSheet,
          recognizeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if recognize_tip alone is absent, id is still set to it and the message names
    // that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
