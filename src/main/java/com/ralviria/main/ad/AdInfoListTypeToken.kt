/*
 * Captures the generic List<AdInfoModel> type at runtime through a Guava TypeToken subclass.
 */
package com.ralviria.main.ad

import com.google.common.reflect.TypeToken
import com.ralviria.main.model.net.AdInfoModel

class AdInfoListTypeToken : TypeToken<List<AdInfoModel>>()
