// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no Maven registry serves: a pushed message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private boolean notified;
    private boolean arrivedMessage;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public boolean isNotified() {
        return notified;
    }

    public boolean isArrivedMessage() {
        return arrivedMessage;
    }
}
