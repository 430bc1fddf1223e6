/*
 * Asks the server through Net to destroy the current account; a true data field logs the user out
 * through UserRepo and then calls onSuccess, while request errors go to onFailure.
 */
package com.ralviria.main.viewmodel

import androidx.lifecycle.ViewModel
import com.ralviria.main.data.api.User
import com.ralviria.main.data.repo.UserRepo
import com.ralviria.winston.Net
import java.util.Objects

class SettingsViewModel : ViewModel() {

    fun sendDestroyingAccountRequest(
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        Net.request(
            block = {
                Net.create(User::class.java).destroyAccount()
            }, onSuccess = {
                if (it.data == true) {
                    UserRepo.logOut()
                    onSuccess()
                } else {
                    // Null data throws NullPointerException with "data is null" and false data
                    // throws IllegalArgumentException; neither path calls onSuccess.
                    Objects.requireNonNull(it.data, "data is null")
                    val toDie = it.data!!
                    if (!toDie) {
                        throw IllegalArgumentException("destroy failed")
                    }
                }
            }, onError = onFailure
        )
    }
}
