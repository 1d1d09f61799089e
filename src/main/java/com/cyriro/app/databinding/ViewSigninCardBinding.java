/*
 * Binds the view_signin_card layout, a FrameLayout root containing three button TextViews, title,
 * streak, level and XP texts, a stamp ImageView, a week row, a particle layer and an XP fill view.
 * inflate creates the tree and passes it to bind, which resolves twelve child IDs and aliases the
 * root as signinRoot, throwing on the first child missing. The resulting object gives callers one
 * fixed reference to each view.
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

public final class ViewSigninCardBinding implements ViewBinding {
  /**
   * Holds the same FrameLayout as signinRoot; exposed through getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextView btnSigninMakeup;

  @NonNull
  public final TextView btnSigninSound;

  @NonNull
  public final TextView signinLevelText;

  /**
   * Must be a LinearLayout in the layout file; a different widget class with this ID throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout signinParticleLayer;

  @NonNull
  public final FrameLayout signinRoot;

  @NonNull
  public final ImageView signinStampView;

  @NonNull
  public final TextView signinStreak;

  @NonNull
  public final TextView signinTitle;

  @NonNull
  public final LinearLayout signinWeekRow;

  /**
   * Declared as plain View, so its lookup accepts any widget class carrying the signin_xp_fill ID.
   */
  @NonNull
  public final View signinXpFill;

  @NonNull
  public final TextView signinXpText;

  private ViewSigninCardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSignin,
      @NonNull TextView btnSigninMakeup, @NonNull TextView btnSigninSound,
      @NonNull TextView signinLevelText, @NonNull LinearLayout signinParticleLayer,
      @NonNull FrameLayout signinRoot, @NonNull ImageView signinStampView,
      @NonNull TextView signinStreak, @NonNull TextView signinTitle,
      @NonNull LinearLayout signinWeekRow, @NonNull View signinXpFill,
      @NonNull TextView signinXpText) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.btnSigninMakeup = btnSigninMakeup;
    this.btnSigninSound = btnSigninSound;
    this.signinLevelText = signinLevelText;
    this.signinParticleLayer = signinParticleLayer;
    this.signinRoot = signinRoot;
    this.signinStampView = signinStampView;
    this.signinStreak = signinStreak;
    this.signinTitle = signinTitle;
    this.signinWeekRow = signinWeekRow;
    this.signinXpFill = signinXpFill;
    this.signinXpText = signinXpText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSigninCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSigninCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so a true attachToParent needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.view_signin_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSigninCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null; id then holds that view's ID, so
      // e.g. a missing btn_signin_sound is reported even if signin_xp_text is also absent.
      id = R.id.btn_signin;
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.btn_signin_makeup;
      TextView btnSigninMakeup = ViewBindings.findChildViewById(rootView, id);
      if (btnSigninMakeup == null) {
        break missingId;
      }

      id = R.id.btn_signin_sound;
      TextView btnSigninSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSigninSound == null) {
        break missingId;
      }

      id = R.id.signin_level_text;
      TextView signinLevelText = ViewBindings.findChildViewById(rootView, id);
      if (signinLevelText == null) {
        break missingId;
      }

      id = R.id.signin_particle_layer;
      LinearLayout signinParticleLayer = ViewBindings.findChildViewById(rootView, id);
      if (signinParticleLayer == null) {
        break missingId;
      }

      // The root is cast, not searched for, so no ID is set for it and it cannot cause the
      // missing-view error; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout signinRoot = (FrameLayout) rootView;

      id = R.id.signin_stamp_view;
      ImageView signinStampView = ViewBindings.findChildViewById(rootView, id);
      if (signinStampView == null) {
        break missingId;
      }

      id = R.id.signin_streak;
      TextView signinStreak = ViewBindings.findChildViewById(rootView, id);
      if (signinStreak == null) {
        break missingId;
      }

      id = R.id.signin_title;
      TextView signinTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinTitle == null) {
        break missingId;
      }

      id = R.id.signin_week_row;
      LinearLayout signinWeekRow = ViewBindings.findChildViewById(rootView, id);
      if (signinWeekRow == null) {
        break missingId;
      }

      id = R.id.signin_xp_fill;
      View signinXpFill = ViewBindings.findChildViewById(rootView, id);
      if (signinXpFill == null) {
        break missingId;
      }

      id = R.id.signin_xp_text;
      TextView signinXpText = ViewBindings.findChildViewById(rootView, id);
      if (signinXpText == null) {
        break missingId;
      }

      // Built only after every lookup returned non-null; rootView and signinRoot are passed the
      // same object.
      return new ViewSigninCardBinding((FrameLayout) rootView, btnSignin, btnSigninMakeup,
          btnSigninSound, signinLevelText, signinParticleLayer, signinRoot, signinStampView,
          signinStreak, signinTitle, signinWeekRow, signinXpFill, signinXpText);
    }
    // Converts the failed ID to its resource name and throws, so bind never returns a binding with
    // an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
