package com.ralviria.main.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.ralviria.main.model.net.LoginPhoneFormModel
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.UserRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The server stand-in, started once per test JVM, and the app's host setting pointed at it. */
object TestServer {
    val server: StubServer by lazy { StubServer.start(0) }

    fun pointAppAtServer(): StubServer {
        DebugSettings.setLocalRemapUrl(server.baseUrl())
        // A device always has a screen brightness setting; Robolectric has none (the macOS and device panels read it).
        Settings.System.putInt(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        return server
    }
}

/** A picture the gallery hands back: a green 300 x 300 square that the media store serves under [id]. */
fun galleryPicture(id: Int): Uri {
    val picture = Uri.parse("content://media/external/images/media/$id")
    val png = ByteArrayOutputStream().also {
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
    shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver)
        .registerInputStreamSupplier(picture) { png.inputStream() }
    return picture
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

/**
 * Signs in at the server stand-in without the sign-in pages, for tests that only need an account: the
 * stand-in takes any non-empty SMS code, so the test posts a phone and a code to its /auth/login/
 * itself. The answer is then handed to the app as UserRepository takes a login answer: the
 * Authorization header into [UserRepository.authorization] (what ApiInterceptors does with it) and
 * the account fetched and stored by [UserRepository.fetchUserAccountModel] (what
 * [UserRepository.login] calls next). An earlier sign-in is signed out first. Returns the user's id.
 */
fun signInAtStandIn(phone: String): Int {
    signOut()
    val connection = URL(TestServer.server.baseUrl().trimEnd('/') + "/auth/login/").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
    connection.outputStream.use { it.write("""{"phone":"$phone","code":"123456"}""".toByteArray()) }
    val token = checkNotNull(connection.getHeaderField("Authorization")) { "the stand-in refused the sign-in" }
    val newUser = JsonParser.parseString(connection.inputStream.reader().readText())
        .asJsonObject.getAsJsonObject("data").get("newUser").asBoolean
    UserRepository.authorization = token
    val state = runBlocking {
        UserRepository.fetchUserAccountModel(LoginType.PhoneLogin(LoginPhoneFormModel("123456", phone)), newUser)
    }
    check(state is LoginState.SuccessState) { "the account was not stored: $state" }
    return UserRepository.userId
}

/** The repositories are process-wide objects that outlive a test: signs out as the app does. */
fun signOut() {
    if (!UserRepository.authorization.isNullOrBlank() || UserRepository.getAccountModel() != null) {
        runBlocking { UserRepository.logout() }
    }
}

/** Builds and resumes the activity [from] started last, as the system would; null if it started none. */
fun startedNext(from: Activity): Activity? {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
    return launch(intent)
}

fun launch(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The first view under this one (itself included, depth first) of type [cls] for which [where] holds. */
fun <T : View> View.find(cls: Class<T>, where: (T) -> Boolean = { true }): T? {
    if (cls.isInstance(this) && where(cls.cast(this)!!)) return cls.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(cls, where)?.let { return it }
    return null
}
