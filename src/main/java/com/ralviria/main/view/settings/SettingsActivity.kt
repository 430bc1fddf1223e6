/*
 * Hosts the settings screens under a title bar and picks the first fragment from the
 * EXTRA_FRAGMENT string extra passed through start. The account page needs a signed-in user;
 * otherwise the activity sends the user to sign-in and finishes. The title can be set directly
 * through setBarTitle, or from anywhere through showTitle. showTitle sends a local broadcast that
 * the Re receiver applies while the activity is alive. Re registers itself as a lifecycle observer
 * on construction, registers for the broadcast on ON_CREATE and unregisters on ON_DESTROY.
 */
package com.ralviria.main.view.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.LayoutCenterTitleBarWithFragmentContainerViewBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.debug.DebugActivity
import com.ralviria.main.view.signin.SignInActivity

class SettingsActivity : BaseActivity() {

    private val binding by lazy { LayoutCenterTitleBarWithFragmentContainerViewBinding.inflate(layoutInflater) }
    private val fragmentName by lazyPublished { intent.getStringExtra("EXTRA_FRAGMENT") }

    /**
     * Tap state for the title gesture; starting from 0 makes the first tap fall outside the
     * timeout and begin a new count.
     */
    private var lastTapTime = 0L
    private val tapTimeoutMs = 500L
    private var tapCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initTitleBar()
        when (fragmentName) {
            "FRAG_ACCOUNT_MANAGE" -> {
                // Returning right after finish skips adding a fragment, though the title bar was
                // already set up above.
                if (!UserRepository.isLogin()) {
                    toastRes(R.string.sign_in_first_tip)
                    SignInActivity.start(this)
                    finish()
                    return
                }
                ManageAccountFragment.addFragment(supportFragmentManager, binding.fragmentContainer.id)
            }
            else -> {
                // Any other value, including a missing extra, shows the main settings page.
                MainSettingsFragment.show(supportFragmentManager, binding.fragmentContainer.id)
            }
        }
    }

    /**
     * Created during construction so its init adds the lifecycle observer before onCreate, which
     * lets it receive ON_CREATE and register for broadcasts.
     */
    private var titleReceiver: Re? = Re()

    override fun onDestroy() {
        super.onDestroy()
        titleReceiver = null
    }

    fun setBarTitle(charSequence: CharSequence) {
        binding.titleBar.title = charSequence.toString()
    }

    fun getBarTitle(): CharSequence? = binding.titleBar.title

    private fun initTitleBar() {
        with (binding.titleBar) {
            setTitle(R.string.app_name_settings)
            setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    android.R.color.white,
                    theme
                )
            )
            setBackButton {
                onBackClick(it)
            }
            setTitleClickListener {
                onTitleTap(it)
            }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    // Three quick taps on the title open the debug page
    private fun onTitleTap(view: View) {
        val now = System.currentTimeMillis()
        // Taps at 0, 300 and 700 ms give counts 1, 2 and 3 and open the debug page, while a gap
        // over 500 ms restarts at 1; a fourth quick tap makes it 4, so the page opens once per
        // run.
        if (now - lastTapTime <= tapTimeoutMs) {
            tapCount++
        } else {
            tapCount = 1
        }
        lastTapTime = now
        if (tapCount == 3) {
            DebugActivity.start(this)
        }
    }

    companion object Launcher {
        fun start(context: Context, args: Bundle? = null) {
            Intent(context, SettingsActivity::class.java).apply {
                args?.also { putExtras(it) }
            }.also { context.startActivity(it) }
        }

        fun showTitle(title: String?) {
            // The title may be null, and the receiver passes it straight to the title bar.
            Intent("com.ralviria.main.view.settings.ACTION_TITLE").apply {
                putExtra("EXTRA_TITLE", title)
            }.also {
                BroadcastHelper.sendLocalBroadcast(it)
            }
        }
    }

    inner class Re : BroadcastReceiver(), LifecycleEventObserver {

        init {
            lifecycle.addObserver(this)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent has a null action and is ignored here as well.
            if (intent?.action != "com.ralviria.main.view.settings.ACTION_TITLE") return
            binding.titleBar.title = intent?.getStringExtra("EXTRA_TITLE")
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    IntentFilter("com.ralviria.main.view.settings.ACTION_TITLE")
                        .also {
                            BroadcastHelper.registerLocal(this, it)
                        }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    BroadcastHelper.unregisterLocal(this)
                    // After unregistering, the receiver also stops following the activity's
                    // lifecycle.
                    lifecycle.removeObserver(this)
                }
                else -> return
            }
        }
    }
}
