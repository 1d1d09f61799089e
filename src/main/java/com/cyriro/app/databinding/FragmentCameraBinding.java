/*
 * Binds the camera layout, rooted in a FrameLayout, to typed fields: a TextureView, a
 * GridLineView, image and frame controls, a RelativeLayout and two TextViews. Both inflate
 * overloads end in bind. bind looks up nine children by id in a fixed order and throws, naming the
 * first one it cannot find. A returned binding therefore never holds a null field, and rootView
 * and cameraRoot refer to the same view.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;
import com.cyriro.app.ui.camera.GridLineView;

public final class FragmentCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot; because it is typed FrameLayout, any tree passed to bind must have a
   * FrameLayout root for the cast there to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCameraAlbum;

  @NonNull
  public final ImageView btnCameraBack;

  /**
   * Typed as a FrameLayout container rather than an ImageView, unlike the other btn fields in this
   * class.
   */
  @NonNull
  public final FrameLayout btnCameraCapture;

  @NonNull
  public final ImageView btnCameraFlash;

  @NonNull
  public final RelativeLayout cameraBottom;

  /**
   * Uses the app's own GridLineView class, so the layout must declare that type (or a subclass)
   * under camera_grid for bind to succeed.
   */
  @NonNull
  public final GridLineView cameraGrid;

  @NonNull
  public final TextureView cameraPreview;

  @NonNull
  public final TextView cameraPreviewTip;

  @NonNull
  public final FrameLayout cameraRoot;

  @NonNull
  public final TextView cameraState;

  private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCameraAlbum,
      @NonNull ImageView btnCameraBack, @NonNull FrameLayout btnCameraCapture,
      @NonNull ImageView btnCameraFlash, @NonNull RelativeLayout cameraBottom,
      @NonNull GridLineView cameraGrid, @NonNull TextureView cameraPreview,
      @NonNull TextView cameraPreviewTip, @NonNull FrameLayout cameraRoot,
      @NonNull TextView cameraState) {
    this.rootView = rootView;
    this.btnCameraAlbum = btnCameraAlbum;
    this.btnCameraBack = btnCameraBack;
    this.btnCameraCapture = btnCameraCapture;
    this.btnCameraFlash = btnCameraFlash;
    this.cameraBottom = cameraBottom;
    this.cameraGrid = cameraGrid;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewTip = cameraPreviewTip;
    this.cameraRoot = cameraRoot;
    this.cameraState = cameraState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because the attach branch calls
   * addView on it without a check.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout parameters from it, while false
    // keeps the view detached until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a FrameLayout. The lookups are generic, so a child
   * with a matching id but a different class fails with ClassCastException at the assignment
   * instead of yielding null.
   */
  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps straight to the throw with id still set to the lookup that failed; for
    // example, if only camera_preview is absent, the first six views are found and the message
    // names camera_preview.
    missingId: {
      id = R.id.btn_camera_album;
      ImageView btnCameraAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraAlbum == null) {
        break missingId;
      }

      id = R.id.btn_camera_back;
      ImageView btnCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraBack == null) {
        break missingId;
      }

      id = R.id.btn_camera_capture;
      FrameLayout btnCameraCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraCapture == null) {
        break missingId;
      }

      id = R.id.btn_camera_flash;
      ImageView btnCameraFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraFlash == null) {
        break missingId;
      }

      id = R.id.camera_bottom;
      RelativeLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.camera_grid;
      GridLineView cameraGrid = ViewBindings.findChildViewById(rootView, id);
      if (cameraGrid == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      TextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.camera_preview_tip;
      TextView cameraPreviewTip = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewTip == null) {
        break missingId;
      }

      // The root is cast here, between lookups; id is not changed, so an error still reports a
      // child id, never the root's.
      FrameLayout cameraRoot = (FrameLayout) rootView;

      id = R.id.camera_state;
      TextView cameraState = ViewBindings.findChildViewById(rootView, id);
      if (cameraState == null) {
        break missingId;
      }

      return new FragmentCameraBinding((FrameLayout) rootView, btnCameraAlbum, btnCameraBack,
          btnCameraCapture, btnCameraFlash, cameraBottom, cameraGrid, cameraPreview,
          cameraPreviewTip, cameraRoot, cameraState);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
