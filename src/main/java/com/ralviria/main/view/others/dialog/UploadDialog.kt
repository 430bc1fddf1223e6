/*
 * Shows a transparent loading dialog that asks for READ_EXTERNAL_STORAGE, then opens
 * GalleryActivity through GetMedia and returns the chosen URIs. show sets the counts and callbacks
 * before committing. onCreate registers the launcher, and onViewCreated requests the permission
 * and launches the gallery. The result goes to successCallback, or an exception goes to
 * failureCallback, and the dialog dismisses itself on every outcome. Counts must be set before
 * onCreate, because the contract copies them when it is registered.
 */
package com.ralviria.main.view.others.dialog

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.view.gallery.GalleryActivity
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import kotlin.math.max
import kotlin.math.min

class UploadDialog : BaseDialogFragment() {

  var minCount = 1
    private set
  var maxCount = 9
    private set

  var successCallback: ((List<Uri>) -> Unit)? = null
    private set

  var failureCallback: ((Throwable) -> Unit)? = null
    private set

  /**
   * The lazy delegate builds GetMedia with minCount and maxCount as they are when onCreate first
   * touches it; setMinCount or setMaxCount calls after that do not reach the contract.
   */
  private val getMedia by lazy {
    registerForActivityResult(GetMedia(minCount, maxCount), object : ActivityResultCallback<List<Uri>?> {
      override fun onActivityResult(result: List<Uri>?) {
        // parseResult gives an empty list for a null intent, a non-OK result or no URIs, so all
        // three become a failure here.
        if (result.isNullOrEmpty()) {
          failureCallback?.invoke(NullPointerException("数据为空"))
        } else {
          successCallback?.invoke(result)
        }
        // Dismisses after either callback.
        dismissAllowingStateLoss()
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registers the launcher while registration is still allowed.
    getMedia
    setStyle(STYLE_NO_FRAME, R.style.TorDialogTheme)
    isCancelable = false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return ViewLoadingBinding.inflate(inflater, container, false).root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    PermissionX.init(this)
      .permissions(READ_EXTERNAL_STORAGE)
      .request(object : RequestCallback {
        override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
          if (allGranted) {
            // Launches the gallery filtered by the image MIME type from MediaUtils.
            getMedia.launch(MediaUtils.MimeType.IMAGE.type)
          } else {
            // On denial the gallery never opens; the failure callback runs and the dialog closes.
            failureCallback?.invoke(RuntimeException("no permissions"))
            dismissAllowingStateLoss()
          }
        }
      })
  }

  /**
   * @param successCallback ((List<Uri>) -> Unit)?
   */
  fun setSuccessCallback(successCallback: ((List<Uri>) -> Unit)?) {
    this.successCallback = successCallback
  }

  /**
   * @param failureCallback ((Throwable) -> Unit)?
   */
  fun setFailureCallback(failureCallback: ((Throwable) -> Unit)?) {
    this.failureCallback = failureCallback
  }

  /**
   * @param minCount Int
   */
  fun setMinCount(minCount: Int) {
    this.minCount = minCount
  }

  /**
   * @param maxCount Int
   */
  fun setMaxCount(maxCount: Int) {
    this.maxCount = maxCount
  }

  /**
   * 打开图库选择媒体，返回选中的Uri列表
   */
  class GetMedia(private val minCount: Int, private val maxCount: Int) : ActivityResultContract<String, List<Uri>>() {
    override fun createIntent(context: Context, type: String): Intent {
      return Intent(context, GalleryActivity::class.java)
        .setType(type)
        .putExtra("min_count", minCount)
        .putExtra("max_count", maxCount)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
      // A cancelled or empty return gives an empty list, which onActivityResult turns into a
      // failure.
      return if (intent == null || resultCode != Activity.RESULT_OK) {
        listOf()
      } else {
        intent.parseMediaUris()
      }
    }

    /**
     * The insertion-ordered set drops duplicates and keeps the single data URI first; for example,
     * data A with file_list [A, B] gives [A, B].
     */
    private fun Intent.parseMediaUris(): List<Uri> = mutableSetOf<Uri>().run {
      if (data != null)
        add(data!!)
      val list = getParcelableArrayListExtra<Uri>("file_list")
      // With no data URI and no file_list, returns an empty list; otherwise it skips null list
      // entries and copies the set into an ArrayList.
      return@run if (list == null && this.isEmpty())
        listOf()
      else {
        list?.forEach {
          if (it != null)
            add(it)
        }
        ArrayList(this)
      }
    }
  }

  companion object {

    /**
     * 快速显示
     * @param min Int 最小选择的数量
     * @param max Int 最大选择的数量
     * @param onSuccess (List<Uri>) -> Unit
     * @param onFailure (Throwable) -> Unit
     */
    fun show(
      fm: FragmentManager,
      min: Int,
      max: Int,
      onSuccess: (List<Uri>) -> Unit,
      onFailure: (Throwable) -> Unit,
    ) {
      val trans = fm.beginTransaction()
      UploadDialog().apply {
        // Swapped bounds are put in order: min 5 and max 2 become minCount 2 and maxCount 5.
        setMinCount(min(min, max))
        setMaxCount(max(max, min))
        setSuccessCallback(onSuccess)
        setFailureCallback(onFailure)
        val tag = "UploadDialog"
        trans.add(this, tag)
        // Allowing state loss lets show be called after the activity saved its state, at the risk
        // of losing the transaction.
        trans.commitAllowingStateLoss()
      }
    }
  }
}
