/*
 * Bottom-sheet dialog that shows an app's default icon twice with its name, lets the user replace
 * the second icon with one gallery image, and reports the result through onConfirm. The AppInfo
 * may arrive before or after the view exists. updateAppInfo stores it and binds only when a
 * binding is present, and onViewCreated binds whatever was stored earlier. A gallery pick writes
 * the chosen URI into the stored AppInfo's appIconUrl, so the object handed to onConfirm carries
 * it.
 */
package com.ralviria.main.view.appwidget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogAppIconPickerBinding
import com.ralviria.main.model.card.AppInfo
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.PermissionException
import com.ralviria.main.util.toast
import com.ralviria.main.util.logD
import com.ralviria.main.util.toastRes

/**
 * onConfirm receives this dialog along with the AppInfo, so the caller decides when to dismiss; a
 * confirm tap does not close the dialog by itself.
 */
class AppIconPicker(
    private val onConfirm: ((AppIconPicker, AppInfo) -> Unit)? = null,
) : BaseDialogFragment() {

    /**
     * Set in onCreateView and never cleared in this class; while it is still null, updateAppInfo
     * only stores the info.
     */
    private var binding: DialogAppIconPickerBinding? = null

    private var appInfo: AppInfo? = null

    fun updateAppInfo(appInfo: AppInfo) {
        this.appInfo = appInfo
        binding?.let {
            this@AppIconPicker.bindAppInfo(it, appInfo)
        }
    }

    /**
     * Both image views get the same default drawable; the second changes only when a gallery pick
     * succeeds.
     */
    private fun bindAppInfo(binding: DialogAppIconPickerBinding, appInfo: AppInfo) {
        val defaultDrawable = appInfo.getDefaultIcon(safeContext)
        binding.firstIconImage.setImageDrawable(defaultDrawable)
        binding.secondIconImage.setImageDrawable(defaultDrawable)
        binding.firstLabelText.text = this.appInfo?.appName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)

        // Back press and outside taps cannot close this dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = DialogAppIconPickerBinding.inflate(inflater).also {
        binding = it
    }.root

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return

        binding.firstCheckImage.setOnClickListener { v ->
            dismiss()
        }

        binding.subtitleText.setOnClickListener { v ->
            dismiss()
        }

        binding.titleText.setOnClickListener { v ->
            onConfirm?.let {
                // With no AppInfo stored yet the click is ignored, even when onConfirm is set.
                val appInfo = appInfo ?: return@setOnClickListener
                it.invoke(this, appInfo)
            }
        }

        // Without info yet, binding waits for a later updateAppInfo; the icon click listener is
        // attached either way.
        appInfo?.let { bindAppInfo(binding, it) }

        binding.secondIconImage.setOnClickListener { v ->
            showImagePicker(v)
        }
    }

    /**
     * Adds a single-selection embedded gallery dialog through the parent fragment manager; when
     * that manager is null nothing happens.
     */
    fun showImagePicker(view: View) {
        safeParentFragmentManager?.run {
            beginTransaction().apply {
                add(
                    LaunchGallery.Builder()
                        .maxCount(1)
                        .embedded(1)
                        .onItemSelected {
                            // An empty selection is ignored. Otherwise the first URI updates
                            // appIconUrl, which is skipped if no AppInfo is stored, and is shown
                            // in the clicked view if it is an ImageView.
                            val uri = it.getOrNull(0) ?: return@onItemSelected
                            appInfo?.appIconUrl = uri.toString()
                            if (view is ImageView) {
                                view.setImageURI(uri)
                            }
                        }
                        .onError {
                            logD("AppIconPicker", throwable = it) { "fail to picker..." }
                            // Every error is logged, but only a PermissionException shows a
                            // message to the user.
                            if (it is PermissionException) {
                                context?.toastRes(R.string.gallery_needs_permission)
                            }
                        }
                        .build(),
                    "LaunchGalleryDialog"
                )
                commitAllowingStateLoss()
            }
        }
    }
}
