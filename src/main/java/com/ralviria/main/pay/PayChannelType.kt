/*
 * Payment channels; value holds each channel's uppercase text code.
 */
package com.ralviria.main.pay

import java.io.Serializable

enum class PayChannelType(val value: String) : Serializable {
  Wechat("WECHAT"), Ali("ALI")
}
