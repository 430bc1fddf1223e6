package com.belvotro.thrall.handler;

import com.belvotro.thrall.exception.NApiException;

/**
 * 全局异常处理器
 */
public interface GlobalNetHandler {

    /**
     * 全局异常处理
     *
     * @param exception 异常
     */
    void handleGlobal(NApiException exception);
}
