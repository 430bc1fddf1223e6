/*
 * Debug screen that picks a replacement base URL for the API and stores it in DebugSettings.
 * switchSecond turns mapping on or off, switchFirst picks the fixed beta host, and otherwise a
 * number typed in editText picks a test host. Each switch change or panel tap runs buildProxyUrl,
 * then applyInput to mirror the result back into the controls. A panel tap also saves and displays
 * the result. On start, loadSavedMapping reads the saved URL back through applyInput before any
 * listener is attached.
 */
package com.ralviria.main.view.debug

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.belvotro.dwarf.utils.log.P
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityProxyTempBinding
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.util.toast
import java.net.URI

class ProxyActivity : BaseActivity() {

    private val binding by lazy { ActivityProxyTempBinding.inflate(layoutInflater) }

    private fun showMappingInfo(url: String?) {
        // Text is shown only while mapping is on and a URL exists; a null URL or a turned-off
        // switch clears it.
        url?.takeIf { binding.switchSecond.isChecked }?.let {
            val sb = StringBuilder()
            sb.append("https://api.example ===>\n")
            sb.append(it)
            binding.statusText.text = sb.toString()
        } ?: let {
            binding.statusText.text = ""
        }
    }

    private fun buildProxyUrl(): String? {

        val enable = binding.switchSecond.isChecked
        val isBeta = binding.switchFirst.isChecked

        // When mapping is off, null is returned, so a panel tap saves an empty mapping.
        if (!enable) return null

        if (isBeta) return "https://api-beta.example"

        var portValue = -1
        val portText = binding.editText.text.toString()
        // Empty or non-integer text leaves -1, so no URL is built; nor for more than three digits.
        try {
            portValue = portText.toInt()
        } catch (e: Exception) {
        }

        // Negative input such as "-5" parses but falls outside the range, so it also gives null.
        if (portValue in 0..999) {
            // Pads the number to three digits, e.g. 7 -> "007"
            val intPort = 1000 + portValue
            var strPort = intPort.toString()
            strPort = strPort.substring(1)
            return "http://api-t$strPort.example"
        }

        return null

    }

    // Shows the given URL in the beta switch and the number field; returns whether it was recognised
    private fun applyInput(newUrl: String?): Boolean {

        var validInput = false

        // A null or empty URL skips parsing, so only the field's enabled state is refreshed and
        // false is returned.
        if (!TextUtils.isEmpty(newUrl)) {
            try {
                // A malformed URL, a URL with no host, or fewer than three characters after "-t"
                // throws in here; the outer catch logs it and validInput stays false.
                val uri = URI(newUrl!!)
                if (isBetaHost(uri)) {
                    try {
                        validInput = true
                        // The URL was built from the current switch state, so this normally leaves
                        // the state unchanged and does not re-fire the switchFirst listener.
                        binding.switchFirst.isChecked = true
                        binding.editText.setText("")
                    } catch (e: Exception) {
                        P.e(e)
                    }
                } else {
                    val port = parseTestPort(uri)
                    if (port > -1) {
                        try {
                            validInput = true
                            binding.switchFirst.isChecked = false
                            binding.editText.setText(port.toString())
                        } catch (e: Exception) {
                            P.e(e)
                        }
                    }
                }
            } catch (e: Exception) {
                P.e(e)
            }
        }

        // The number field is locked while beta is selected.
        binding.editText.isEnabled = !binding.switchFirst.isChecked

        return validInput

    }

    private fun isBetaHost(uri: URI): Boolean {
        return uri.host.indexOf("beta") > -1
    }

    // Reads the three digits after "-t" in the host, or -1 if there is none
    private fun parseTestPort(uri: URI): Int {
        val host = uri.host
        // The check is > 0, so "-t" at the very start of the host is not counted.
        if (host.indexOf("-t") > 0) {
            val temp = host.toString().split("-t")
            val port = temp[1].substring(0, 3)
            // For example, host "api-t042.example" splits into "api" and "042.example", and the
            // first three characters give 42.
            return port.toInt()
        }
        return -1
    }

    private fun setMappingEnabled(enable: Boolean) {
        if (enable) {
            binding.linearLayoutFirst.visibility = View.VISIBLE
            // Setting the switch fires its listener, which calls this method again with the same
            // value and then stops.
            binding.switchSecond.isChecked = true
        } else {
            binding.linearLayoutFirst.visibility = View.GONE
            binding.switchSecond.isChecked = false
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun saveMapping(newUrl: String?) {
        if (TextUtils.isEmpty(newUrl)) {
            toast(ProxyActivity@ this, "关闭域名映射")
            DebugSettings.setLocalRemapUrl("")
        } else {
            toast(ProxyActivity@ this, "应用域名映射成功")
            DebugSettings.setLocalRemapUrl(newUrl!!)
        }
    }

    private fun loadSavedMapping() {
        val savedUrl = DebugSettings.localRemapUrl
        val hasValidInput = applyInput(savedUrl)
        // Mapping is shown as on only if the saved URL matched the beta or test pattern.
        setMappingEnabled(hasValidInput)
        showMappingInfo(savedUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.titleBar.run {
            setTitle("域名映射配置页面")
            setLeftButton {
                onBackPressed()
            }
        }

        // This runs before the listeners are set, so restoring state does not trigger saving or
        // rebuilding.
        loadSavedMapping()

        binding.switchFirst.setOnCheckedChangeListener { _, _ ->
            val newUrl = buildProxyUrl()
            applyInput(newUrl)
        }

        binding.switchSecond.setOnCheckedChangeListener { _, _ ->
            setMappingEnabled(binding.switchSecond.isChecked)
        }

        binding.relativeLayout.setOnClickListener {
            val newUrl = buildProxyUrl()

            applyInput(newUrl)

            // Saving comes after applyInput, so the controls already show what is being stored.
            saveMapping(newUrl)

            showMappingInfo(newUrl)
        }
    }
}
