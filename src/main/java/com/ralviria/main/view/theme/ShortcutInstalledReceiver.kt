/*
 * Logs a trace line for every broadcast it receives and ignores the context and intent.
 */
package com.ralviria.main.view.theme

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralviria.main.util.logTrace

class ShortcutInstalledReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        this.logTrace("安装桌面快捷方式成功")
    }
}
