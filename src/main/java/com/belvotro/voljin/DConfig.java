/*
 * Holds key-name constants and helpers that keep per-event first-trigger times and a visit counter
 * in the "dtrace" SharedPreferences file, plus an in-memory map of session values. An event is
 * keyed by itemId and circleId joined with "_", and gets the DT_LOCAL_CACHE_ prefix when stored.
 * setFirstTimeTrigger writes the time in seconds once per key and also records it in the session
 * map. The get and is helpers read that value back and treat 0 as never triggered. The session map
 * lasts only as long as the process.
 */
package com.belvotro.voljin;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvotro.voljin.model.DMTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DConfig {
	
	public static final String AD_LINKS = "AD_LINKS";
	
	public static final String CHAR_INDICATES_BOUND = "!";
	
	public static final String CHAR_INDICATES_DESC_DEFINED = "|";
	
	public static final String CHAR_INDICATES_DESC_MULTI = ";";
	
	public static boolean DEBUG_OPEN = false;
	
	public static final String DEFAULT_CHARSET = "UTF-8";
	
	public static boolean DLOG_OPEN = false;
	
	public static final String DLOG_USERS = "DLOG_USERS";
	
	public static final String DTRACE_KEY="dtrace"; 
	
	public static final String DT_LOCAL_CACHE_FIRST_TIME_VISIT = "FIRST_TIME_VISIT";
	
	public static final String DT_LOCAL_CACHE_PREFIX = "DT_LOCAL_CACHE_";
	
	public static final String DT_LOCAL_CACHE_VISIT_COUNT = "VISIT_COUNT";
	
	public static final String EXCLUDE_PARAMS = "EXCLUDE_PARAMS";
	
	public static final String EXCLUDE_PATHS = "EXCLUDE_PATHS";
	
	public static final String EXCLUDE_PLACES = "EXCLUDE_PLACES";
	
	public static final String EXCLUDE_WEBVIEW_PARAMS = "EXCLUDE_WEBVIEW_PARAMS";
	
	public static boolean GZIP_OPEN=true;
	
	public static final String INJECT = "inject";
	
	public static final String KEY_DEVICE_ID = "unique_id";
	
	public static final String KEY_LATEST_OPEN = "latest_open";
	
	public static final String KEY_LATEST_TRACE = "latest_trace";
	
	public static final String NAPI_LOG = "NAPI_LOG";
	
	public static final String NAPI_SETTING = "NAPI_SETTING";
	
	public static final String NAPI_TRACE = "NAPI_TRACE";
	
	public static boolean RULE_SHOW = false;
	
	public static final String SHOULD_USE_AD_OPT_WEBVIEW = "SHOULD_USE_AD_OPT_WEBVIEW";
		
	public static final String TIME_GAP = "AD_LINKS_TIME_GAP";
	
	public static final String TIME_STAMP = "TIME_STAMP";
	
	public static final String TRACE_SEND_INTERVAL_MINUTE = "TRACE_SEND_INTERVAL_MINUTE";
	
	public static final String YUN_CONFIG_USE_YUN = "use";
	
	public static final String YUN_CONFIG_YUN = "yun";
	
	public static final String YUN_CONFIG_DOMAIN = "domain";
	
	public static final String YUN_CONFIG_BZ = "bz";
	
	public static final String YUN_CONFIG_BZ_TYPE = "type";
	
	public static final String YUN_CONFIG_BZ_DOMAIN = "domain";
	
	public static final String YUN_CONFIG_BZ_PATH = "path";
	
	/**
	 * Maps an event cache key to the first-trigger seconds set during this process; unlike the
	 * preferences, it is empty again after a restart.
	 */
	private static Map<String, Number> userDefaultSessionMap = new HashMap<String,Number>();
	
	public static String getEventCacheKey(String itemId,String circleId){
		// Example: item "12" and circle "7" give "12_7", which is stored as "DT_LOCAL_CACHE_12_7";
		// a null part becomes the text "null".
		return itemId+"_"+circleId;
	}
	private static String getFullEventCacheKey(String eventCacheKey){
		return DT_LOCAL_CACHE_PREFIX+eventCacheKey;
	}

	/**
	 * 取事件首次触发时间，未曾触发则为0
	 * @param context
	 * @param eventCacheKey
	 * @return
	 */
	public static long getFirstTimeTrigger(Context context,String eventCacheKey){
		long firstTime = 0;
		String localCacheKey = getFullEventCacheKey(eventCacheKey);
		SharedPreferences local = context.getSharedPreferences(DTRACE_KEY, Context.MODE_PRIVATE);
		try {
			// setFirstTimeTrigger stores an int, but getInt throws if the key holds a long, so the
			// code falls back to getLong; any other failure yields 0.
			firstTime = local.getInt(localCacheKey, 0);
		}catch (Exception e) {
			try {
				firstTime = local.getLong(localCacheKey, 0);
			} catch (Exception e2) {
				firstTime = 0;
			}
		}
		
		return firstTime;
	}
	
	/**
	 * 取事件首次触发时间，未曾触发则为0
	 * @param context
	 * @param itemId
	 * @param circleId
	 * @return
	 */
	public static long getFirstTimeTrigger(Context context,String itemId,String circleId){
		String eventCacheKey = DConfig.getEventCacheKey(itemId, circleId);
		
		return getFirstTimeTrigger(context, eventCacheKey);
	}
	
	private static Number getUserDefaultsSession(String eventCacheKey){
		return userDefaultSessionMap.get(eventCacheKey);
	}
	
	private static Number getUserDefaultsSession(String itemId,String circleId){
		String eventCacheKey = getEventCacheKey(itemId, circleId);
		return getUserDefaultsSession(eventCacheKey);
	}
	
	public static int getVisitCount(Context context){
		SharedPreferences setting = context.getSharedPreferences(DTRACE_KEY, Context.MODE_PRIVATE);
		// A count that was never written reads as 0.
		return setting.getInt(DT_LOCAL_CACHE_VISIT_COUNT, 0);
	}
	
	public static boolean hasSetUserDefaultsSession(String eventCacheKey){
		// True only after setFirstTimeTrigger has written this key during the current process.
		return getUserDefaultsSession(eventCacheKey) != null;
	}
	
	public static boolean hasSetUserDefaultsSession(String itemId,String circleId){
		return getUserDefaultsSession(itemId, circleId) != null;
	}
	
	/**
	 * 判断当前事件当天是否有过触发记录
	 * @param context
	 * @param eventCacheKey
	 * @return
	 */
	public static boolean isFirstDayTrigger(Context context,long currentTime,String eventCacheKey){
		long firstTimeTrigger = getFirstTimeTrigger(context, eventCacheKey);
		// An event that has never triggered counts as a first-day trigger.
		if(firstTimeTrigger <= 0){
			return true;
		}
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		
		// The stored value is in seconds, hence the multiply by 1000, so currentTime must be in
		// milliseconds. The dates are compared as yyyyMMdd in the default time zone, so a first
		// trigger at 23:59 and a current time of 00:01 the next day return false.
		return df.format(new Date(firstTimeTrigger*1000)).equals(df.format(new Date(currentTime)));
	}
	
	/**
	 * 判断当前事件当天是否有过触发记录
	 * @param context
	 * @param itemId
	 * @param circleId
	 * @return
	 */
	public static boolean isFirstDayTrigger(Context context,long currentTime,String itemId,String circleId){
		String eventCacheKey = DConfig.getEventCacheKey(itemId, circleId);
		return isFirstDayTrigger(context,currentTime, eventCacheKey);
	}
	
	/**
	 * 判断当前事件是否首次触发
	 * @param context
	 * @param eventCacheKey
	 * @return
	 */
	public static boolean isFirstTimeTrigger(Context context,String eventCacheKey){
		// Zero or a negative value means the event has not triggered yet.
		return getFirstTimeTrigger(context, eventCacheKey) <= 0;
	}
	
	/**
	 * 判断当前事件是否首次触发
	 * @param context
	 * @param itemId
	 * @param circleId
	 * @return
	 */
	public static boolean isFirstTimeTrigger(Context context,String itemId,String circleId){
		String eventCacheKey = DConfig.getEventCacheKey(itemId, circleId);
		return isFirstTimeTrigger(context,eventCacheKey);
	}
	
	/**
	 * 记录当前session
	 * @param eventCacheKey
	 */
	private static void recordProperty(String eventCacheKey,Number session){
		userDefaultSessionMap.put(eventCacheKey,session);
	}
	
	/**
	 * 访问次数加一
	 * @param context
	 */
	public static void acculateVisitCount(Context context){
		SharedPreferences setting = context.getSharedPreferences(DTRACE_KEY, Context.MODE_PRIVATE);
		// Reads and then writes back count + 1; apply() updates the in-memory value at once and
		// saves it to disk in the background.
		int currentCount = setting.getInt(DT_LOCAL_CACHE_VISIT_COUNT, 0);
		SharedPreferences.Editor edit = setting.edit();
		edit.putInt(DT_LOCAL_CACHE_VISIT_COUNT, currentCount+1);
		edit.apply();
	}
	
	
	/**
	 * 设置事件首次触发时间
	 * @param context
	 * @param eventCacheKey
	 */
	public static boolean setFirstTimeTrigger(Context context,String eventCacheKey){
		long firstTime = getFirstTimeTrigger(context,eventCacheKey);
		// Writes only when no time is stored, so an existing first time is never overwritten; true
		// is returned only on that first write.
		if(firstTime <= 0){
			// DMTime.getTime() is taken as milliseconds and stored as seconds; the int cast holds
			// while seconds stay at or below 2,147,483,647.
			long currentTime = DMTime.getTime()/1000;
			String localCacheKey = getFullEventCacheKey(eventCacheKey);
			SharedPreferences local = context.getSharedPreferences(DTRACE_KEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = local.edit();
			edit.putInt(localCacheKey, (int) currentTime);
			edit.apply();
			// 记录session
			DConfig.recordProperty(eventCacheKey, currentTime);
			return true;
		}
		return false;
	}
	
	/**
	 * 设置事件首次触发时间
	 * @param context
	 * @param itemId
	 * @param circleId
	 */
	public static boolean setFirstTimeTrigger(Context context,String itemId,String circleId){
		String eventCacheKey = DConfig.getEventCacheKey(itemId, circleId);
		return setFirstTimeTrigger(context,eventCacheKey);
	}
}
