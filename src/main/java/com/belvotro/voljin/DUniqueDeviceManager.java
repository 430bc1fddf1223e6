/*
 * Builds one DMDeviceInfo record describing the app build and the device, caches it in static
 * fields, and offers version checks and network-state queries on top of it. init(String) stores
 * the app code, and getDeviceInfo builds the record on first use through the private
 * init(Context). That build pulls in the cached BundleInfo, Build fields, display metrics, the
 * first-visit time, and a unique id and time since last open kept in the "dtrace" preferences.
 * initOnPermissionChecked then adds the Android ID and MAC to that same cached record. Call
 * init(String) before the first getBundleInfo or getDeviceInfo, because BundleInfo keeps whatever
 * app code is set at that moment.
 */
package com.belvotro.voljin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belvotro.voljin.model.DMDeviceInfo;
import com.belvotro.voljin.model.DMTime;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;

public class DUniqueDeviceManager {

	private static final int MIN_LEN_OF_KEY = 10;

	private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

	/**
	 * Cached Android ID: null until the first lookup, then the settings value, or "" when the
	 * lookup returns null or throws, so later calls reuse it.
	 */
	private static String _AndroidId;
	/**
	 * Read only when BundleInfo is first built, so changing it afterwards has no effect on the
	 * cached BundleInfo or device record.
	 */
	private static String _AppCode;
	/**
	 * Built lazily by getDeviceInfo; the status-bar accessors below treat null as "not built yet".
	 */
	private static DMDeviceInfo mDeviceInfo;

	public static void init(String appCode) {
		_AppCode = appCode;
	}

	/**
	 * Builds the record first if needed. The Android ID is written only when the lookup found one.
	 * The MAC is filled only when the record has none yet, using DMacCompat with the fixed address
	 * passed as the fallback value.
	 */
	public static void initOnPermissionChecked(Context context) {
		// android id
		String androidHid = getAndroidId(context);
		DMDeviceInfo deviceInfo = getDeviceInfo(context);

		// getAndroidId returns "" rather than null, so this check also covers a failed lookup and
		// leaves any earlier value untouched.
		if (!androidHid.isEmpty()) {
			deviceInfo.setAndroidId(androidHid);
		}

		// mac
		String macPreferred = deviceInfo.getMac();
		if (macPreferred == null || macPreferred.isEmpty()) {
			deviceInfo.setMac(DMacCompat.getInstance().getMacOrElse(context, "02:00:00:00:00:00"));
		}
	}

	public static DMDeviceInfo getDeviceInfo(Context context) {
		if (mDeviceInfo == null) {
			mDeviceInfo = init(context);
		}
		return mDeviceInfo;
	}

	/**
	 * Gives 0 until getDeviceInfo has built the record, so callers cannot tell "unknown" from a
	 * stored zero.
	 */
	public static int getStoredPortraitStatusBarHeight() {
		return mDeviceInfo == null ? 0 : mDeviceInfo.getPortraitStatusBarHeight();
	}

	/**
	 * Updates that arrive before the record exists are dropped, not saved for later.
	 */
	public static void updatePortraitStatusBarHeight(int height) {
		if (mDeviceInfo == null) {
			return;
		}
		mDeviceInfo.setPortraitStatusBarHeight(height);
	}

	/**
	 * Immutable snapshot of build data. appCode is null if init(String) was not called first. The
	 * version fields and channel stay null when the package lookup fails.
	 */
	public static class BundleInfo {
		public final String appCode;
		public final String appVersionName;
		public final String appVersionCode;
		public final String channel;
		public final String platformName;
		public final String platformVersion;

		public BundleInfo(String appCode, String appVersionName,
						  String appVersionCode, String channel, String platformName, String platformVersion) {
			this.appCode = appCode;
			this.appVersionName = appVersionName;
			this.appVersionCode = appVersionCode;
			this.channel = channel;
			this.platformName = platformName;
			this.platformVersion = platformVersion;
		}
	}

	/**
	 * Filled on the first getBundleInfo call and never refreshed afterwards.
	 */
	static BundleInfo _BundleInfo;

	public static BundleInfo getBundleInfo(Context context) {

		if (null == _BundleInfo) {
			PackageManager packageManager = context.getPackageManager();
			String appVersionName = null;
			String appVersionCode = null;
			String appChannel = null;
			if (packageManager != null) {
				try {
					PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
					if (info != null) {
						appVersionName = info.versionName;
						// The integer version code is turned into text, e.g. 42 becomes "42".
						appVersionCode = info.versionCode + "";
					}
				} catch (NameNotFoundException e) {
				}

				try {
					// GET_META_DATA is needed for metaData to be filled in; without it the bundle
					// is null and the channel stays null.
					ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					Bundle bundle = appInfo.metaData;
					if (bundle != null) {

						// UMENG_CHANNEL
						appChannel = bundle.getString("UMENG_CHANNEL");
					}

				} catch (NameNotFoundException e) {

				}

			}

			_BundleInfo = new BundleInfo(_AppCode, appVersionName, appVersionCode, appChannel, "Android", Build.VERSION.RELEASE);
		}
		return _BundleInfo;
	}

	private static DMDeviceInfo init(Context context) {

		DMDeviceInfo device = new DMDeviceInfo();

		BundleInfo bundleInfo = getBundleInfo(context);
		device.setAppCode(bundleInfo.appCode);
		device.setAppVersionName(bundleInfo.appVersionName);

		device.setAppVersionCode(bundleInfo.appVersionCode);
		device.setChannel(bundleInfo.channel);
		device.setPlatformName(bundleInfo.platformName);
		device.setPlatformVersion(bundleInfo.platformVersion);


		device.setBrandName(Build.BRAND);
		device.setDeviceName(Build.MODEL);
		device.setManufacture(Build.MANUFACTURER);

		// The screen, first-visit, unique-id and interval fields are set only inside this branch;
		// with a null context they keep the DMDeviceInfo defaults.
		if (context != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			device.setScreenWidth(dm.widthPixels);

			device.setScreenHeight(dm.heightPixels);

			device.setDensity(dm.density);

			long visit = DConfig.getFirstTimeTrigger(context, "FIRST_TIME_VISIT");
			// Only a positive trigger value is stored, narrowed to int; zero or negative leaves
			// the field unset.
			if (visit > 0) {
				device.setSecFirstIn((int) visit);
			}

			SharedPreferences preference = context.getSharedPreferences("dtrace", Context.MODE_PRIVATE);
			Editor editor = preference.edit();

			String deviceId = preference.getString("unique_id", null);

			// First run: an id is made and saved, and status 0 marks it as new. Later runs read
			// the saved id and set status 1, so the id stays the same across launches even when it
			// came from a random UUID.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = getDeviceId(context);
				editor.putString("unique_id", deviceId);
				device.setDeviceStatus((byte) 0);
			} else {
				device.setDeviceStatus((byte) 1);
			}
			device.setUniqueId(deviceId);
			DLog.logVis("unique:" + device.getUniqueId());

			long current = DMTime.getTime();
			// Defaults to the current time, so the first launch reports an interval of 0. Example:
			// latest 1,000,000 and current 1,065,500 gives 65,500 / 1000 = 65 after integer
			// truncation.
			long latest = preference.getLong("latest_open", current);
			int interval = (int) ((current - latest) / 1000);
			device.setSecInterval(interval);
			// Saves the current time for the next launch's interval. A single apply commits this
			// together with any new unique_id.
			editor.putLong("latest_open", current);
			editor.apply();
		}

		return device;
	}

	/**
	 * Hashes the Android ID with DCryptor.hashingSha1. If the ID is empty, a random UUID is hashed
	 * instead, which differs on every call; that is why init stores the result in preferences.
	 */
	private static String getDeviceId(Context context) {

		String deviceId = getAndroidId(context);

		if (TextUtils.isEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString();
		}
		return DCryptor.hashingSha1(deviceId);

	}

	/**
	 * The first caller queries Settings.Secure while holding the class lock. The null test is not
	 * repeated inside the lock, so threads arriving together may each run the query. A thrown
	 * exception is logged and ends up as "".
	 */
	private static String getAndroidId(Context context) {
		if (_AndroidId == null) {
			synchronized (DUniqueDeviceManager.class) {
				try {
					_AndroidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);

				} catch (Exception e) {
					DLog.logVis("failed to get AndroidId");
				}
			}

		}
		if (_AndroidId == null) {
			_AndroidId = "";
		}

		return _AndroidId;
	}

	private static File getKeyStoreDir(Context context) {
		String state = "";
		try {
			state = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
		}

		if (Environment.MEDIA_MOUNTED.equals(state)) {

			if (hasExternalStoragePermission(context)) {
				return getExternalKeyStoreDir(context);
			}

		}
		return null;
	}

	private static File getExternalKeyStoreDir(Context context) {
		final File externalkeyStoreDirector = new File(Environment.getExternalStorageDirectory(),
				context.getPackageName());
		if (!externalkeyStoreDirector.exists()) {
			if (!externalkeyStoreDirector.mkdirs()) {
				return null;
			}
		}

		return externalkeyStoreDirector;
	}

	private static boolean hasExternalStoragePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	private static Object[] getKeySetFromDir(File dir) {
		Object[] keySet = null;
		if (dir != null && dir.isDirectory()) {

			File files[] = dir.listFiles();

			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						final String name = file.getName();

						if (fileNameMatchUnique(name)) {
							keySet = new Object[3];
							String[] data = getKeySetFromFileName(name);

							keySet[0] = data[0];
							keySet[1] = data[1];
							keySet[2] = file;

						}
					}
				}
			}

		}
		return keySet;
	}

	private static boolean fileNameMatchUnique(final String name) {
		return name != null && name.length() > MIN_LEN_OF_KEY && name.matches("\\.\\d+_[0-9a-zA-Z-]+");
	}

	private static String[] getKeySetFromFileName(String filename) {

		String[] rst = filename.split("_");
		rst[0] = rst[0].substring(1);
		return rst;
	}

	private static void removeKeyFileAll(File keyStoreDir) {
		if ((keyStoreDir == null || !keyStoreDir.isDirectory())) {
			return;
		}

		File files[] = keyStoreDir.listFiles();
		if (files != null) {
			for (File file : files) {

				if (file.isDirectory()) {
					final String name = file.getName();

					if (fileNameMatchUnique(name)) {
						if (!file.delete()) {
							DLog.logVis("uniqueid failed to delete file:" + file.getName());
						} else {
							DLog.logVis("uniqueid delete file successfully :" + file.getName());
						}
					}
				}

			}
		}

	}

	private static void saveKeyFile(Context context, File keyStoreDirector, String uniqueId) {

		if (keyStoreDirector == null || !keyStoreDirector.isDirectory() || uniqueId.length() < MIN_LEN_OF_KEY) {
			return;
		}

		File[] files = keyStoreDirector.listFiles();
		boolean exist = false;

		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {

					final String name = file.getName();

					if (fileNameMatchUnique(name)) {
						exist = true;

						String[] rst = getKeySetFromFileName(name);
						if (!rst[1].equals(uniqueId)) {
							file.renameTo(buildKeyFile(keyStoreDirector, rst[0], uniqueId));
						}

						break;
					}
				}
			}

		}

		if (!exist) {
			File file = buildKeyFile(keyStoreDirector, DUniqueDeviceManager.mDeviceInfo.getAppVersionCode(), uniqueId);
			if (!file.exists()) {
				if (!file.mkdirs()) {
					DLog.logVis("uniqueid new key file create failed!");
				}
			}
		}

	}

	private static File buildKeyFile(File keyStoreDirector, String keyFileName, String keySet) {
		return new File(keyStoreDirector, "." + keyFileName + "_" + keySet);
	}

	/**
	 * Splits on dots with limit -1, which keeps empty trailing parts, then compares the parts as
	 * integers left to right; a missing part counts as -1. Examples: "1.10" vs "1.9" gives 1 at
	 * index 1. "1.2" vs "1.2.0" gives -1, since -1 < 0 at index 2. A null name, or a non-numeric
	 * part reached before any difference, gives 0.
	 */
	private static int compareVersionName(String currentVersionName, String compareVersionName) {
		if (null == compareVersionName || currentVersionName == null) {
			return 0;
		}
		String[] as = currentVersionName.split("\\.", -1);
		String[] es = compareVersionName.split("\\.", -1);

		try {
			int max = Math.max(as.length, es.length);
			for (int i = 0; i < max; i++) {
				int valueA = (i < as.length) ? Integer.parseInt(as[i]) : -1;
				int valueE = (i < es.length) ? Integer.parseInt(es[i]) : -1;
				if (valueA > valueE) return 1;
				if (valueA < valueE) return -1;
			}
		} catch (NumberFormatException e) {
		}

		return 0;
	}

	/**
	 * Each of these checks builds the device record if needed and compares its version name.
	 * Because a null or unparsable name compares as 0, the smaller-or-equal, larger-or-equal and
	 * equal checks return true and the strict checks return false in that case.
	 */
	public static boolean isVersionSmallerEqualThan(Context context, String versionName) {
		return compareVersionName(getDeviceInfo(context).getAppVersionName(), versionName) <= 0;
	}

	public static boolean isVersionSmallerThan(Context context, String versionName) {
		return compareVersionName(getDeviceInfo(context).getAppVersionName(), versionName) < 0;
	}

	public static boolean isVersionLargerThan(Context context, String versionName) {
		return compareVersionName(getDeviceInfo(context).getAppVersionName(), versionName) > 0;
	}

	public static boolean isVersionLargerEqualThan(Context context, String versionName) {
		return compareVersionName(getDeviceInfo(context).getAppVersionName(), versionName) >= 0;
	}

	public static boolean isVersionEqualTo(Context context, String versionName) {
		return compareVersionName(getDeviceInfo(context).getAppVersionName(), versionName) == 0;
	}

	/**
	 * Walks all interfaces in enumeration order and collects non-loopback addresses. The first
	 * IPv4 address wins over any IPv6 one, and null means none was found. Any exception stops the
	 * scan but keeps what was gathered so far.
	 */
	public static String getIpOrNull() {
		ArrayList<String> ipv4Set = new ArrayList<String>();
		ArrayList<String> ipv6Set = new ArrayList<String>();

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress();

						// ipv4
						if (inetAddress instanceof Inet4Address) {
							ipv4Set.add(ip);
						} else if (inetAddress instanceof Inet6Address) {
							ipv6Set.add(ip);
						}

					}
				}
			}
		} catch (Exception e) {
		}

		if (!ipv4Set.isEmpty()) {
			return ipv4Set.get(0);
		} else if (!ipv6Set.isEmpty()) {
			return ipv6Set.get(0);
		} else {
			return null;
		}
	}

	private static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + (ip >> 24 & 0xFF);
	}

	/**
	 * Returns false for a null context, a missing service or no active network. Otherwise it is
	 * true only when the active network's type is Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		if (context == null)
			return false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null && manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * Same checks as isWifi, but matches the mobile network type.
	 */
	public static boolean isMobile(Context context) {
		if (context == null)
			return false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null && manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
			return true;
		}
		return false;
	}

	/**
	 * Requires both isConnected() and the CONNECTED state on the active network; any missing piece
	 * gives false.
	 */
	public static boolean isConnected(Context context) {
		if (context == null)
			return false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null && manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().isConnected()
				&& manager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}

	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			// traverse all NetworkInterfaces, looking for a non-loopback IPv4 address
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement();
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress()
							&& ip.getHostAddress().indexOf(":") == -1)
						break;
					else
						ip = null;
				}
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}
}
