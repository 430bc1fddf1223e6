/*
 * Asks the user to install or update the wallpaper plugin. When the view is created, a coroutine
 * copies the plugin APK from the assets and saves its Uri. The install button then opens the
 * package installer with that Uri. The "need_update" argument decides which message is shown.
 */
package com.ralviria.main.view.others.dialog

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogWallpaperPluginInstallBinding
import com.ralviria.main.util.AssetsApk
import com.ralviria.main.util.LocalUtils
import com.ralviria.main.util.logError
import kotlinx.coroutines.launch

class WallpaperPluginInstallDialog : BaseDialogFragment() {
    private var binding: DialogWallpaperPluginInstallBinding? = null
    private var pluginUri: Uri? = null

    /**
     * Gives false when there are no arguments or the key is missing.
     */
    private val needUpdate by lazy {
        arguments?.getBoolean("need_update", false) ?: false
    }

    companion object {
        fun newInstance(args: Bundle?) = WallpaperPluginInstallDialog().apply {
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransparentBSDialog)
        // Unlike the comment-guide dialog, this one can be closed with back or by tapping outside
        // it.
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogWallpaperPluginInstallBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(DialogSize.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    private fun handleInstallClick(view: View) {
        // If the copy has not finished yet, or it failed, pluginUri is still null. Then the button
        // only closes the dialog and no installer opens.
        pluginUri?.let {
            LocalUtils.Apk.launchInstaller(safeContext, it)
        }
        dismissAllowingStateLoss()
    }

    private fun handleCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The copy runs in lifecycleScope, so it is cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            when (val copyResult = LocalUtils.Apk.copy(AssetsApk.WallpaperPlugin)) {
                is LocalUtils.Apk.CopyResult.Success -> {
                    pluginUri = copyResult.uri
                }
                is LocalUtils.Apk.CopyResult.Failure -> {
                    // A failure is only logged, and the user is not told.
                    logError("Error occured.", throwable = copyResult.throwable)
                }
            }
        }

        binding?.apply {
            secondTextView.setText(if (needUpdate) R.string.dialog_content_wallpaper_plugin_update else R.string.dialog_content_wallpaper_plugin_install)
            // firstTextView starts the install, and titleView only closes the dialog.
            firstTextView.setOnClickListener { handleInstallClick(it) }
            titleView.setOnClickListener { handleCancelClick(it) }
        }
    }
}
