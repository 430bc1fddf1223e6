package com.ralviria.main.push

import com.heytap.msp.push.service.DataMessageCallbackService

/**
 * OPPO 厂商通道下推送消息监听服务
 */
class NaiyouDataMessageCallbackService : DataMessageCallbackService() {

}
