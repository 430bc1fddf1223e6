/*
 * Fragment base that logs each lifecycle step, reports start, resume and pause to DTrace with
 * traceTag, and records pageTrack as the current page on resume. Subclasses hook in through
 * initArgs, which onCreate calls with the arguments, and initView, which onViewCreated runs inside
 * runCatching so a failure is logged and reported instead of crashing. The user and network state
 * receivers are built through lazyPublished, are bound to the fragment lifecycle, and call the
 * overridable onUserStateChanged and onNetworkChanged.
 */
package com.ralviria.main.base

import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belvotro.tyrande.DTrace
import com.ralviria.main.receiver.NetworkStateReceiver
import com.ralviria.main.receiver.UserStateReceiver
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.logException
import com.ralviria.main.util.logLifecycle

open class BaseFragment : Fragment() {

    var traceTag: String? = null // Tag passed to tyrande trace

    val safeContext
        get() = context ?: BaseApplication.context

    /**
     * Gives null instead of throwing when the fragment has no manager.
     */
    val safeParentFragmentManager get() = runCatching { parentFragmentManager }.getOrNull()

    /**
     * Override this to record a page other than the default in onResume.
     */
    open val pageTrack: String get() = PageNeedTrack.DEFAULT.value

    open fun onUserStateChanged() {}

    val userStateReceiver by lazyPublished {
        // Passes a reference to onUserStateChanged, so a subclass override is the method the
        // receiver calls.
        UserStateReceiver(lifecycle, ::onUserStateChanged)
    }

    open fun onNetworkChanged(info: NetworkInfo?) {

    }

    val networkStateReceiver by lazyPublished {
        // Passes a reference to onNetworkChanged, so a subclass override gets the NetworkInfo,
        // which may be null.
        NetworkStateReceiver(lifecycle, ::onNetworkChanged)
    }

    open fun initArgs(args: Bundle?) {
        logLifecycle("${javaClass.simpleName} initArgs..")
    }

    open fun initView() {
        logLifecycle("${javaClass.simpleName} initView..")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("${javaClass.simpleName} onCreate")
        // Gets the fragment's arguments.
        initArgs(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logLifecycle("${javaClass.simpleName} onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        logLifecycle("${javaClass.simpleName} onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logLifecycle("${javaClass.simpleName} onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        DTrace.onFramePause(activity, this, traceTag)
        logLifecycle("${javaClass.simpleName} onPause")
    }

    override fun onResume() {
        super.onResume()
        DTrace.onFrameResume(activity, this, traceTag)
        // Set on every resume, so the fragment resumed most recently decides the current page.
        PageSceneTracker.currentPage = pageTrack
        logLifecycle("${javaClass.simpleName} onResume")
    }

    override fun onStart() {
        super.onStart()
        DTrace.onFrameStart(activity, this, traceTag)
        logLifecycle("${javaClass.simpleName} onStart")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kotlin.runCatching {
            // A subclass's view setup runs only after super.onViewCreated.
            initView()
        }.onFailure {
            logException("catch... when init view...", report = true, throwable = it)
        }
    }
}
