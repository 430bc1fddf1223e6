package com.ralviria.main.view.home

import com.google.gson.reflect.TypeToken
import com.ralviria.main.ad.holder.WooBlogItemAdHolder

/**
 * Type token for deserializing
 * a list of [WooBlogItemAdHolder].
 *
 */
class AdHolderListTypeToken : TypeToken<List<WooBlogItemAdHolder>>() {
}
