/*
 * Lists five first-time user actions to be traced, under generic numbered names.
 */
package com.ralviria.main.constant.trace

// 初次体验相关的用户行为
enum class RecordFirstTimeTrace {

	user_action0,

	user_action1,

	user_action2,

	user_action3,

	user_action4;
}
