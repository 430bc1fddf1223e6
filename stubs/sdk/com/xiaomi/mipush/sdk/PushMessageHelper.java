// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no Maven registry serves: the extras of the
// broadcast that carries a message or command result to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

public class PushMessageHelper {
    public static final String MESSAGE_TYPE = "message_type";
    public static final int MESSAGE_TYPE_MESSAGE = 1;
    public static final int MESSAGE_TYPE_COMMAND = 3;
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";
}
