/*
 * Sends a navigation bar button click back to the page, reusing the params shape parsed from the
 * page's NavBarButtonParams message.
 */
package com.ralviria.main.jsbridge.model.invoke;

import com.google.gson.annotations.SerializedName;
import com.ralviria.main.jsbridge.model.receive.NavBarButtonParams;

public class InvokeOnNavBarButtonClick extends InvokeBase {
	
	@SerializedName("params")
	private NavBarButtonParams.Params params;
	
	public void setParams(NavBarButtonParams.Params params) {
		this.params = params;
	}
}
