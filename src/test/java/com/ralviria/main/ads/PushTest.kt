/*
 * Checks that a push-message broadcast sent to the app's own package reaches the
 * NaiyouMessageReceiver the manifest registers, and that the receiver keeps the message's content
 * and topic. Private fields are set on the message and read back from the receiver by reflection.
 */
package com.ralviria.main.ads

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralviria.main.push.NaiyouMessageReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun pushMessageReachesTheReceiverTheManifestRegisters() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the vendor SDK fills its message itself; the stand-in has no setters
        val message = MiPushMessage().apply { setField("content", "新主题上线"); setField("topic", "news") }
        val intent = Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.packageName)
            .putExtra(PushMessageHelper.MESSAGE_TYPE, PushMessageHelper.MESSAGE_TYPE_MESSAGE)
            .putExtra(PushMessageHelper.KEY_MESSAGE, message)
        // Taking the receiver from those registered for this intent ties the test to the manifest
        // entry; single() fails if none or several match.
        val receiver = shadowOf(app).getReceiversForIntent(intent).filterIsInstance<NaiyouMessageReceiver>().single()

        app.sendBroadcast(intent)
        // Broadcast delivery is posted to the main looper, so it is idled before the receiver's
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("新主题上线", receiver.field("content"))
        assertEquals("news", receiver.field("topic"))
    }

    private fun Any.setField(name: String, value: Any?) =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value)

    private fun Any.field(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
}
