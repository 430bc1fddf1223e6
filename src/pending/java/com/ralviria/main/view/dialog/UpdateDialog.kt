/*
 * Shows an update prompt when a given version string is newer than the installed one, and passes
 * the user's accept or deny choice to callbacks. The nested Builder collects the callbacks, the
 * description, the fragment manager and the latest version name. Its show() compares versions and
 * adds a new dialog with the builder attached as config. The dialog reads the description and
 * listeners from that config as its view is built. On Android O and later, accepting first needs
 * permission to install packages; without it, the app's settings page opens instead.
 */
package com.ralviria.main.view.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogUpdateBinding
import com.ralviria.main.util.InfoUtils
import common.kit.android.ext.dp
import common.kit.android.ext.screenWidth
import common.kit.android.ext.showToast
import kotlin.math.min

class UpdateDialog : BaseDialogFragment() {
    /**
     * Each setter returns the builder through apply so calls chain. Every lateinit field throws if
     * it is read before it is set, and show() reads fragmentManager and latestVersionName.
     */
    class Builder {
        lateinit var acceptListener: () -> Unit
            private set
        fun setAcceptListener(listener: () -> Unit) = apply {
            acceptListener = listener
        }

        lateinit var deniedListener: () -> Unit
            private set
        fun setDeniedListener(listener: () -> Unit) = apply {
            deniedListener = listener
        }

        lateinit var description: String
            private set
        fun setDescription(description: String) = apply {
            this.description = description
        }

        private lateinit var fragmentManager: FragmentManager
        fun setFragmentManager(fragmentManager: FragmentManager) = apply {
            this.fragmentManager = fragmentManager
        }

        private lateinit var latestVersionName: String
        fun setLatestVersionName(latestVersionName: String) = apply {
            this.latestVersionName = latestVersionName
        }

        // true means the dialog is not shown; any parse failure also yields true
        val isUpdateAvailable: Boolean
            get() {
                try {
                    // A segment that is not a plain integer, such as "2b", throws
                    // NumberFormatException, which is caught below and yields true.
                    val latest = latestVersionName
                        .split(".")
                        .map(String::toInt)
                    if (latest.isEmpty()) return true
                    val versionNames = InfoUtils.instance
                        .appVersionName
                        ?.split(".")
                        ?.map(String::toInt)
                        ?: emptyList()
                    if (versionNames.isEmpty()) return true
                    // When the installed version has fewer segments, the dialog shows whatever the
                    // values are. For example, installed 1.2 and latest 1.2.0 gives false.
                    if (versionNames.size < latest.size) return false
                    if (versionNames.size > latest.size) return true
                    // The lengths are equal here. The first differing segment decides, and the
                    // dialog shows when latest is larger there. Example: installed 1.2.3, latest
                    // 1.3.0 gives 3 > 2 at index 1, so false.
                    for (i in versionNames.indices) {
                        if (latest[i] > versionNames[i]) return false
                        if (latest[i] < versionNames[i]) return true
                    }
                    // Reached only when every segment matches, so an equal version shows nothing.
                    return true
                } catch (e: Exception) {
                    return true
                }
            }

        fun show() {
            if (isUpdateAvailable) return
            // The builder is attached directly to the new instance rather than through fragment
            // arguments. The commit is still allowed after the host's state has been saved.
            fragmentManager.beginTransaction()
                .add(
                    UpdateDialog().also { it.config = this },
                    "UpdateDialog"
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * This is set only by Builder.show(). A fragment that the framework recreates starts with it
     * null.
     */
    var config: Builder? = null
    /**
     * This opens this app's details page in system settings, where the install-unknown-apps
     * permission can be granted.
     */
    private val settingsIntent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            data = Uri.fromParts("package", mContext.packageName, null)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Design_Dialog)
        isCancelable = true
    }

    private var _binding: DialogUpdateBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogUpdateBinding.inflate(inflater, container, false)
        // Both helpers read binding, so they must run after inflation.
        populateDescription()
        bindClickListeners()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding a view that has been destroyed.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val maxWidth = 320f.dp
            // The width is the smaller of 320dp and the screen width less 27.5dp per side. A 360dp
            // screen gives 305dp, and a 400dp screen gives 320dp.
            val widthInt = min(maxWidth, context.screenWidth - 27.5f.dp * 2f)
            setLayout(widthInt.toInt(), WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    private fun populateDescription(): Unit {
        binding.tvDescription.run {
            val metrics = paint.getFontMetricsInt(null)
            // getFontMetricsInt(null) returns the font's natural line spacing. Adding the
            // difference makes each line about 16.5dp tall at multiplier 1.
            setLineSpacing(16.5f.dp - metrics, 1f)
            // With no config, for example after recreation, the dialog dismisses itself instead of
            // showing empty text.
            val description = config?.description
            if (description != null) {
                text = description
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun bindClickListeners() {
        binding.tvAccept.setOnClickListener {
            runCatching {
                // When permission is missing, the dialog stays open after the settings page opens,
                // so the user can tap accept again once the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !requireActivity().packageManager.canRequestPackageInstalls()
                ) {
                    mContext.showToast(
                        "请开启\"安装未知来源应用\"权限",
                        Toast.LENGTH_LONG
                    )
                    mContext.startActivity(settingsIntent)
                }
                // The permission is queried again here. The callback runs and the dialog closes
                // only when the permission is granted or the device is below O.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    requireActivity().packageManager.canRequestPackageInstalls() ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                ) {
                    config?.acceptListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }.onFailure(Throwable::printStackTrace)
        }
        // Denying always closes the dialog after the callback.
        binding.tvDenied.setOnClickListener {
            config?.deniedListener?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
