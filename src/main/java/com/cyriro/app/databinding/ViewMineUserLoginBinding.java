/*
 * Collects the views of the view_mine_user_login layout, a RelativeLayout root with avatar, name,
 * school, grade, edit, switch, arrow and divider children grouped inside nested layouts. Creation
 * runs through inflate, which builds the tree and hands it to bind, or through bind alone on an
 * existing root. bind walks thirteen required entries in a fixed order, twelve found by ID and one
 * taken from the root, and throws at the first absent one, so a binding exists only when the whole
 * layout matched. Callers then update the user row through these fields without further lookups.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ViewMineUserLoginBinding implements ViewBinding {
  /**
   * Same object as mineLoginRoot; returned by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mineAvatar;

  @NonNull
  public final FrameLayout mineAvatarBox;

  @NonNull
  public final RelativeLayout mineLoginRoot;

  @NonNull
  public final TextView mineLoginSwitch;

  @NonNull
  public final ImageView mineUserArrow;

  /**
   * Typed as plain View, so any widget class with the mine_user_divider ID satisfies the lookup.
   */
  @NonNull
  public final View mineUserDivider;

  @NonNull
  public final TextView mineUserEdit;

  @NonNull
  public final TextView mineUserGrade;

  /**
   * A container for other views, and found by its own ID like the rest; its children are looked up
   * from rootView, not from this layout.
   */
  @NonNull
  public final LinearLayout mineUserInfo;

  @NonNull
  public final TextView mineUserName;

  @NonNull
  public final RelativeLayout mineUserRow;

  @NonNull
  public final TextView mineUserSchool;

  @NonNull
  public final RelativeLayout mineUserSub;

  private ViewMineUserLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mineAvatar, @NonNull FrameLayout mineAvatarBox,
      @NonNull RelativeLayout mineLoginRoot, @NonNull TextView mineLoginSwitch,
      @NonNull ImageView mineUserArrow, @NonNull View mineUserDivider,
      @NonNull TextView mineUserEdit, @NonNull TextView mineUserGrade,
      @NonNull LinearLayout mineUserInfo, @NonNull TextView mineUserName,
      @NonNull RelativeLayout mineUserRow, @NonNull TextView mineUserSchool,
      @NonNull RelativeLayout mineUserSub) {
    this.rootView = rootView;
    this.mineAvatar = mineAvatar;
    this.mineAvatarBox = mineAvatarBox;
    this.mineLoginRoot = mineLoginRoot;
    this.mineLoginSwitch = mineLoginSwitch;
    this.mineUserArrow = mineUserArrow;
    this.mineUserDivider = mineUserDivider;
    this.mineUserEdit = mineUserEdit;
    this.mineUserGrade = mineUserGrade;
    this.mineUserInfo = mineUserInfo;
    this.mineUserName = mineUserName;
    this.mineUserRow = mineUserRow;
    this.mineUserSchool = mineUserSchool;
    this.mineUserSub = mineUserSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though the view is not attached yet; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_mine_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineUserLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, which is what lets the shared error path below report
      // the right name; e.g. if mine_user_grade is absent, the lookups for mine_user_info through
      // mine_user_sub never run and the error names mine_user_grade.
      id = R.id.mine_avatar;
      ImageView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mine_avatar_box;
      FrameLayout mineAvatarBox = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatarBox == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this entry cannot fail with a missing-view
      // error; a root that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout mineLoginRoot = (RelativeLayout) rootView;

      id = R.id.mine_login_switch;
      TextView mineLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mineLoginSwitch == null) {
        break missingId;
      }

      id = R.id.mine_user_arrow;
      ImageView mineUserArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineUserArrow == null) {
        break missingId;
      }

      id = R.id.mine_user_divider;
      View mineUserDivider = ViewBindings.findChildViewById(rootView, id);
      if (mineUserDivider == null) {
        break missingId;
      }

      id = R.id.mine_user_edit;
      TextView mineUserEdit = ViewBindings.findChildViewById(rootView, id);
      if (mineUserEdit == null) {
        break missingId;
      }

      id = R.id.mine_user_grade;
      TextView mineUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (mineUserGrade == null) {
        break missingId;
      }

      id = R.id.mine_user_info;
      // The result is assigned to the declared type, so a view with this ID that is not a
      // LinearLayout throws ClassCastException rather than taking the missing-ID path.
      LinearLayout mineUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineUserInfo == null) {
        break missingId;
      }

      id = R.id.mine_user_name;
      TextView mineUserName = ViewBindings.findChildViewById(rootView, id);
      if (mineUserName == null) {
        break missingId;
      }

      id = R.id.mine_user_row;
      RelativeLayout mineUserRow = ViewBindings.findChildViewById(rootView, id);
      if (mineUserRow == null) {
        break missingId;
      }

      id = R.id.mine_user_school;
      TextView mineUserSchool = ViewBindings.findChildViewById(rootView, id);
      if (mineUserSchool == null) {
        break missingId;
      }

      id = R.id.mine_user_sub;
      RelativeLayout mineUserSub = ViewBindings.findChildViewById(rootView, id);
      if (mineUserSub == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeed; rootView and mineLoginRoot receive the same
      // object.
      return new ViewMineUserLoginBinding((RelativeLayout) rootView, mineAvatar, mineAvatarBox,
          mineLoginRoot, mineLoginSwitch, mineUserArrow, mineUserDivider, mineUserEdit,
          mineUserGrade, mineUserInfo, mineUserName, mineUserRow, mineUserSchool, mineUserSub);
    }
    // Reached by any break; the resource name of the failed ID goes into the NullPointerException
    // message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
