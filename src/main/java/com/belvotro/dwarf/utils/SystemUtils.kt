/*
 * Static helpers around the running app: tearing down a WebView, reading heap figures from
 * Runtime, checking process state through ActivityManager, checking a permission by reflection and
 * reading a system property through a shell command. Heap size also drives a recycle strategy:
 * getStrategyLev sorts the maximum heap into three levels and getInstanceNum turns the level into
 * an instance count. The object holds no mutable state, and each call reads fresh values.
 */
package com.belvotro.dwarf.utils

import android.app.ActivityManager
import android.content.Context
import android.os.StrictMode
import android.view.ViewGroup
import android.webkit.WebView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object SystemUtils {

    private const val TAG = "DTMemUtil"
    /**
     * getStrategyLev returns HEIGH for the smallest maximum heap and LOW for the largest.
     */
    const val STRATEGY_RECYCLE_LEV_LOW = 100
    const val STRATEGY_RECYCLE_LEV_MID = 101
    const val STRATEGY_RECYCLE_LEV_HEIGH = 102

    /**
     * 安全的销毁WebView
     */
    @JvmStatic
    fun destroyWebView(webView: WebView?) {
        if (webView == null) return
        // Detached from its parent first, so the view hierarchy no longer holds it when destroy()
        // runs.
        val parent = webView.parent
        if (parent is ViewGroup) {
            parent.removeView(webView)
        }
        webView.destroy()
    }

    /**
     * 获取当前可用的内存空间
     */
    @JvmStatic
    val availableMem: Long
        get() {
            // Heap still obtainable: unreserved headroom (max minus total) plus the free part of
            // what is already reserved; max 256 MB, total 64 MB and free 16 MB give 208 MB.
            return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory()
        }

    /**
     * 获取当前Dalvik最大的内存空间
     */
    @JvmStatic
    val maxMem: Long
        get() {
            return Runtime.getRuntime().maxMemory().toInt().toLong()
        }

    /**
     * 获取当前Dalvik内存中全部的空间，包含已经分配的和未分配的。
     */
    @JvmStatic
    val totalMem: Long
        get() {
            return Runtime.getRuntime().totalMemory().toInt().toLong()
        }

    /**
     * 获取Android系统属性
     */
    private fun getSystemProperty(propName: String): String? {
        val line: String
        var input: BufferedReader? = null
        try {
            // Runs the getprop shell command and reads only the first line of its output; an
            // IOException from starting the process or reading it yields null.
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            return null
        } finally {
            // Closes again in finally for the path where reading threw before the first close ran.
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return line
    }

    /**
     * 判断是否前台运行
     */
    @JvmStatic
    fun isForeground(context: Context): Boolean {
        var isForeground = false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (activityManager != null) {
            // get current running App
            val appProcessList = activityManager.runningAppProcesses
            if (appProcessList != null) {
                for (appProcess in appProcessList) {
                    var processName = appProcess.processName
                    // Secondary processes are named package:suffix; cutting at the colon lets any
                    // process of this package match, not only the main one.
                    val colon = processName.indexOf(":")
                    if (colon != -1) {
                        processName = processName.substring(0, colon)
                    }
                    // The first process of the package decides the result, even if a later one of
                    // the same package is in the foreground.
                    if (processName == context.packageName) {
                        // Visible counts as well as foreground, so an app that is shown but not
                        // focused returns true.
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            isForeground = true
                        }
                        break
                    }
                }
            }
        }

        return isForeground
    }

    /**
     * 是否在主进程中运行
     */
    @JvmStatic
    fun isInMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = android.os.Process.myPid()
        if (runningAppProcesses != null) {
            for (info in runningAppProcesses) {
                // Needs both this pid and the exact package name, so code running in a
                // package:suffix process gets false.
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 开启StrictMode，记录检测到的问题，VM策略违规时终止进程
     */
    private fun triggerStrictMode() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDeath()
                .build()
        )
    }

    fun checkPermission(context: Context, permission: String): Boolean {
        var hasPermission = false
        try {
            val cls = Class.forName("android.content.Context")
            // Looked up by reflection, so a platform without checkSelfPermission lands in the
            // catch and returns false instead of crashing.
            val mtd = cls.getMethod("checkSelfPermission", String::class.java)
            val ret = mtd.invoke(context, permission) as Int
            // 0 is PackageManager.PERMISSION_GRANTED; a denied result of -1 gives false.
            hasPermission = ret == 0
        } catch (e: Exception) {
        }

        return hasPermission
    }

    fun getAppProcessName(context: Context): String? {
        //当前应用pid
        val pid = android.os.Process.myPid()
        //任务管理类
        val manager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //遍历所有进程
        val infos = manager.runningAppProcesses
        // Returns the name of the first entry whose pid is this process's pid, or null when none
        // matches.
        for (info in infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName//返回进程名
        }
        return null
    }

    fun getInstanceNum(isBackground: Boolean): Int {
        val maxPage: Int
        val minPage: Int
        // HEIGH allows 1 instance in background and 3 in foreground; every other level allows 2
        // and 10.
        if (getStrategyLev() == SystemUtils.STRATEGY_RECYCLE_LEV_HEIGH) {
            minPage = 1
            maxPage = 3
        } else {
            minPage = 2
            maxPage = 10
        }
        return if (isBackground) minPage else maxPage
    }

    fun getStrategyLev(): Int {
        val maxMem = this.maxMem
        // Thresholds are in bytes: a 64 MiB heap (67,108,864) gives HEIGH, 96 MiB (100,663,296)
        // gives MID, and 128 MiB or more gives LOW.
        if (maxMem < 70000000L) {
            return STRATEGY_RECYCLE_LEV_HEIGH
        } else if (maxMem < 120000000L) {
            return STRATEGY_RECYCLE_LEV_MID
        }

        return STRATEGY_RECYCLE_LEV_LOW
    }

    val isMiUi: Boolean
        get() {
            val originVersion = getSystemProperty("ro.miui.ui.version.name")
            // True only when the property read returns a non-empty line; a failed read (null) or
            // an empty value gives false.
            return !(originVersion == null || originVersion.isEmpty())
        }
}
