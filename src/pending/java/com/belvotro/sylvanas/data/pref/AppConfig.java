/*
 * Keeps general app settings in the private SharedPreferences file "app" through one lazily
 * created shared instance. Public typed get and put methods accept any key, and the named methods
 * build on them for first-visit flags, counters, the home config and comma-joined lists. It also
 * works out the folders used to save photos and edited images. getSaveDir decides the base folder
 * from the stored setting, the SD card state and a DCIM default, and the photo and edit folders
 * are that base plus a subfolder name. These results are cached in fields, and setSaveDir resets
 * all three at once.
 */
package com.belvotro.sylvanas.data.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.belvotro.dwarf.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unused"})
public class AppConfig {

    public static final String PREFERENCES_APP = "app";
    //log tag
    public static final String TAG = "UserConfig";
    // Evaluated once when the class loads. It is the default base folder returned by getSaveDir
    // when StorageUtils reports no SD card.
    private static final String DEFAULT_SAVE_DIR_NO_PERMISSION = Environment.getDownloadCacheDirectory().getAbsolutePath() + File.separator;
    private static final String EXTRA_IN_HOME_CONFIG = "extra_in_home_config";
    private static final String EXTRA_IN_ALBUM = "is_in_album";
    private static final String EXTRA_IN_SEARCH = "is_in_search";
    private static final String EXTRA_IN_UPLOAD = "is_in_upload";
    private static final String EXTRA_IN_MAIN = "is_in_search";
    private static final String EXTRA_IN_DETAIL = "is_in_detail";

    // Created on the first getInstance call; later Contexts passed to getInstance are ignored.
    private static AppConfig instance;
    private final SharedPreferences sharedPreferences;
    // In-memory caches of the computed folders, each ending with a separator. They are filled
    // lazily by the getters or together by setSaveDir.
    private String mPhotoSaveDir;
    private String mSaveDir;
    private String mEditSaveDir;

    private AppConfig(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_APP, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }

        return instance;
    }

    // Removes every key in the "app" file, including the saved folder, but leaves the in-memory
    // folder caches as they are.
    public void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    // Built once from getSaveDir plus the edit subfolder. With the default base
    // ".../DCIM/DuiTang/" this gives ".../DCIM/DuiTang/Photo_Edit/".
    public String getEditSaveDir() {
        if (TextUtils.isEmpty(mEditSaveDir)) {
            mEditSaveDir = getSaveDir() + Directory.EDIT_DIR_NAME + File.separator;
        }
        return mEditSaveDir;
    }

    // Returns "feed" until a different value is saved with setHomeConfig.
    public String getHomeConfig() {
        return getString(EXTRA_IN_HOME_CONFIG, "feed");
    }

    public int getInMineCount() {
        return getInt(Key.IN_MINE_COUNT, 0);
    }

    public int getInt(String key, int value) {
        return sharedPreferences.getInt(key, value);
    }

    public long getLong(String key, long value) {
        return sharedPreferences.getLong(key, value);
    }

    public String getPhotoSaveDir() {
        if (TextUtils.isEmpty(mPhotoSaveDir)) {
            mPhotoSaveDir = getSaveDir() + Directory.PHOTO_DIR_NAME + File.separator;
        }
        return mPhotoSaveDir;
    }

    // Stored as one comma-joined string, so a tag that contains a comma comes back split in two. A
    // missing or empty value gives a new empty list. For example, "a,b" gives a new mutable list
    // ["a", "b"].
    public List<String> getRecentBlogTags() {
        String blogTag = getString(Key.RECENT_BLOG_TAG, "");
        if (!TextUtils.isEmpty(blogTag)) {
            return new ArrayList<>(Arrays
                    .asList(TextUtils.split(blogTag, ",")));
        } else {
            return new ArrayList<>();
        }
    }

    // The stored KEY_SAVE_DIR wins over both defaults. With an SD card and nothing stored, the
    // default is the external storage root + "/DCIM/DuiTang/".
    public String getSaveDir() {
        if (TextUtils.isEmpty(mSaveDir)) {
            // On this branch the result is returned without filling mSaveDir, so the preference is
            // read again on every call until an SD card is present.
            if (!StorageUtils.isSDCardExist()) {
                return getString(Key.SAVE_DIR, DEFAULT_SAVE_DIR_NO_PERMISSION);
            }
            mSaveDir = getString(Key.SAVE_DIR, String.valueOf(Environment.getExternalStorageDirectory())
                    + File.separator + Environment.DIRECTORY_DCIM + File.separator
                    + Directory.DUITANG_DIR_NAME + File.separator);
        }
        return mSaveDir;
    }

    // Uses the same comma-joined storage as the recent blog tags; an empty or missing value gives
    // an empty list.
    public List<String> getSplashShowedAd() {
        String adIdList = getString(Key.SPLASH_SHOWED_AD, "");

        if (!TextUtils.isEmpty(adIdList)) {
            return new ArrayList<>(Arrays
                    .asList(TextUtils.split(adIdList, ",")));
        } else {
            return new ArrayList<>();
        }
    }

    public String getString(String key, String value) {
        return sharedPreferences.getString(key, value);
    }

    public int getUpdateShownCount() {
        return getInt(Key.UPDATE, 0);
    }

    // Each first-visit flag reads true until its setter stores false.
    public boolean isFirstInAlbum() {
        return getBoolean(EXTRA_IN_ALBUM, true);
    }

    public boolean isFirstInArticle() {
        return this.getBoolean(Key.IS_FIRST_IN_ARTICLE, true);
    }

    public boolean isFirstInBlogDetail() {
        return getBoolean(EXTRA_IN_DETAIL, true);
    }

    public boolean isFirstInCategory() {
        return this.getBoolean(Key.IS_FIRST_IN_CATEGORY, true);
    }

    public boolean isFirstInClub() {
        return this.getBoolean(Key.IS_FIRST_IN_CLUB, true);
    }

    public boolean isFirstInMain() {
        return getBoolean(EXTRA_IN_MAIN, true);
    }

    public boolean isFirstInSearch() {
        return getBoolean(EXTRA_IN_SEARCH, true);
    }

    public boolean isFirstInUpload() {
        return getBoolean(EXTRA_IN_UPLOAD, true);
    }

    public void putBoolean(final String paramString, final boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(paramString, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(final String paramString) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(paramString);
        editor.apply();
    }

    public void setFirstInArticle(final boolean value) {
        putBoolean(Key.IS_FIRST_IN_ARTICLE, value);
    }

    public void setFirstInBlogDetail(final boolean value) {
        putBoolean(EXTRA_IN_DETAIL, value);
    }

    public void setFirstInCategory(final boolean value) {
        putBoolean(Key.IS_FIRST_IN_CATEGORY, value);
    }

    public void setFirstInClub(final boolean value) {
        putBoolean(Key.IS_FIRST_IN_CLUB, value);
    }

    public void setFirstInMain(boolean value) {
        putBoolean(EXTRA_IN_MAIN, value);
    }

    public void setFirstInSearch(final boolean value) {
        putBoolean(EXTRA_IN_SEARCH, value);
    }

    public void setFirstUpload(final boolean value) {
        putBoolean(EXTRA_IN_UPLOAD, value);
    }

    public void setFistInAlbum(boolean value) {
        putBoolean(EXTRA_IN_ALBUM, value);
    }

    public void setHomeConfig(String value) {
        putString(EXTRA_IN_HOME_CONFIG, value);
    }

    public void setInMineCount(int count) {
        putInt(Key.IN_MINE_COUNT, count);
    }

    public void setRecentBlogTags(List<String> tags) {
        putString(Key.RECENT_BLOG_TAG, TextUtils.join(",", tags));
    }

    // Refreshes all three folder caches together with the stored value, and always returns true.
    // The subfolder names are appended directly, so dir should end with a separator: "/sdcard/X/"
    // gives "/sdcard/X/DuiTang_Photo/", while "/sdcard/X" would give "/sdcard/XDuiTang_Photo/".
    public boolean setSaveDir(String dir) {
        mSaveDir = dir;
        mPhotoSaveDir = mSaveDir + Directory.PHOTO_DIR_NAME + File.separator;
        mEditSaveDir = mSaveDir + Directory.EDIT_DIR_NAME + File.separator;
        putString(Key.SAVE_DIR, mSaveDir);
        return true;
    }

    // Joins the ids with commas; an empty list stores "", which getSplashShowedAd reads back as an
    // empty list.
    public void setSplashShowedAd(List<String> list) {
        putString(Key.SPLASH_SHOWED_AD, TextUtils.join(",", list));
    }

    public void setUpdateShownCount(int count) {
        putInt(Key.UPDATE, count);
    }

    // These string values are the names stored in the "app" file, so changing one loses the value
    // already saved under the old name.
    public interface Key {
        String IS_FIRST_IN_ARTICLE = "IS_FIRST_IN_ARTICLE";
        String IS_FIRST_IN_CATEGORY = "IS_FIRST_IN_CATEGORY";
        String IS_FIRST_IN_CLUB = "IS_FIRST_IN_CLUB";
        String IS_FIRST_UPLOAD = "is_first_upload";
        String IN_MINE_COUNT = "IN_MINE_COUNT";
        String UPDATE = "update";
        String UUID = "UUID";
        String SAVE_DIR = "KEY_SAVE_DIR";
        String SPLASH_SHOWED_AD = "splash_showed_ad";
        String RECENT_BLOG_TAG = "RECENT_BLOG_TAG";
    }

    // Folder names used to build the default save path and the photo and edit subfolders.
    public interface Directory {
        String DUITANG_DIR_NAME = "DuiTang";
        String PHOTO_DIR_NAME = "DuiTang_Photo";
        String EDIT_DIR_NAME = "Photo_Edit";
    }

}
