// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), which no Maven registry serves: init result.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
