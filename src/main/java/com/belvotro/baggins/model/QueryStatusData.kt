/*
 * Records, for one ad holder, the stage of its query and the times it started and completed.
 */
package com.belvotro.baggins.model

import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper

class QueryStatusData {
    var adHolder: IAdHolder? = null
    var queryStatus: AdEntityHelper.QueryStatus = AdEntityHelper.QueryStatus.QueryStart
    var queryStartTime: Long = 0L
    var queryCompleteTime: Long = 0L
}
