/*
 * Keeps unsent text drafts in a private SharedPreferences file named "DRAFT_SP" behind one lazily
 * created shared instance. There is one fixed slot for a new blog draft. Blog descriptions,
 * comments and replies each get a slot per id, keyed by a Key prefix followed by the id. Save, get
 * and clear for the same kind and id must use the same prefix for the round trip to work.
 */
package com.belvotro.sylvanas.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class DraftHelper {
    public static final String TAG = "DraftHelper";
    private static final String SP_NAME = "DRAFT_SP";
    /**
     * Built on the first getInstance call, so the Context passed first is the one used to open the
     * preferences file.
     */
    private static DraftHelper mInstance;
    private final SharedPreferences mSharedPreferences;
    private Gson mGson = new Gson();

    private DraftHelper(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }


    public static DraftHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DraftHelper(context);
        }
        return mInstance;
    }

    private String getString(String key) {
        // Returns null when no draft is stored under the key, for example after a clear.
        return mSharedPreferences.getString(key, null);
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes the key instead of storing an empty string, so a later get returns null; the write
     * is applied asynchronously.
     */
    private void removeString(String key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * The key is the prefix with the id appended, for example id 42 gives "content_blog_desc42",
     * so each id keeps its own draft.
     */
    public void clearBlogDescDraft(long id) {
        removeString(Key.CONTENT_TYPE_BLOG_DESC + id);
    }

    public void clearBlogDraft() {
        removeString(Key.NEW_BLOG_DRAFT);
    }

    public void clearCommentDraft(long id){
        removeString(Key.CONTENT_TYPE_COMMENT + id);
    }

    public void clearReplyDraft(long id) {
        removeString(Key.CONTENT_TYPE_REPLY + id);
    }

    public String getBlogDescDraft(long id) {
        return getString(Key.CONTENT_TYPE_BLOG_DESC + id);
    }

    public String getBlogDraft() {
        return getString(Key.NEW_BLOG_DRAFT);
    }

    public String getCommentDraft(long id) {
        return getString(Key.CONTENT_TYPE_COMMENT + id);
    }

    public String getReplyDraft(long id) {
        return getString(Key.CONTENT_TYPE_REPLY + id);
    }

    public void saveBlogDescDraft(long id, String content) {
        putString(Key.CONTENT_TYPE_BLOG_DESC + id, content);
    }

    /**
     * The whole blog draft is stored as one string under a single key, so saving again replaces
     * the previous draft.
     */
    public void saveBlogDraft(String json) {
        putString(Key.NEW_BLOG_DRAFT, json);
    }

    public void saveCommentDraft(long id, String content) {
        putString(Key.CONTENT_TYPE_COMMENT + id, content);
    }

    public void saveReplyDraft(long id, String content) {
        putString(Key.CONTENT_TYPE_REPLY + id, content);
    }

    /**
     * Prefixes are distinct, so comment, reply and description drafts with the same id never
     * overwrite each other.
     */
    public interface Key {
        String NEW_BLOG_DRAFT = "new_blog_draft";
        String CONTENT_TYPE_BLOG_DESC = "content_blog_desc";
        String CONTENT_TYPE_COMMENT = "content_comment";
        String CONTENT_TYPE_REPLY = "content_reply";
    }
}
