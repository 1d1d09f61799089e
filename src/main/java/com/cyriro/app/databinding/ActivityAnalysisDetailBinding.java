/*
 * Gives typed access to the views of the activity_analysis_detail layout, whose root must be a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated view to bind, and both routes end in bind. bind resolves every required
 * id under the root once and keeps the results in final fields. After that the twelve public
 * fields and getRoot can be read directly, and a missing id makes construction fail with a
 * NullPointerException instead of producing a binding with a null field.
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

public final class ActivityAnalysisDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView analysisAnswer;

  @NonNull
  public final LinearLayout analysisBottom;

  @NonNull
  public final TextView analysisKnowledge;

  @NonNull
  public final TextView analysisMine;

  @NonNull
  public final TextView analysisQuestion;

  /**
   * Points at the root itself, not at a child, so it is the same object as rootView and getRoot.
   */
  @NonNull
  public final RelativeLayout analysisRoot;

  @NonNull
  public final ScrollView analysisScroll;

  @NonNull
  public final TextView analysisSteps;

  @NonNull
  public final TextView analysisTitle;

  @NonNull
  public final LinearLayout analysisTitleBar;

  @NonNull
  public final ImageView btnAnalysisBack;

  @NonNull
  public final TextView btnAnalysisReply;

  private ActivityAnalysisDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView analysisAnswer, @NonNull LinearLayout analysisBottom,
      @NonNull TextView analysisKnowledge, @NonNull TextView analysisMine,
      @NonNull TextView analysisQuestion, @NonNull RelativeLayout analysisRoot,
      @NonNull ScrollView analysisScroll, @NonNull TextView analysisSteps,
      @NonNull TextView analysisTitle, @NonNull LinearLayout analysisTitleBar,
      @NonNull ImageView btnAnalysisBack, @NonNull TextView btnAnalysisReply) {
    this.rootView = rootView;
    this.analysisAnswer = analysisAnswer;
    this.analysisBottom = analysisBottom;
    this.analysisKnowledge = analysisKnowledge;
    this.analysisMine = analysisMine;
    this.analysisQuestion = analysisQuestion;
    this.analysisRoot = analysisRoot;
    this.analysisScroll = analysisScroll;
    this.analysisSteps = analysisSteps;
    this.analysisTitle = analysisTitle;
    this.analysisTitleBar = analysisTitleBar;
    this.btnAnalysisBack = btnAnalysisBack;
    this.btnAnalysisReply = btnAnalysisReply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and gets no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not given to inflate; the parent only supplies layout params
    // there, and adding happens below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_analysis_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalysisDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. If several views are missing, only
    // the first is reported. The message reads, for example, "Missing required view with ID:
    // com.cyriro.app:id/analysis_answer".
    missingId: {
      id = R.id.analysis_answer;
      TextView analysisAnswer = ViewBindings.findChildViewById(rootView, id);
      if (analysisAnswer == null) {
        break missingId;
      }

      id = R.id.analysis_bottom;
      LinearLayout analysisBottom = ViewBindings.findChildViewById(rootView, id);
      if (analysisBottom == null) {
        break missingId;
      }

      id = R.id.analysis_knowledge;
      TextView analysisKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (analysisKnowledge == null) {
        break missingId;
      }

      id = R.id.analysis_mine;
      TextView analysisMine = ViewBindings.findChildViewById(rootView, id);
      if (analysisMine == null) {
        break missingId;
      }

      id = R.id.analysis_question;
      TextView analysisQuestion = ViewBindings.findChildViewById(rootView, id);
      if (analysisQuestion == null) {
        break missingId;
      }

      // This cast is not an id lookup, so id is left unchanged; a root of any other type fails
      // here with a ClassCastException instead of a missing-view message.
      RelativeLayout analysisRoot = (RelativeLayout) rootView;

      id = R.id.analysis_scroll;
      ScrollView analysisScroll = ViewBindings.findChildViewById(rootView, id);
      if (analysisScroll == null) {
        break missingId;
      }

      id = R.id.analysis_steps;
      TextView analysisSteps = ViewBindings.findChildViewById(rootView, id);
      if (analysisSteps == null) {
        break missingId;
      }

      id = R.id.analysis_title;
      TextView analysisTitle = ViewBindings.findChildViewById(rootView, id);
      if (analysisTitle == null) {
        break missingId;
      }

      id = R.id.analysis_title_bar;
      LinearLayout analysisTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (analysisTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_analysis_back;
      ImageView btnAnalysisBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalysisBack == null) {
        break missingId;
      }

      id = R.id.btn_analysis_reply;
      TextView btnAnalysisReply = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalysisReply == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups returned non-null; the root is cast a second
      // time for the rootView argument, so rootView and analysisRoot end up holding the same view.
      return new ActivityAnalysisDetailBinding((RelativeLayout) rootView, analysisAnswer,
          analysisBottom, analysisKnowledge, analysisMine, analysisQuestion, analysisRoot,
          analysisScroll, analysisSteps, analysisTitle, analysisTitleBar, btnAnalysisBack,
          btnAnalysisReply);
    }
    // getResourceName turns the numeric id still held in id into its readable package:type/entry
    // form, which is why id is assigned before every lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
