/*
 * Serializable holder of a nullable group id and its position.
 */
package com.ralviria.main.model.net

import java.io.Serializable

/**
 * 记录分组id和分组位置信息
 */
class GroupInfo : Serializable {
    var groupId: Int? = null

    var order: Int? = null

}
