/*
 * Gives typed access to the views of the activity_grade_report layout, whose root must be a
 * RelativeLayout. One entry, grade_banner, is not kept as a view: it is found like the others and
 * then passed to ViewGradeResultBannerBinding.bind, and the binding returned is stored in
 * gradeBanner. Both inflate overloads route into bind, which resolves every required id under the
 * root once. If a lookup returns null, a NullPointerException naming that id is thrown and no
 * instance is built.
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

public final class ActivityGradeReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnReportAgain;

  @NonNull
  public final ImageView btnReportBack;

  @NonNull
  public final TextView btnReportSave;

  /**
   * Holds the object that ViewGradeResultBannerBinding.bind returned for the grade_banner view,
   * not the view itself.
   */
  @NonNull
  public final ViewGradeResultBannerBinding gradeBanner;

  @NonNull
  public final LinearLayout reportBottom;

  @NonNull
  public final LinearLayout reportItemList;

  @NonNull
  public final TextView reportProfile;

  /**
   * Same object as rootView, since bind fills it by casting the root rather than by looking up an
   * id.
   */
  @NonNull
  public final RelativeLayout reportRoot;

  @NonNull
  public final ScrollView reportScroll;

  @NonNull
  public final LinearLayout reportStats;

  @NonNull
  public final TextView reportSubject;

  @NonNull
  public final LinearLayout reportTitleBar;

  private ActivityGradeReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnReportAgain, @NonNull ImageView btnReportBack,
      @NonNull TextView btnReportSave, @NonNull ViewGradeResultBannerBinding gradeBanner,
      @NonNull LinearLayout reportBottom, @NonNull LinearLayout reportItemList,
      @NonNull TextView reportProfile, @NonNull RelativeLayout reportRoot,
      @NonNull ScrollView reportScroll, @NonNull LinearLayout reportStats,
      @NonNull TextView reportSubject, @NonNull LinearLayout reportTitleBar) {
    this.rootView = rootView;
    this.btnReportAgain = btnReportAgain;
    this.btnReportBack = btnReportBack;
    this.btnReportSave = btnReportSave;
    this.gradeBanner = gradeBanner;
    this.reportBottom = reportBottom;
    this.reportItemList = reportItemList;
    this.reportProfile = reportProfile;
    this.reportRoot = reportRoot;
    this.reportScroll = reportScroll;
    this.reportStats = reportStats;
    this.reportSubject = reportSubject;
    this.reportTitleBar = reportTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGradeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGradeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens in the next step, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_grade_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGradeReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_report_again;
      TextView btnReportAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnReportAgain == null) {
        break missingId;
      }

      id = R.id.btn_report_back;
      ImageView btnReportBack = ViewBindings.findChildViewById(rootView, id);
      if (btnReportBack == null) {
        break missingId;
      }

      id = R.id.btn_report_save;
      TextView btnReportSave = ViewBindings.findChildViewById(rootView, id);
      if (btnReportSave == null) {
        break missingId;
      }

      id = R.id.grade_banner;
      // Fetched as a plain View because only its presence is checked here; the typed binding is
      // made from it in the next step.
      View gradeBanner = ViewBindings.findChildViewById(rootView, id);
      if (gradeBanner == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; an exception it
      // throws leaves this method directly and does not go through the missingId message.
      ViewGradeResultBannerBinding gradeBannerBinding = ViewGradeResultBannerBinding.bind(gradeBanner);

      id = R.id.report_bottom;
      LinearLayout reportBottom = ViewBindings.findChildViewById(rootView, id);
      if (reportBottom == null) {
        break missingId;
      }

      id = R.id.report_item_list;
      LinearLayout reportItemList = ViewBindings.findChildViewById(rootView, id);
      if (reportItemList == null) {
        break missingId;
      }

      id = R.id.report_profile;
      TextView reportProfile = ViewBindings.findChildViewById(rootView, id);
      if (reportProfile == null) {
        break missingId;
      }

      // Not an id lookup, so id keeps R.id.report_profile here; a root of another type fails with
      // ClassCastException instead.
      RelativeLayout reportRoot = (RelativeLayout) rootView;

      id = R.id.report_scroll;
      ScrollView reportScroll = ViewBindings.findChildViewById(rootView, id);
      if (reportScroll == null) {
        break missingId;
      }

      id = R.id.report_stats;
      LinearLayout reportStats = ViewBindings.findChildViewById(rootView, id);
      if (reportStats == null) {
        break missingId;
      }

      id = R.id.report_subject;
      TextView reportSubject = ViewBindings.findChildViewById(rootView, id);
      if (reportSubject == null) {
        break missingId;
      }

      id = R.id.report_title_bar;
      LinearLayout reportTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleBar == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups succeeded; the constructor takes
      // gradeBannerBinding, and rootView and reportRoot receive the same cast root.
      return new ActivityGradeReportBinding((RelativeLayout) rootView, btnReportAgain,
          btnReportBack, btnReportSave, gradeBannerBinding, reportBottom, reportItemList,
          reportProfile, reportRoot, reportScroll, reportStats, reportSubject, reportTitleBar);
    }
    // Example: if report_stats is absent, id still holds R.id.report_stats at the break, the views
    // before it were already found, report_subject and report_title_bar are never looked up, and
    // the message names report_stats.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
