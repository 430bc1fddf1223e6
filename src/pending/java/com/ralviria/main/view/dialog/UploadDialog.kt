/*
 * Picks media through GalleryActivity behind a loading dialog that cannot be cancelled, and
 * reports the chosen URIs or a failure to callbacks. The companion show() creates the dialog with
 * ordered count bounds and callbacks, then adds it. onCreate forces registration of the lazy
 * launcher. onViewCreated passes the storage read permission to the b chain, whose callback
 * launches the GetMedia contract for the image MIME type when allGranted is true. The result
 * callback reports and then dismisses in every case.
 */
package com.ralviria.main.view.dialog

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.view.gallery.GalleryActivity
import f.l.a.b
import f.l.a.f.d_2
import kotlin.math.max
import kotlin.math.min

class UploadDialog : BaseDialogFragment() {
    companion object {
        fun show(
            fm: FragmentManager,
            min: Int,
            max: Int,
            onSuccess: (List<Uri>) -> Unit,
            onFailure: (Throwable) -> Unit
        ): Unit {
            fm.beginTransaction()
                .add(
                    UploadDialog().also {
                        // Bounds are ordered so swapped arguments still work: show(fm, 9, 1) gives
                        // minCount 1 and maxCount 9.
                        it.minCount = min(min, max)
                        it.maxCount = max(min, max)
                        it.onSuccess = onSuccess
                        it.onFailure = onFailure
                    },
                    "UploadDialog"
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * The callbacks and counts live in plain fields and are not saved with the fragment state.
     */
    var onSuccess: ((List<Uri>) -> Unit)? = null
    var onFailure: ((Throwable) -> Unit)? = null
    var minCount = 1
    var maxCount = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Design_Dialog)
        // Not cancelable, so the loading view stays until the picker result or a permission
        // denial dismisses it.
        isCancelable = false
        // The launcher has to be registered before the fragment reaches the started state.
        mediaLauncher
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the root is used, because nothing in the loading view is touched afterwards.
        val binding = ViewLoadingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b.a(this)
            .b(Manifest.permission.READ_EXTERNAL_STORAGE)
            .h(d_2 { allGranted, _, _ ->
                if (allGranted)
                    mediaLauncher.launch(MediaUtils.MimeType.IMAGE.mimeType)
                else {
                    // A denial reports a RuntimeException and closes the dialog without launching
                    // the picker.
                    onFailure?.invoke(RuntimeException("no permissions"))
                    dismissAllowingStateLoss()
                }
            })
    }

    private val mediaLauncher: ActivityResultLauncher<String> by lazy {
        // minCount and maxCount are captured on the first access, so they must be set before
        // onCreate runs.
        registerForActivityResult(GetMedia(minCount, maxCount)) { uris ->
            if (uris.isNullOrEmpty())
                onFailure?.invoke(NullPointerException("数据为空"))
            else onSuccess?.invoke(uris)

            dismissAllowingStateLoss()
        }
    }

    class GetMedia(
        private val minCount: Int,
        private val maxCount: Int
    ) : ActivityResultContract<String, List<Uri>>() {
        /**
         * The input MIME type becomes the intent type. The counts travel as the "min_count" and
         * "max_count" extras.
         */
        override fun createIntent(context: Context, input: String?): Intent =
            Intent(context, GalleryActivity::class.java)
                .setType(input)
                .putExtra("min_count", minCount)
                .putExtra("max_count", maxCount)

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            // A result that is not RESULT_OK, or one with no intent, yields an empty list.
            if (intent != null && resultCode == RESULT_OK)
                return parseFiles(intent)
            return emptyList()
        }

        private fun parseFiles(intent: Intent): List<Uri> {
            // The set drops duplicates and keeps insertion order, so intent.data comes first,
            // followed by the "file_list" entries in their own order.
            val resultPathSet = mutableSetOf<Uri>()
            val uri = intent.data
            if (uri != null) resultPathSet += uri
            val uris = intent.getParcelableArrayListExtra<Uri>("file_list")
            // When neither source is present, this returns early with an empty list.
            if (uris == null && resultPathSet.isEmpty())
                return emptyList()
            uris?.forEach { uriM ->
                if (uriM != null) {
                    resultPathSet += uriM
                }
            }
            return ArrayList(resultPathSet)
        }
    }
}
