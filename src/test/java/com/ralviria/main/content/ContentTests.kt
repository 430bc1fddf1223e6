package com.ralviria.main.content

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.ralviria.main.model.net.LoginPhoneFormModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import java.net.HttpURLConnection
import java.net.URL

/** Set-up shared by the content tests. */
object ContentTests {
    fun setUp() {
        TestServer.pointAppAtServer()
        // The consent was given on the first start.
        AppConfigRepo.isUserAgreed = true
    }

    /** A plain activity to start routes from, as the program's screens do. */
    fun origin(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    fun tearDown() {
        // The repositories are objects that outlive a test: sign out as the app does.
        UserRepository.authorization = null
        UserRepository.setAccountModel(null)
    }

    /**
     * Signs in as a test may: the app sends the SMS code RSA-encrypted, which the server stand-in
     * cannot read (it takes only the plain code 123456), so the test posts the plain code to the
     * stand-in's /auth/login/ itself. The answer is then handed to the app as UserRepository takes
     * a login answer: the Authorization header into [UserRepository.authorization] (what
     * ApiInterceptors does with it) and the account fetched and stored by
     * [UserRepository.fetchUserAccountModel] (what [UserRepository.login] calls next).
     */
    fun signIn(phone: String) {
        val connection = URL(TestServer.server.baseUrl() + "/auth/login/").openConnection() as HttpURLConnection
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
    }
}
