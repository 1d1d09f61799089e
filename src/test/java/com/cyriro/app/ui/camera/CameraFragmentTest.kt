/*
 * Drives CameraFragment inside MainActivity with Robolectric's shadow camera under legacy
 * graphics. Each test registers a back camera, sets the camera permission, opens the fragment from
 * the home search bar and checks the state text or the activity started. An album pick or a
 * capture that decodes saves a photo in cacheDir/capture and starts RecognizeActivity with its
 * path in extra_image_path. Failures keep the fragment on screen with a text in camera_state and
 * leave the album button working.
 */
package com.cyriro.app.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.ui.home.HomeFragment
import com.cyriro.app.ui.recognize.RecognizeActivity
import com.cyriro.app.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowCamera
import java.io.File

/**
 * Legacy graphics: there BitmapFactory reads real image files, and turns the shadow camera's empty
 * JPEG into a placeholder picture unless invalid image data is disallowed.
 */
@Suppress("DEPRECATION")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers camera 0 as back-facing with orientation 90, so the fragment has a device to open.
     */
    private fun addBackCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
            orientation = 90
        })
    }

    /** MainActivity with the camera opened from the home search bar, as the app does. */
    private fun openCamera(): MainActivity {
        val activity = launchMain().get()
        // The click swaps the camera fragment into tabcontent; idling runs that transaction.
        activity.findViewById<View>(R.id.search_hint).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tabcontent) is CameraFragment)
        return activity
    }

    /**
     * Runs queued main-looper work, such as fragment transactions and posted results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun stateText(activity: Activity) = activity.findViewById<TextView>(R.id.camera_state).text.toString()

    /**
     * nextStartedActivity consumes the recorded intent, so this check can run once per start; the
     * saved photo must sit directly in cacheDir/capture.
     */
    private fun assertOpensRecognizeWithSavedPhoto(activity: Activity) {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RecognizeActivity::class.java.name, started.component?.className)
        val saved = File(started.getStringExtra("extra_image_path")!!)
        assertTrue(saved.exists())
        assertEquals(File(app.cacheDir, "capture"), saved.parentFile)
    }

    @Test
    fun albumPickIsSavedAndOpensRecognize() {
        // Granted before opening, so the fragment requests nothing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        addBackCamera()
        val activity = openCamera()

        activity.findViewById<View>(R.id.btn_camera_album).performClick()
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)

        // A real 40×30 white PNG, which legacy BitmapFactory decodes.
        val picked = File(app.filesDir, "picked.png")
        picked.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Delivers the pick as if the chooser had returned this file's URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        assertOpensRecognizeWithSavedPhoto(activity)
    }

    @Test
    fun flashAndCaptureOnShadowCameraOpenRecognize() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        addBackCamera()
        // Every open of camera 0 shares the shadow's parameters; its defaults offer no torch.
        val params = Camera.open(0).parameters
        shadowOf(params).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF)
        val activity = openCamera()

        val flash = activity.findViewById<View>(R.id.btn_camera_flash)
        flash.performClick()
        // params is the shadow's shared object, so the flash mode the fragment sets is visible
        // here.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, params.flashMode)
        assertTrue(flash.isSelected)
        flash.performClick()
        // A second press switches the torch off again.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, params.flashMode)

        activity.findViewById<View>(R.id.btn_camera_capture).performClick()
        idle()
        assertOpensRecognizeWithSavedPhoto(activity)
    }

    @Test
    fun unreadablePhotoShowsFailureAndStaysThenBackGoesHome() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        addBackCamera()
        // Otherwise the empty JPEG would decode to a placeholder and the capture would succeed.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val activity = openCamera()

        // The shadow camera's JPEG is empty, which can't be read.
        activity.findViewById<View>(R.id.btn_camera_capture).performClick()
        idle()
        assertEquals(app.getString(R.string.kd_recognize_empty_desc), stateText(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tabcontent) is CameraFragment)
        // The capture button is enabled again, so the user can retry.
        assertTrue(activity.findViewById<View>(R.id.btn_camera_capture).isEnabled)

        // Back from the camera returns to the home tab.
        activity.findViewById<View>(R.id.btn_camera_back).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tabcontent) is HomeFragment)
    }

    @Test
    fun deniedPermissionOrNoCameraShowsItsTextAndKeepsTheAlbum() {
        // No permission is granted, so opening the camera makes a request.
        addBackCamera()
        val denied = openCamera()
        val request = shadowOf(denied).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The shadow records the request without answering it, so the denial is delivered by hand.
        denied.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        idle()
        assertEquals(app.getString(R.string.camera_permission_denied), stateText(denied))
        denied.findViewById<View>(R.id.btn_camera_album).performClick()
        // The album pick needs no camera permission.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(denied).nextStartedActivity.action)

        // No camera registered, permission granted: the fragment shows its no-device text.
        ShadowCamera.clearCameraInfo()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val noCamera = openCamera()
        assertEquals(app.getString(R.string.camera_no_device), stateText(noCamera))
    }
}
