/*
 * Builds a "postNotification" message for the page that is independent of InvokeBase and carries
 * both a notification name and data.
 */
package com.ralviria.main.jsbridge.model.invoke;

import com.google.gson.annotations.SerializedName;

public class PostNotificationEvent {

    public static final String TAG = PostNotificationEvent.class.getSimpleName();
    @SerializedName("method")
    public String method = "postNotification";
    @SerializedName("params")
    public Params params = new Params();


    public void setName(String name) {
        // Recreates params if a caller has set the public field to null, so the name is never
        // lost.
        if (params == null) {
            params = new Params();
        }
        params.name = name;
    }


    public static class Params {

        @SerializedName("data")
        public String data;
        @SerializedName("name")
        public String name;
    }
}
