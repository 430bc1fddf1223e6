package com.ralviria.main.push

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

/**
 * OPPO 厂商通道下推送消息监听服务
 */
class NaiyouCompatibleDataMessageCallbackService : CompatibleDataMessageCallbackService() {

}
