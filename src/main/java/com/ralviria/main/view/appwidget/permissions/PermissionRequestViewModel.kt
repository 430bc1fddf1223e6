/*
 * Holds the fixed permission items for PermissionRequestDialog and runs their requests through
 * PermissionX, turning each outcome into an integer code on one LiveData. updateGrantState is the
 * single path that maps permission names back to item indexes and marks items answered. Once every
 * item is answered, it sets the all-answered code. Both PermissionX results and the dialog's
 * notification check feed into it.
 */
package com.ralviria.main.view.appwidget.permissions

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralviria.main.R
import com.ralviria.main.view.appwidget.v1.PermissionInfo
import com.permissionx.guolindev.PermissionX

class PermissionRequestViewModel : ViewModel()
{
	companion object
	{
		private const val allGrantedCode = -1
		val allGrantedValue get() = allGrantedCode

		private const val settingsCode = -2
	}

	// index of a granted item, toSettingsCode(index) of a denied one,
	// or allGrantedCode once every item has a result
	private val resultLiveData: MutableLiveData<Int> = MutableLiveData()
	val result: LiveData<Int> get() = resultLiveData
	/**
	 * Array order fixes the index used in result codes and the dialog's row order; isGranted is
	 * changed by updateGrantState and lives as long as the view model.
	 */
	val items: Array<PermissionInfo> = arrayOf(
		PermissionInfo(
			permission = Manifest.permission.READ_PHONE_STATE,
			isGranted = false,
			iconRes = R.drawable.ic_leading_step_3,
			title = "允许访问设备信息",
			description = "用于账号安全，个性化推荐"
		),

		PermissionInfo(
			permission = Manifest.permission.READ_EXTERNAL_STORAGE,
			isGranted = false,
			iconRes = R.drawable.ic_leading_step_photo,
			title = "允许访问相册",
			description = "保存精美图片需要相册权限"
		),

		PermissionInfo(
			permission = Manifest.permission.ACCESS_NOTIFICATION_POLICY,
			isGranted = false,
			iconRes = R.drawable.ic_leading_step_2,
			title = "允许通知",
			description = "第一时间获取美图更新"
		),

		PermissionInfo(
			permission = Manifest.permission.ACCESS_COARSE_LOCATION,
			isGranted = false,
			iconRes = R.drawable.ic_leading_step_1,
			title = "允许获取位置",
			description = "更精准的服务"
		)

	)

	private fun onPermissionResult(
		result: Boolean,
		grantedList: List<String>,
		deniedList: List<String>
	)
	{
		// Granted names are applied before denied ones, so the last code set comes from the denied
		// list when both are non-empty; the overall result flag is not used.
		updateGrantState(grantedList, true)
		updateGrantState(deniedList, false)
	}

	fun updateGrantState(permissions: List<String>, isGranted: Boolean)
	{
		permissions.forEach { permission ->
			items.forEachIndexed { index, item ->
				if (permission == item.permission)
				{
					val resultCode = if (isGranted) index else toSettingsCode(index)
					// Each match sets a new value, so a batch emits several codes in sequence.
					// With four items, denying index 2 gives 2 - 4 - 2 = -4.
					resultLiveData.value = resultCode
					// marks the item as answered, whether granted or not
					item.isGranted = true
				}
			}
		}

		// Checked after every call, even one matching nothing, so the all-answered code is set
		// again whenever all items are already answered.
		if (items.all { it.isGranted })
		{
			resultLiveData.value = allGrantedCode
		}
	}

	fun getPermissionNames(): List<String> = items.map { it.permission }

	// negative code for a denied item, never equal to an index or allGrantedCode
	fun toSettingsCode(index: Int): Int = index - items.size - 2

	fun requestPermissions(
		fragment: Fragment,
		permissions: List<String> = getPermissionNames()
	)
	{
		// With the default argument every item's permission is requested in one batch; the
		// callback passes the granted and denied lists to onPermissionResult.
		PermissionX.init(fragment)
			.permissions(permissions)
			.request { result, granted, denied ->
				onPermissionResult(result, granted, denied)
			}
	}
}
