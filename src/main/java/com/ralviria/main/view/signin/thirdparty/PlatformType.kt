/*
 * Login providers that PlatformManager.getPlatform resolves.
 */
package com.ralviria.main.view.signin.thirdparty

enum class PlatformType {
    QQ, WECHAT
}
