/*
 * Names each kind of image upload, and path() returns that kind's relative folder prefix, which
 * ends in a slash.
 */
package com.ralviria.main.constant

enum class ImageUploadType(private val uploadPath: String) {
	OPS("uploads/ops/"),
	BLOG("uploads/blog/"),
	ALBUM_COVER("uploads/album/"),
	ARTICLE("uploads/article/"),
	VIDEO("uploads/video/"),
	COMMENT("uploads/comment/"),
	AVATAR("uploads/avatar/"),
	PROFILE("uploads/profile/"),
	ACTIVITY("uploads/activity/");

	fun path() = uploadPath
}
