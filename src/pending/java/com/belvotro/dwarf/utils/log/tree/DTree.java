/*
 * Decides which entries may be logged and passes error-priority entries on to DP.e under the OTHER
 * category.
 */
package com.belvotro.dwarf.utils.log.tree;

import android.util.Log;

import com.belvotro.dwarf.utils.log.DP;
import com.belvotro.dwarf.utils.log.P;
import com.belvotro.dwarf.utils.log.model.Category;

import m.a.a;

/**
 * @describe : 自定义Timber日志打印树
 */
public class DTree extends a.b_2 {

    @Override
    public boolean isLoggable(String tag, int priority) {
        // Error priority passes even when P.shouldLog() returns false.
        return P.shouldLog() || priority == Log.ERROR;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        // The superclass handles the entry first, and the DP.e forward below runs only afterwards.
        super.log(priority, tag, message, t);
        if (priority == Log.ERROR) {
            DP.e(Category.OTHER, tag, message, t);
        }
    }
}
