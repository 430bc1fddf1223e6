/*
 * Closes the hosting screen when a JS call arrives, by finishing the context only when it is a
 * BaseActivity and otherwise doing nothing.
 */
package com.ralviria.main.jsbridge.jshandler;

import com.ralviria.main.base.BaseActivity;

public class CloseHandler extends BaseJsHandler {

    @Override
    public void handle() {
        if (getContext() == null || !(getContext() instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) getContext()).finish();
    }

}
