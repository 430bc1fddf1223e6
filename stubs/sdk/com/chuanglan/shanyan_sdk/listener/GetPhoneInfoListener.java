// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), which no Maven registry serves: result of prefetching the phone number.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
