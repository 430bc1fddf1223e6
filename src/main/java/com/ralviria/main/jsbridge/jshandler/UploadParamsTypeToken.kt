/*
 * Gson type token letting ImageUploadJsHandler deserialize jsonParams into UploadJsParams.
 */
package com.ralviria.main.jsbridge.jshandler

import com.google.gson.reflect.TypeToken
import com.ralviria.main.jsbridge.model.receive.UploadJsParams

class UploadParamsTypeToken : TypeToken<UploadJsParams>()
