/*
 * Base for builders that turn an AdInfoModel into a holder. createHolder returns null for a null
 * model or an empty adId, and otherwise delegates to buildHolder.
 */
package app.ad.holder

import android.text.TextUtils

import com.belvotro.baggins.IAdHolder
import com.ralviria.main.model.net.AdInfoModel

abstract class AdHolderBuilder<R : IAdHolder?> {

    fun createHolder(model: AdInfoModel?): R? {
        return if (model != null && !TextUtils.isEmpty(model.adId)) {
            buildHolder(model)
        } else null
    }

    abstract fun buildHolder(info: AdInfoModel): R
}
