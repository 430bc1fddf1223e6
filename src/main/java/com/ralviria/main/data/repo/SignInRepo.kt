/*
 * Requests the phone-number check rules from the SignIn API through Net and passes the rule list
 * to onSuccess. A response without data, or data without a list, throws EmptyResultException
 * inside the success handler instead of calling onSuccess.
 */
package com.ralviria.main.data.repo

import com.ralviria.main.model.net.PhoneNumberRuleModel
import com.ralviria.main.data.api.SignIn
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net

object SignInRepo {
    private const val TAG = "SignInRepo"

    /**
     * 获取手机号验证规则
     */
    fun fetchPhoneNumberRuleList(
        onSuccess: (List<PhoneNumberRuleModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        Net
            .request(
                fetch = {
                    return@request Net.create(SignIn::class.java).getPhoneNumberCheckRules()
                },
                onSuccess = {
                    val data = it.data ?: throw EmptyResultException()
                    val list = data.list ?: throw EmptyResultException()
                    onSuccess.invoke(list)
                },
                onFailure = onFailure
            )
    }
}
