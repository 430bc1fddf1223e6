/*
 * Copies a WebView ConsoleMessage, plus a caller-given title, into fields that Gson serializes
 * under the listed keys. The constructor reads the message at once, so a null message throws
 * NullPointerException.
 */
package com.belvotro.dwarf.utils.log.model;

import android.webkit.ConsoleMessage;

import com.google.gson.annotations.SerializedName;

public class JsConsole {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("message")
    public String mMessage;
    @SerializedName("source_id")
    public String mSourceId;
    @SerializedName("line")
    public int mLineNumber;
    @SerializedName("level")
    public String mLevel;

    public JsConsole(String title, ConsoleMessage messge) {
        mTitle = title;
        mMessage = messge.message();
        mSourceId = messge.sourceId();
        mLineNumber = messge.lineNumber();
        // The level enum is stored as its string name.
        mLevel = messge.messageLevel().toString();
    }
}
