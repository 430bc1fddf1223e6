/*
 * Holds process-wide static state for tracing: a header with the current user, a trace setting
 * created on first use, and a Context. The debug, gzip and login checks read the header's user id
 * and name. The debug and gzip checks also match them against the setting's dlog user list, so a
 * listed user turns debug on and gzip off.
 */
package com.belvotro.voljin;

import android.content.Context;
import android.text.TextUtils;

import com.belvotro.voljin.model.DMDeviceInfo;
import com.belvotro.voljin.model.DMHeader;
import com.belvotro.voljin.model.DMTraceSetting;

import java.util.List;

public class DCommonSetting {

	private static DMHeader header = new DMHeader();
	private static DMTraceSetting setting;
	private static Context context;
	
	public static boolean containsUser(String userId,String userName){
		List<String> dlogUsers = getSetting().getDlogUsers();
		if(dlogUsers != null){
			// A null or empty id or name never matches, and a match on either one is enough.
			if((userId != null && !"".equals(userId) && dlogUsers.contains(userId)) || (userName != null && !"".equals(userName) && dlogUsers.contains(userName))){
				return true;
			}
		}
		
		return false;
	}
	/**
	 * @return the context
	 */
	public static Context getContext() {
		return context;
	}
	/**
	 * 获取设备唯一Id
	 */
	public static String getDeviceUniqueId(Context context){
		String uniqueId = null;
		// Returns null when the device manager yields no info.
		DMDeviceInfo dmDeviceInfo = DUniqueDeviceManager.getDeviceInfo(context);
		if(dmDeviceInfo != null){
			uniqueId = dmDeviceInfo.getUniqueId();
		}
		return uniqueId;
	}
	/**
	 * @return the header
	 */
	public static DMHeader getHeader() {
		return header;
	}
	/**
	 * @return the setting
	 */
	public static DMTraceSetting getSetting() {
		// After setSetting(null), the next call creates a fresh default instance.
		if(setting == null){
			setting = new DMTraceSetting();
		}
		return setting;
	}
	public static boolean isDebugOpen() {
		
		// Debug is on if the global flag is set or the current user is listed.
		return DConfig.DEBUG_OPEN || containsUser(header.getUserId(), header.getUserName());
	}
	public static boolean isGzipOpen() {
		// Gzip needs the global flag and an unlisted user.
		return DConfig.GZIP_OPEN && !containsUser(header.getUserId(), header.getUserName());
	}
	/**
	 * 用户是否已登录
	 */
	public static boolean isLogined(){
		return !TextUtils.isEmpty(header.getUserId());
	}
	/**
	 * @param context the context to set
	 */
	public static void setContext(Context context) {
		DCommonSetting.context = context;
	}
	/**
	 * @param setting the setting to set
	 */
	public static void setSetting(DMTraceSetting setting) {
		DCommonSetting.setting = setting;
	}
}
