/*
 * Lists the ways to log in, each carrying its form model except GuestLogin. PlatformLogin and
 * OAuthLogin hold the same form model type and differ only by their subtype.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.FastLoginFormModel
import com.ralviria.main.model.net.LoginPhoneFormModel
import com.ralviria.main.model.net.PlatformLoginFormModel

sealed interface LoginType {

    object GuestLogin : LoginType

    class FastLogin(val model: FastLoginFormModel) : LoginType

    class PhoneLogin(val model: LoginPhoneFormModel) : LoginType

    class PlatformLogin(val model: PlatformLoginFormModel) : LoginType

    class OAuthLogin(val model: PlatformLoginFormModel) : LoginType
}
