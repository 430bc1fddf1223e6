package com.ralviria.main.testing

import android.os.Looper
import com.ralviria.main.repo.DebugSettings
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/** The server stand-in, started once per test JVM, and the app's host setting pointed at it. */
object TestServer {
    val server: StubServer by lazy { StubServer.start(0) }

    fun pointAppAtServer(): StubServer {
        DebugSettings.setLocalRemapUrl(server.baseUrl())
        return server
    }
}

/** Runs the main looper (advancing its clock) until [condition] holds or [timeoutMs] of real time pass. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return true
        Thread.sleep(10)
    }
    return condition()
}
