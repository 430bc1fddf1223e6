package com.belvotro.thrall.observable;

/**
 * Implementations receive the error number and message of one failed request.
 */
@Deprecated
public interface ApiErrorObserver {

    /**
     * 处理请求异常
     *
     * @param errno 异常类型
     * @param msg   异常信息
     */
    void handleError(int errno, String msg);
}
