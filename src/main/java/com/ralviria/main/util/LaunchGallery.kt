/*
 * Lets a caller pick images from GalleryActivity and get their URIs back through callbacks. A
 * Builder gathers the count range and callbacks, and build() returns a Dialog that holds that
 * Builder. The Dialog is a transparent loading screen that cannot be cancelled. In onCreate it
 * registers a GetGalleryMedia launcher, and in onViewCreated it makes sure storage permission is
 * granted before launching the gallery for images. GetGalleryMedia puts the counts into the intent
 * and turns the returned intent into a list of URIs with no repeats. The Dialog hands that list to
 * onResult, or calls onError when it is empty, and then dismisses itself.
 */
package com.ralviria.main.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.util.permission.getPermissionMessageRes
import com.ralviria.main.util.permission.hasStoragePermission
import com.ralviria.main.view.dialog.RequirePermissionDialog
import com.ralviria.main.view.gallery.GalleryActivity
import layout.FeatureFlags
import com.permissionx.guolindev.PermissionX

object LaunchGallery {

  private val clz = GalleryActivity::class.java

  class Builder {
    /**
     * The defaults allow one to nine images, and build() puts min and max in order if they are set
     * the wrong way round.
     */
    var maxCount = 9
      private set
    var minCount = 1
      private set

    var onResult: ((List<Uri>) -> Unit)? = null
      private set
    var onError: ((Throwable) -> Unit)? = null
      private set

    fun withMaxCount(max: Int): Builder {
      maxCount = max
      return this
    }

    fun withMinCount(min: Int): Builder {
      minCount = min
      return this
    }

    fun withResult(callback: (List<Uri>) -> Unit): Builder {
      onResult = callback
      return this
    }

    fun withError(callback: (Throwable) -> Unit): Builder {
      onError = callback
      return this
    }

    /**
     * The kind of pick the caller asks for; the gallery offers the same choice for every kind.
     */
    var type = 0
      private set

    fun withType(type: Int): Builder {
      this.type = type
      return this
    }

    var onDismiss: ((DialogFragment) -> Unit)? = null
      private set

    /**
     * Called with the dialog once it is dismissed, whatever the outcome.
     */
    fun setOnDismiss(callback: (DialogFragment) -> Unit): Builder {
      onDismiss = callback
      return this
    }

    // The setters above under the other names callers build with.
    fun maxCount(max: Int) = withMaxCount(max)
    fun setMaxCount(max: Int) = withMaxCount(max)
    fun setMaxSelectCount(max: Int) = withMaxCount(max)
    fun minCount(min: Int) = withMinCount(min)
    fun setMinCount(min: Int) = withMinCount(min)
    fun setMinSelectCount(min: Int) = withMinCount(min)
    fun type(type: Int) = withType(type)
    fun setType(type: Int) = withType(type)
    fun setLaunchType(type: Int) = withType(type)
    fun setSelectMode(type: Int) = withType(type)
    fun embedded(type: Int) = withType(type)
    fun onSuccess(callback: (List<Uri>) -> Unit) = withResult(callback)
    fun onSelected(callback: (List<Uri>) -> Unit) = withResult(callback)
    fun onItemSelected(callback: (List<Uri>) -> Unit) = withResult(callback)
    fun setOnSelected(callback: (List<Uri>) -> Unit) = withResult(callback)
    fun setOnPicked(callback: (List<Uri>) -> Unit) = withResult(callback)
    fun setOnImagesSelected(callback: (List<Uri>) -> Unit) = withResult(callback)
    fun onFailure(callback: (Throwable) -> Unit) = withError(callback)
    fun onError(callback: (Throwable) -> Unit) = withError(callback)
    fun setOnError(callback: (Throwable) -> Unit) = withError(callback)

    /**
     * Swaps an inverted range in place, so withMinCount(5).withMaxCount(2) leaves minCount 2 and
     * maxCount 5 on this Builder too; the returned Dialog gets a reference to this Builder.
     */
    fun build(): Dialog {
      if (minCount > maxCount) {
        val temp = minCount
        minCount = maxCount
        maxCount = temp
      }
      return Dialog().apply {
        builder = this@Builder
      }
    }
  }

  class Dialog : BaseDialogFragment() {

    /**
     * Set by build(). If it is missing when onCreate runs, no launcher is registered and every
     * callback is skipped.
     */
    var builder: Builder? = null
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment starts, then launched only once permission is granted.
     */
    private var launcher: ActivityResultLauncher<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      @Suppress("TooGenericExceptionCaught")
      val manager = try {
        parentFragmentManager
      } catch (e: Throwable) {
        null
      }
      val hasPermission = safeContext.hasStoragePermission()
      // With FeatureFlags.testEnabled no request is made, so a missing permission goes straight to the
      // denied path.
      if (hasPermission || FeatureFlags.testEnabled) {
        onPermissionResult(hasPermission)
        return
      }
      // The answer takes the same path as a granted permission, and the explanation dialog shown
      // below is dismissed only here, after the user responds.
      PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request { isAllGranted, _, _ ->
        onPermissionResult(isAllGranted)
        manager?.let { RequirePermissionDialog.dismiss(it) }
      }
      manager?.let {
        RequirePermissionDialog.show(it, Manifest.permission.READ_EXTERNAL_STORAGE.getPermissionMessageRes())
      }
    }

    override fun onDismiss(dialog: DialogInterface) {
      super.onDismiss(dialog)
      // Runs on every dismissal, including the dismissAllowingStateLoss calls after a pick, a
      // denial or a null launcher.
      builder?.onDismiss?.invoke(this)
    }

    private fun onPermissionResult(isAllGranted: Boolean) {
      if (isAllGranted) {
        // The image MIME type becomes the intent type in GetGalleryMedia.createIntent; a null
        // launcher is reported to onError as a NullPointerException and closes the dialog.
        launcher?.launch(MediaUtils.MimeType.IMAGE.type) ?: run {
          builder?.onError?.invoke(NullPointerException("Launcher is null."))
          dismissAllowingStateLoss()
        }
      } else {
        builder?.onError?.invoke(PermissionException("No permissions."))
        activity?.toastRes(R.string.permission_request_denied)
        dismissAllowingStateLoss()
      }
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): ConstraintLayout {
      val binding = ViewLoadingBinding.inflate(inflater, container, false)
      return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Turning off cancel stops back presses and outside touches from closing the dialog while
      // the permission or gallery step is running.
      setStyle(STYLE_NO_FRAME, R.style.TransparentDialogStyle)
      isCancelable = false
      val currentBuilder = builder ?: return
      val min = currentBuilder.minCount
      val max = currentBuilder.maxCount
      launcher = registerForActivityResult(GetGalleryMedia(min, max)) {
        onImagesPicked(it)
      }
    }

    private fun onImagesPicked(list: List<Uri>?) {
      // A cancelled pick or one with no URIs arrives as an empty list and goes to onError; in both
      // cases the dialog closes afterwards.
      if (list.isNullOrEmpty()) {
        builder?.onError?.invoke(NullPointerException("数据为空"))
      } else {
        builder?.onResult?.invoke(list)
      }
      dismissAllowingStateLoss()
    }
  }

  private fun buildIntent(context: Context, type: String, minCount: Int, maxCount: Int): Intent {
    // Builds an explicit intent to GalleryActivity; the type is the MIME type given to the
    // launcher, and the counts travel as the min_count and max_count extras.
    return Intent(context, this.clz).setType(type)
        .putExtra("min_count", minCount)
        .putExtra("max_count", maxCount)
  }

  class GetGalleryMedia(
    private val minCount: Int,
    private val maxCount: Int
  ) : ActivityResultContract<String, List<Uri>>() {

    override fun createIntent(context: Context, input: String): Intent {
      return buildIntent(context, input, minCount, maxCount)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
      // Any result other than RESULT_OK with an intent, such as a cancelled pick, gives an empty
      // list.
      return if (intent != null && resultCode == Activity.RESULT_OK) {
        intent.parseUris()
      } else {
        emptyList()
      }
    }

    private fun Intent.parseUris(): List<Uri> {
      // The linked set keeps first-seen order and drops repeats, so data a with list [a, b] gives
      // [a, b]; null entries in the list extra are skipped.
      val set = linkedSetOf<Uri>()
      val first = data
      if (first != null) {
        set.add(first)
      }
      val list = getParcelableArrayListExtra<Uri>("list")
      if (list == null && set.isEmpty()) {
        return emptyList()
      }
      if (list != null) {
        for (uri in list) {
          if (uri != null) {
            set.add(uri)
          }
        }
      }
      return ArrayList(set)
    }
  }
}
