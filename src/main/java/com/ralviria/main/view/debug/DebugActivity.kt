/*
 * Shows a debug screen with the device unique id, the user id, the channel, the app version name
 * and code, and on Huawei devices a push token. Two switches write to `DebugSettings` and
 * `DConfig`. Tapping a labelled row copies its value to the clipboard, opens `SchemeDebugActivity`
 * or `ProxyActivity`, or shows a toast with the RN version. `onCreate` fills the labels and
 * registers the activity as click listener for six rows, and `onClick` tells them apart by view
 * id. The push token is fetched in a coroutine and kept in `pushToken`, so a tap on its row copies
 * whatever has arrived so far.
 */
package com.ralviria.main.view.debug

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.belvotro.dwarf.utils.DToast
import com.belvotro.voljin.DCommonSetting
import com.belvotro.voljin.DConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityDebugTempBinding
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.DeviceUtils
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.toast
import channel.ChannelHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class DebugActivity : BaseActivity(), View.OnClickListener {
    /**
     * The binding is created once, when `setContentView` first touches it, and `onClick` compares
     * against the ids of that same instance.
     */
    private val binding by lazy { ActivityDebugTempBinding.inflate(layoutInflater) }
    /**
     * This only gets set on Huawei devices once the token request completes. Until then, and on
     * every other device, it stays the empty string.
     */
    private var pushToken = ""

    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            binding.textNinth.id -> {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text = DCommonSetting.getDeviceUniqueId(this)
                toast("已复制到剪切板")
            }
            binding.textTenth.id -> {
                // Copying uses the same `isTourist()` check as the label text in `onCreate`, and
                // `accountModel` is then dereferenced with `!!`.
                if (UserRepository.isTourist()) {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = UserRepository.accountModel!!.userId.toString()
                    toast("已复制到剪切板")
                }
            }
            binding.textFifth.id -> {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text = pushToken
                toast("已复制到剪切板")
            }
            binding.textSixth.id -> {
                startActivity(Intent(this, SchemeDebugActivity::class.java))
            }
            binding.textEighth.id -> {
                val rnVersion = readRnVersion()
                DToast.show(this, if (!TextUtils.isEmpty(rnVersion)) "当前RnVersion: $rnVersion" else "获取失败", Toast.LENGTH_SHORT)
            }
            binding.textSeventh.id -> {
                startActivity(Intent(this, ProxyActivity::class.java))
            }
        }
    }

    /**
     * Reads `rn_patch.json` from `cacheDir` if that file exists, otherwise the bundled `rn.json`
     * asset, and returns its `rnVersion` field. It returns "-1" for blank content or for any
     * exception, such as bad JSON or a missing key.
     */
    private fun readRnVersion(): String {
        val rnFile = File(cacheDir, "rn_patch.json")
        var inStream: InputStream? = null
        try {
            inStream = if (rnFile.exists()) {
                FileInputStream(rnFile)
            } else {
                resources.assets.open("rn.json")
            }

            // The patch file's length only applies when the patch file itself is read
            val size = if (rnFile.exists()) rnFile.length() else inStream.available().toLong()
            val buffer = readStreamText(inStream, size)

            logDebug("getRNVersion: $buffer")
            return if (buffer.isNullOrBlank()) "-1" else JSONObject(buffer).getString("rnVersion")
        } catch (e: Exception) {
            e.printStackTrace()
            logError("getRNVersion Exception.", exception = e)
        } finally {
            // A failure while closing is swallowed so it cannot hide the method's return value.
            runCatching { inStream?.close() }
        }
        return "-1"
    }

    /**
     * Decodes up to `size` bytes from a single `read` call as UTF-8, and returns null when no
     * stream is given.
     */
    private fun readStreamText(inStream: InputStream?, size: Long): String? {
        inStream?.let {
            val buffer = ByteArray(size.toInt())
            it.read(buffer)
            return String(buffer, Charsets.UTF_8)
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.apply {
            setTitle("调试页面")
            setBackButton { onBackPressed() }
        }
        binding.textNinth.text = String.format("UUID: %s", DCommonSetting.getDeviceUniqueId(this))
        val userId = if (UserRepository.isTourist()) UserRepository.accountModel!!.userId.toString() else "Not login"
        binding.textTenth.text = String.format("User ID : %s", userId)
        binding.textFirst.text = String.format("渠道: %s", ChannelHelper.getChannel(this))
        // Checking stores the current time in milliseconds and unchecking stores 0. Both cases
        // also set the two `DConfig` flags to the new state.
        binding.switchTwo.setOnCheckedChangeListener { _, isChecked ->
            DebugSettings.traceSyncOpenTimeInMs = if (isChecked) System.currentTimeMillis() else 0
            DConfig.DEBUG_OPEN = isChecked
            DConfig.DLOG_OPEN = isChecked
        }
        // This switch is restored before its listener is attached, so restoring the saved state
        // does not write it back to `DebugSettings`.
        binding.switchOne.isChecked = DebugSettings.isEnabled
        binding.switchOne.setOnCheckedChangeListener { _, isChecked ->
            DebugSettings.isEnabled = isChecked
        }
        binding.switchTwo.isChecked = DebugSettings.isTraceSyncRecent
        binding.textThird.text = resources.getString(R.string.app_version, InfoUtils.getAppInfo().appVersionName)
        binding.textSecond.text = resources.getString(R.string.app_version_code, InfoUtils.getAppInfo().appVersionCode)
        if (DeviceUtils.isHuaweiDevice()) {
            // The token request runs on `Dispatchers.Default` to keep it off the main thread. The
            // label update switches to `Dispatchers.Main` because views must be touched there.
            CoroutineScope(Dispatchers.Default).launch {
                val instanceId = HmsInstanceId.getInstance(this@DebugActivity)
                val token = instanceId.getToken("YOUR_HMS_APP_ID", "HCM")
                this@DebugActivity.pushToken = token
                withContext(Dispatchers.Main) {
                    binding.textFifth.text = "Push Token: $token"
                }
            }
        }
        // All six rows share this activity as listener, and `onClick` dispatches on the view id.
        binding.textTenth.setOnClickListener(this)
        binding.textNinth.setOnClickListener(this)
        binding.textFifth.setOnClickListener(this)
        binding.textSeventh.setOnClickListener(this)
        binding.textEighth.setOnClickListener(this)
        binding.textSixth.setOnClickListener(this)
    }

    companion object {
        /**
         * Starts the screen from any `Context`.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }
}
