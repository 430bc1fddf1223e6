package com.belvotro.voljin.http;

/**
 * api回调事件抽象定义
 */
public abstract class DApiResponseHandler {

  /**
   * 请求失败
   *
   * @param statusCode 状态码
   * @param tr 失败异常
   */
  public abstract void onRequestFailed(int statusCode, Throwable tr);

  /**
   * 成功返回数据
   *
   * @param statusCode 状态码
   */
  public abstract void onSuccess(int statusCode);
}
