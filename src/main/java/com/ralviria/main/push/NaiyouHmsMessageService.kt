package com.ralviria.main.push

import com.huawei.hms.push.HmsMessageService

/**
 * 华为 Push 服务
 */
class NaiyouHmsMessageService : HmsMessageService()
