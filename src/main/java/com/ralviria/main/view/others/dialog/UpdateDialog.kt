/*
 * Offers an app update when a remote version name is newer than the installed one. Callers fill a
 * Builder with the version name, description, fragment manager and both listeners, then call show.
 * show adds an UpdateDialog holding that Builder only when isUpdateRequired returns false. The
 * dialog reads its description and listeners back from the Builder, and a recreated dialog has no
 * Builder, so it dismisses itself while building its view.
 */
package com.ralviria.main.view.others.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogUpdateBinding
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.toast
import kotlin.math.min

class UpdateDialog: BaseDialogFragment() {

    /**
     * Each lateinit field throws if read before its setter has run, so a value must be set before
     * the dialog or show reads it.
     */
    class Builder {

        private lateinit var latestVersionName: String
        private lateinit var description: String
        private lateinit var fragmentManager: FragmentManager

        private lateinit var acceptListener: () -> Unit
        private lateinit var deniedListener: () -> Unit

        fun setLatestVersionName(latestVersionName: String) = apply {
            this.latestVersionName = latestVersionName
        }

        fun setDescription(description: String) = apply {
            this.description = description
        }

        fun setFragmentManager(fragmentManager: FragmentManager) = apply {
            this.fragmentManager = fragmentManager
        }

        fun setAcceptListener(listener: () -> Unit) = apply {
            this.acceptListener = listener
        }

        fun setDeniedListener(listener: () -> Unit) = apply {
            this.deniedListener = listener
        }

        fun getAcceptListener() = this.acceptListener

        fun getDeniedListener() = this.deniedListener

        fun getDescription() = this.description

        fun getFragmentManager() = this.fragmentManager

        /**
         * Returns false only when the remote name is newer: the first differing part, with
         * missing parts read as 0, is higher remotely. Remote "1.2.3"
         * against local "1.2.0" gives false; equal names give true.
         */
        fun isUpdateRequired(): Boolean {
            // Any failure lands in the catch and gives true, so show adds nothing. Examples are a
            // part that is not an integer, or latestVersionName never being set.
            return try {
                val webVersions = this.latestVersionName.split(".").map(String::toInt)
                if (webVersions.isEmpty()) return true
                val localVersions = InfoUtils.getAppInfo().appVersionName?.split(".")?.map(String::toInt)
                if (localVersions.isNullOrEmpty()) return true
                // Missing parts count as 0: local "2.0" against remote "1.0.0" gives
                // true.
                for (index in 0 until maxOf(localVersions.size, webVersions.size)) {
                    val web = webVersions.getOrElse(index) { 0 }
                    val local = localVersions.getOrElse(index) { 0 }
                    if (web > local) return false
                    if (web < local) return true
                }
                return true
            } catch (e: Exception) {
                true
            }
        }

        fun show() {
            // True means there is no newer remote version. The fragment manager is read only past
            // this point.
            if (isUpdateRequired()) {
                return
            } else {
                logDebug(this, "Now need to update app...")
            }
            fragmentManager.beginTransaction()
                .add(
                    UpdateDialog().apply {
                        setBuilder(this@Builder)
                    },
                    "UpdateDialog"
                ).commitAllowingStateLoss()
        }
    }

    /**
     * Opens this app's page in the system settings, where unknown-source installs can be allowed.
     */
    private val settingsIntent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    ).apply {
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        data = Uri.fromParts("package", safeContext.packageName, null)
    }

    private var builder: Builder? = null
    private var binding: DialogUpdateBinding? = null

    /**
     * On O and later the permission is checked twice. If it is missing, a toast appears and
     * settings open. The second check then still finds it missing and leaves the dialog open, so
     * the accept listener runs only once installs are allowed. Any throw, such as from
     * requireActivity, is caught and printed.
     */
    private fun onUpdateClicked(v: View) = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!requireActivity().packageManager.canRequestPackageInstalls()) {
                toast(safeContext, "请开启\"安装未知来源应用\"权限", 1)
                safeContext.startActivity(settingsIntent)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (requireActivity().packageManager.canRequestPackageInstalls()) {
                builder?.getAcceptListener()?.invoke()
                dismissAllowingStateLoss()
            }
        } else {
            builder?.getAcceptListener()?.invoke()
            dismissAllowingStateLoss()
        }
    }.onFailure(Throwable::printStackTrace)

    /**
     * A back press or outside touch cancels the dialog without reaching this method, so the denied
     * listener runs only from a tap on the second text.
     */
    private fun onCancelClicked(v: View) {
        builder?.getDeniedListener()?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * Throws outside the view's lifetime. onCreateView calls setupDescription and initListeners
     * only after inflate has set it.
     */
    private fun getBinding() = binding!!

    private fun initListeners() {
        getBinding().versionView.setOnClickListener(::onUpdateClicked)
        getBinding().sizeView.setOnClickListener(::onCancelClicked)
    }

    private fun setupDescription()  {
        getBinding().titleView.apply {
            val paint = paint
            val fontMetrics = paint.getFontMetricsInt(null)
            // getFontMetricsInt(null) returns the font's recommended line spacing in pixels, so
            // adding the difference makes each line about 16.5 dp tall. For example, a 33 px
            // target over a 30 px font adds 3 px.
            setLineSpacing( 16.5f.dpToPx() - fontMetrics, 1.0f)
            builder?.getDescription()?.let {
                text = it
            } ?: run {
                dismissAllowingStateLoss()
            }
        }
    }

    fun setBuilder(builder: Builder?) {
        this.builder = builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.NyDialog)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUpdateBinding.inflate(inflater, container, false)
        setupDescription()
        initListeners()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // Uses the same sizing as the splash dialog: the smaller of 320 dp and the screen
            // width less 27.5 dp on each side.
            val width = min(
                320f.dpToPx(),
                getScreenWidth(context) - 27.5f.dpToPx() * 2
            )
            setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    companion object
}
