/*
 * Shows a dialog that cannot be cancelled and lists the permission items held by
 * PermissionRequestViewModel, with one inflated row per item. The user can request one permission,
 * request all of them, or open notification settings. Every outcome comes back as a code on the
 * view model's single result LiveData. Each row observes that LiveData and restyles itself when
 * the code names its index, while the dialog swaps the confirm button to a done action when the
 * all-answered code arrives. onFinished must be assigned before the close or done button is
 * tapped.
 */
package com.ralviria.main.view.appwidget.permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.belvotro.dwarf.utils.ScreenUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogPermissionRequestBinding
import com.ralviria.main.databinding.ViewRequestPermissionItemBinding
import com.ralviria.main.util.dp
import com.ralviria.main.view.appwidget.v1.PermissionInfo

class PermissionRequestDialog : BaseDialogFragment()
{
	companion object {}

	/**
	 * Called after the dialog dismisses itself from close or done; being lateinit, it must be set
	 * by the caller before then or the call throws.
	 */
	lateinit var onFinished: () -> Unit
	private val viewModel: PermissionRequestViewModel by viewModels()
	/**
	 * Set only between onCreateView and onDestroyView; callbacks reach it through null checks, so
	 * ones arriving after the view is gone do nothing.
	 */
	private var binding: DialogPermissionRequestBinding? = null

	private fun openNotificationSettings(view: View)
	{
		val intent = Intent()
		// On Android O and later the per-app notification settings screen is opened with the
		// package extra; older versions fall back to the app details screen addressed by a package
		// URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			intent.putExtra("android.provider.extra.APP_PACKAGE", activity?.packageName)
			intent.putExtra("android.provider.extra.CHANNEL_ID", activity?.applicationInfo?.uid)
		}
		else
		{
			intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
			intent.data = Uri.fromParts("package", requireContext().packageName, null)
		}
		startActivity(intent)
	}

	private fun requestPermission(permissionInfo: PermissionInfo, view: View)
	{
		// Only this row's permission is requested; the outcome returns through the view model's
		// result LiveData, not here.
		viewModel.requestPermissions(this, listOf(permissionInfo.permission))
	}

	private fun onPermissionStateChanged(
		index: Int,
		binding: ViewRequestPermissionItemBinding,
		result: Int?
	)
	{
		// A row's own index means granted and toSettingsCode(index) means denied; other rows'
		// codes and the all-answered code leave this row unchanged. With four items, row 1 reacts
		// to 1 and to -5.
		if (result == index)
		{
			binding.updateItemColors(isGranted = true)
		}
		if (result == viewModel.toSettingsCode(index))
		{
			binding.updateItemColors(isGranted = false)
		}
	}

	private fun onCloseClick(view: View)
	{
		dismissAllowingStateLoss()
		onFinished()
	}

	private fun onRequestAllClick(view: View)
	{
		viewModel.requestPermissions(this)
	}

	private fun onAllGrantedChanged(result: Int?)
	{
		// Once every item is answered, the confirm button stops requesting permissions and instead
		// dismisses the dialog and calls onFinished, with its label replaced.
		if (result == PermissionRequestViewModel.allGrantedValue)
		{
			binding?.let { binding ->
				binding.confirmButton.apply {
					setOnClickListener { onDoneClick(it) }
					text = "设置完成"
				}
			}
		}
	}

	private fun onDoneClick(view: View)
	{
		dismissAllowingStateLoss()
		onFinished()
	}

	private fun ViewRequestPermissionItemBinding.updateItemColors(isGranted: Boolean)
	{
		icon.run {
			// Granted rows show the done icon, and other rows get a fixed drawable id instead of
			// their item icon; both cases apply the same tint and text colors.
			val index = if (isGranted) R.drawable.ic_baseline_done_24
			else 2131231093
			setImageDrawable(ResourcesCompat.getDrawable(resources, index, context?.theme))
			setColorFilter(
				ResourcesCompat.getColor(resources, R.color.text_black_1f1f1f, context?.theme)
			)
		}
		title.setTextColor(
			ResourcesCompat.getColor(resources, R.color.text_black_1f1f1f, context?.theme)
		)
		description.setTextColor(
			ResourcesCompat.getColor(resources, R.color.text_black_1f1f1f, context?.theme)
		)
	}

	private fun isPermissionGranted(permission: String): Boolean =
		ContextCompat.checkSelfPermission(
			requireContext(),
			permission
		) == PackageManager.PERMISSION_GRANTED

	private fun addPermissionItems()
	{
		viewModel.items.forEachIndexed { index, item ->
			ViewRequestPermissionItemBinding
				.inflate(layoutInflater)
				.apply {
					icon.setImageResource(item.iconRes)
					title.text = item.title
					description.text = item.description
					// Rows are appended in items order, so the loop index matches the item index
					// the view model uses in result codes.
					binding?.itemContainer?.addView(root)

					if (isPermissionGranted(item.permission))
					{
						updateItemColors(isGranted = true)
					}

					// Each row adds its own observer on the shared result, and LiveData hands its
					// latest value to a new observer once active, so an earlier code is replayed
					// to the rows.
					viewModel.result.observe(viewLifecycleOwner) { result ->
						onPermissionStateChanged(index, this, result)
					}

					// The notification entry is never requested at runtime; its row opens system
					// settings, and its state is refreshed in onResume when the user returns.
					if (item.permission == Manifest.permission.ACCESS_NOTIFICATION_POLICY)
					{
						root.setOnClickListener { openNotificationSettings(it) }
					}
					else
					{
						root.setOnClickListener { requestPermission(item, it) }
					}
				}
		}
	}

	private fun setupListeners()
	{
		binding?.let { binding ->
			binding.closeText.setOnClickListener { onCloseClick(it) }
			binding.confirmButton.setOnClickListener { onRequestAllClick(it) }
		}
		viewModel.result.observe(viewLifecycleOwner) {
			onAllGrantedChanged(it)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		// Back press and outside touch cannot dismiss the dialog, so it closes only through the
		// close and done buttons, which both call onFinished.
		isCancelable = false
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View
	{
		return DialogPermissionRequestBinding.inflate(inflater, container, false).run {
			binding = this
			root
		}
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
		binding = null
	}

	@RequiresApi(Build.VERSION_CODES.M)
	override fun onResume()
	{
		super.onResume()
		// Runs on every resume, including the return from notification settings; either branch
		// marks the notification item as answered, so it counts toward the all-answered check even
		// when notifications stay off.
		if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
		{
			viewModel.updateGrantState(listOf(Manifest.permission.ACCESS_NOTIFICATION_POLICY), true)
		}
		else
		{
			viewModel.updateGrantState(
				listOf(Manifest.permission.ACCESS_NOTIFICATION_POLICY),
				false
			)
		}
	}

	override fun onStart()
	{
		super.onStart()
		dialog?.window?.run {
			// Width is the screen width from ScreenUtils minus 64 dp, with height wrapping
			// content, set in onStart once the dialog window exists.
			setLayout(
				ScreenUtils.getInstance().dynamicWidth(context) - 64.dp,
				WindowManager.LayoutParams.WRAP_CONTENT
			)
			setGravity(Gravity.CENTER)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// Both steps need binding and viewLifecycleOwner, which exist only from onViewCreated on.
		addPermissionItems()
		setupListeners()
	}
}
