/*
 * Lists share targets, including image, link and the system share sheet.
 */
package com.ralviria.main.constant.type

enum class ShareType {
	WEIBO,
	WECHAT,
	WECHAT_MOMENTS,
	QQ,
	TIKTOK,
	QZONE,
	IMAGE,
	LINK,

	// Android原生分享
	SYSTEM
}
