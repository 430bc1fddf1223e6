/*
 * A dialog the user cannot cancel, showing three permission rows: accessibility, drawing over
 * other apps, and usage access. Each row has a colored marker and a status label, and tapping a
 * marker opens the matching system settings screen. onCreateView inflates the binding,
 * onViewCreated wires clicks and the rows that depend on the Android version, and onStart sizes
 * the window and re-reads every permission. When everything required is granted, or the enabled
 * continue button is pressed, it dismisses and calls the listener set through
 * setOnPermissionGrantedListener.
 */
package com.ralviria.main.business.standby.editor

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogStandbyPermissionBinding
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.permission.canDrawOverlays
import com.ralviria.main.util.permission.hasUsageStatsPermission
import com.ralviria.main.util.permission.isAccessibilityServiceEnabled
import com.ralviria.main.util.permission.openAccessibilitySettings
import com.ralviria.main.util.permission.openOverlaySettings
import com.ralviria.main.util.permission.openUsageAccessSettings

class StandbyPermissionDialog : BaseDialogFragment() {

    companion object {
        private const val TAG = "PermissionDialog"
    }

    private var binding: DialogStandbyPermissionBinding? = null

    private var onPermissionGranted: (() -> Unit)? = null


    /**
     * Each row's marker is disabled once its permission is granted, so its isEnabled doubles as
     * the "still missing" flag read below. Granted rows turn auroBlueColor and missing ones
     * shape_orange_deep, and the label switches between its granted and not-granted text.
     */
    private fun refreshPermissionState() {
        // Returns early when onCreateView has not yet made the binding.
        val binding = binding ?: return

        val overlaysPermissionGranted = safeContext.canDrawOverlays()
        binding.shapeImageSecond.isEnabled = !overlaysPermissionGranted

        binding.shapeImageSecond.setImageDrawable(
            if (overlaysPermissionGranted) {
                ColorDrawable(getColorCompat(safeContext, R.color.auroBlueColor))
            } else {
                ColorDrawable(getColorCompat(safeContext, R.color.shape_orange_deep))
            }
        )

        binding.labelC.text = if (overlaysPermissionGranted) "已开启" else "去开启"



        val usagePermissionGranted = safeContext.hasUsageStatsPermission()
        binding.shapeImageThird.isEnabled = !usagePermissionGranted

        binding.shapeImageThird.setImageDrawable(
            if (usagePermissionGranted) {
                val color = getColorCompat(safeContext, R.color.auroBlueColor)
                ColorDrawable(color)
            } else {
                val color = getColorCompat(safeContext, R.color.shape_orange_deep)
                ColorDrawable(color)
            }
        )

        binding.labelL.text = if (usagePermissionGranted) "已开启" else "去开启"


        val hasAccessibilityPermission = safeContext.isAccessibilityServiceEnabled()
        binding.shapeImageFirst.isEnabled = !hasAccessibilityPermission
        binding.shapeImageFirst.setImageDrawable(
            if (hasAccessibilityPermission) {
                val color = getColorCompat(safeContext, R.color.auroBlueColor)
                ColorDrawable(color)
            } else {
                val color = getColorCompat(safeContext, R.color.shape_orange_deep)
                ColorDrawable(color)
            }
        )

        binding.labelA.text = if (hasAccessibilityPermission) "已开启" else "去开启"

        // Auto-completion needs accessibility and overlay, plus usage access only while
        // layoutThird is visible; e.g. below R, with that row not shown, granting the first two is
        // enough.
        val permissionAllGranted = binding.shapeImageFirst.isEnabled.not() &&
                binding.shapeImageSecond.isEnabled.not() &&
                if (binding.layoutThird.isVisible) binding.shapeImageThird.isEnabled.not() else true
        if (permissionAllGranted) {
            // Dismisses first and then notifies, the same order the continue button uses.
            dismissSafely(TAG, false)
            onPermissionGranted?.invoke()
        }



        // Below Q the continue button is always usable. From Q on it needs overlay, and usage
        // stats while its row is visible, but never accessibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.descriptionText.isEnabled = true
            binding.descriptionText.background =
                getDrawableCompat(safeContext, R.drawable.shape_dialog_classic_paring_button_selector)
        } else if (overlaysPermissionGranted && (usagePermissionGranted || !binding.layoutThird.isVisible)) {
            binding.descriptionText.isEnabled = true
            binding.descriptionText.background =
                getDrawableCompat(safeContext, R.drawable.shape_dialog_classic_paring_button_selector)
        } else {
            binding.descriptionText.isEnabled = false
            binding.descriptionText.background =
                getDrawableCompat(safeContext, R.drawable.shape_dialog_classic_paring_button_disable_bg)
        }
    }

    /**
     * From Q on, labelE and labelF are shown. The usage-access row is made visible and clickable
     * only from R, so below R it keeps the visibility the layout gives it, and the completion
     * check in refreshPermissionState depends on that.
     */
    private fun initViews() {
        val binding = binding ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.labelE.visibility = View.VISIBLE
            binding.labelF.visibility = View.VISIBLE
        } else {
            binding.labelE.visibility = View.GONE
            binding.labelF.visibility = View.GONE
        }

        binding.iconFourth.setOnClickListener { onClick(it) }
        binding.shapeImageSecond.setOnClickListener { onClick(it) }
        binding.shapeImageFirst.setOnClickListener { onClick(it) }
        binding.titleText.setOnClickListener { onClick(it) }
        binding.descriptionText.setOnClickListener { onClick(it) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.layoutThird.visibility = View.VISIBLE
            binding.shapeImageThird.setOnClickListener { onClick(it) }
        }
    }

    fun setOnPermissionGrantedListener(listener: (() -> Unit)?) {
        onPermissionGranted = listener
    }

    /**
     * iconFourth and titleText both close without reporting a grant. The markers only open
     * settings, and the result is picked up by the next onStart.
     */
    fun onClick(view: View?) {
        val binding = binding
        when (view) {
            binding?.iconFourth -> {
                dismissSafely(TAG, true)
            }
            binding?.titleText -> {
                dismissSafely(TAG, true)
            }
            binding?.shapeImageSecond -> {
                safeContext.openOverlaySettings()
            }
            binding?.shapeImageFirst -> {
                safeContext.openAccessibilitySettings()
            }
            binding?.shapeImageThird -> {
                safeContext.openUsageAccessSettings()
            }
            // The continue button can be enabled while accessibility is still missing, because
            // refreshPermissionState does not check it for the button, so this path may notify
            // before every row is granted.
            binding?.descriptionText -> {
                dismissSafely(TAG, false)
                onPermissionGranted?.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CantScrollDialogFragment)
        // Back presses and outside touches cannot dismiss the dialog. Only the handlers in onClick
        // and the auto-dismiss in refreshPermissionState close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogStandbyPermissionBinding.inflate(inflater)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // The window spans the screen width minus 28 dp on each side and wraps its content in
            // height. For example, with dpToPxInt(28) = 84 px on a 1080 px wide screen, it is 1080
            // − 168 = 912 px wide.
            setLayout(getScreenWidth(safeContext) - dpToPxInt(28) * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        // Runs on every start, including when the user comes back from a settings screen opened by
        // onClick.
        refreshPermissionState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
