/*
 * Enumerates four login channels: QQ, WECHAT, CODE and ONEKEY.
 */
package com.ralviria.main.repo

enum class LoginChannel {
    QQ, WECHAT, CODE, ONEKEY
}
