/*
 * Hosts the sign-in flow as a single fragment container showing SignInEntryFragment, with a view
 * model built from the launching intent's extras. Callers open it through Launcher.start, which
 * keeps an optional LoginCallback in a companion field shared by every instance. onCreate passes
 * that callback to the view model, and onDestroy clears it, first calling onFailure when
 * UserRepository.isTourist() returns false. onStart reports a page exposure event tagged with the
 * current login scene, and onStop resets the scene to Other.
 */
package com.ralviria.main.view.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.belvotro.tyrande.DTracker
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.LayoutJustFragmentContainerViewBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.trackEvent
import com.ralviria.main.viewmodel.SignInViewModel
import com.ralviria.main.viewmodel.SignInViewModelFactory

/**
 * 主登录页
 */
class SignInActivity : BaseActivity() {
    private val binding by lazy { LayoutJustFragmentContainerViewBinding.inflate(layoutInflater) }
    /**
     * The factory receives the intent extras, so whichever bundle start chose reaches the view
     * model.
     */
    private val viewModel by viewModels<SignInViewModel> {
        SignInViewModelFactory(intent?.extras, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        setContentView(binding.root)
        // The view model gets the callback stored by the most recent start call.
        viewModel.callback = pendingCallback
        SignInEntryFragment.show(supportFragmentManager, binding.root.id)
        viewModel.loadPhoneRules(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!UserRepository.isTourist()) {
            // onFailure is called with its default null error.
            pendingCallback?.onFailure()
        }
        pendingCallback = null
    }

    override fun onStart() {
        super.onStart()
        val scene = PageSceneTracker.getLoginScene()
        DTracker.trackEvent(this, "LOGIN_PAGE_EXPOSE") {
            put("login_place", scene)
        }
    }

    override fun onStop() {
        super.onStop()
        // After a stop, the next exposure event reports Other unless the scene is set again before
        // onStart.
        PageSceneTracker.setLoginScene(LoginScene.Other)
    }

    interface LoginCallback {
        fun onSuccess()
        fun onFailure(error: Throwable? = null)
    }

    companion object Launcher {
        /**
         * Only one callback is held; a second start call replaces it, and whichever instance is
         * destroyed first clears the field.
         */
        private var pendingCallback: LoginCallback? = null

        /**
         * 打开登录页，可设置登录结果的回调
         *
         * @param context 只是用来启动Activity的context
         * @param bundle the extras; callers also name it params or extra
         */
        fun start(
            context: Context,
            callback: LoginCallback? = null,
            bundle: Bundle? = null,
            params: Bundle? = null,
            extra: Bundle? = null
        ) {
            pendingCallback = callback
            // The first non-null bundle wins: with bundle null and both params and extra given,
            // params is used and extra is ignored.
            val extras = bundle ?: params ?: extra
            val intent = Intent(context, SignInActivity::class.java).also {
                if (extras != null) {
                    it.putExtras(extras)
                }
            }
            context.startActivity(intent)
        }
    }
}
