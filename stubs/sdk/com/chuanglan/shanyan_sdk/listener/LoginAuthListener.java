// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), which no Maven registry serves: result of a one-key login.
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {
    void getLoginTokenStatus(int code, String result);
}
