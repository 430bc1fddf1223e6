/*
 * Wraps a navigation config so that it serializes as {"method": ..., "params": {"data": config}}
 * for the page's click handler.
 */
package com.ralviria.main.jsbridge.model.invoke;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralviria.main.jsbridge.model.receive.NavBarButtonsModel;

public class InvokeOnNavBarButtonsClick extends InvokeBase {

    public static final String TAG = InvokeOnNavBarButtonsClick.class.getSimpleName();

    @Expose
    @SerializedName("params")
    public NavBarClickParam data;

    /**
     * Each call replaces the wrapper with a new one instead of updating the existing one.
     */
    public void setData(NavBarButtonsModel.NavigationConfig config) {
        data = new NavBarClickParam();
        data.setData(config);
    }

    public static class NavBarClickParam {

        @Expose
        @SerializedName("data")
        public NavBarButtonsModel.NavigationConfig data;

        public void setData(NavBarButtonsModel.NavigationConfig data) {
            this.data = data;
        }
    }

}
