/*
 * Keeps the signed-in user's info in a lazily created singleton, and any non-null UserInfo counts
 * as logged in. isCurrentUser compares a given id with it, and isRefreshMan compares the
 * registered user id stored in AppSp.
 */
package com.belvotro.sylvanas.data.service;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belvotro.sylvanas.data.model.UserInfo;
import com.belvotro.sylvanas.data.pref.AppSp;

public class UserServiceDelegate {

    private static UserServiceDelegate mInstance;

    public static UserServiceDelegate getInstance() {
        if (mInstance == null) {
            mInstance = new UserServiceDelegate();
        }
        return mInstance;
    }

    @Nullable
    private UserInfo userInfo;

    @Nullable
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * isLogin runs first, so a null userInfo is never dereferenced and the result is simply false.
     */
    public boolean isCurrentUser(int userId) {
        return isLogin() && userInfo.getUserId() == userId;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public boolean isRefreshMan(Context context) {
        int registerUserId = AppSp.getInstance(context).getRegisterUserId();
        return isLogin() && userInfo.getUserId() == registerUserId;
    }
}
