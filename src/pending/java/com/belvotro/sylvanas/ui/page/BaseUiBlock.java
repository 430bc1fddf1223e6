/*
 * Deprecated UiBlock base that forwards activity-style calls for permissions, resources, context,
 * focus and startActivity to the host returned by getActivity(). It owns one final `a` object
 * whose d method runs in onDestroy. Permission calls depend on API 23 (M). Below that level,
 * checkSelfPermission returns 0, which equals PackageManager.PERMISSION_GRANTED, and the rationale
 * check returns false. Permission requests and result forwarding do nothing there.
 */
package com.belvotro.sylvanas.ui.page;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.belvotro.sylvanas.ui.block.ui.UiBlock;

import l.r.a;

@Deprecated
public abstract class BaseUiBlock extends UiBlock {
    private final a subscriptions = new a();

    @Override
    public void beforeSetViews() {
        super.beforeSetViews();
    }

    /**
     * Apart from startActivity, these helpers call getActivity() with no null check, so they need
     * an attached activity.
     */
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    public int checkSelfPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getActivity().checkSelfPermission(permission);
        }
        return 0;
    }

    public Application getApplication() {
        return getActivity().getApplication();
    }

    public int getColor(@ColorRes int id) {
        return getActivity().getResources().getColor(id);
    }

    public Context getContext() {
        // Returns the activity's base context rather than the activity itself.
        return getActivity().getBaseContext();
    }

    public View getCurrentFocus() {
        return getActivity().getCurrentFocus();
    }

    public String getString(@StringRes int id) {
        return getActivity().getResources().getString(id);
    }

    public a getSubscriptions() {
        return subscriptions;
    }


    @Deprecated
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Always returns false, which reports the key event as unhandled.
        return false;
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs first, then d is called on the subscriptions object.
        super.onDestroy();
        subscriptions.d();
    }

    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().requestPermissions(permissions, requestCode);
        }
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getActivity().shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    public void startActivity(Intent intent) {
        // When no activity is attached, the intent is dropped without any error.
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }
}
