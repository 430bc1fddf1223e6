/*
 * First stage of response handling: maps each OkHttp Response to a DTResponse. It rejects non-2xx
 * responses, reads the body into a string, parses it into a JSON tree and binds that tree with a
 * Gson that honours only @Expose fields. The "data" member is kept unparsed as rawDataJsonElement
 * so a later stage can bind it to a caller-chosen type. The raw body, HTTP code, request and
 * original Response are stored alongside it. Each failure is raised as an InternalException whose
 * DTResponseType names the stage: network failure, IO error or JSON error.
 */
package com.belvotro.thrall.transformer;

import android.text.TextUtils;

import com.belvotro.thrall.helper.ParamInjectHelper;
import com.belvotro.thrall.internal.InternalException;
import com.belvotro.thrall.model.DTRequest;
import com.belvotro.thrall.model.DTResponse;
import com.belvotro.thrall.model.DTResponseType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Transform {@link Response} into related {@link DTResponse}
 */
public class Resp2DTRespTransformer<T extends Response, R extends DTResponse> implements Observable.Transformer<T, R> {
    private DTRequest mRequest;

    /**
     * Construct the transformer which ready to transform {@link Response} into {@link DTResponse}
     *
     * @param mRequest the request which response correspond to
     */
    public Resp2DTRespTransformer(DTRequest mRequest) {
        this.mRequest = mRequest;
    }

    @Override
    public Observable<R> call(Observable<T> responseOservable) {
        return responseOservable.map(new Func1<T, R>() {
            @Override
            public R call(T response) {
                // isSuccessful holds for codes 200 to 299; for others the body is closed because
                // it will not be read, and the message is derived from the status code through
                // getMsg.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new InternalException(DTResponseType.DTRESPONSE_NETWORK_FAILED,
                            DTResponseType.DTRESPONSE_NETWORK_FAILED.getMsg(response.code()));
                }
                //parse response
                String bodyString = null;
                JsonElement responseJsonElement;
                try {
                    // string() reads the whole body and consumes it, so the text is kept
                    // afterwards in rawBodyStr.
                    bodyString = response.body().string();
                } catch (IOException e) {
                    throw new InternalException(e, DTResponseType.DTRESPONSE_NET_IO_ERROR);
                }
                try {
                    responseJsonElement = new JsonParser().parse(bodyString);
                } catch (Exception e) {
                    throw new InternalException(e, DTResponseType.DTRESPONSE_JSON_ERROR);
                }
                R finalDTResponse;
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Only fields marked @Expose on DTResponse are bound from the JSON.
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    Type type = new TypeToken<DTResponse>() {
                    }.getType();
                    finalDTResponse = gson.fromJson(responseJsonElement, type);
                    // Records a non-empty dtac as the __dtac extra parameter, as
                    // DTResp2ObjTransformer also does.
                    if (finalDTResponse != null && !TextUtils.isEmpty(finalDTResponse.getDtac())) {
                        ParamInjectHelper.getInstance().addExtraParam("__dtac", finalDTResponse.getDtac());
                    }
                } catch (Exception e) {
                    throw new InternalException(e, DTResponseType.DTRESPONSE_JSON_ERROR);
                }
                JsonElement datajsonElement;
                try {
                    // getAsJsonObject throws when the body is not a JSON object, for example a
                    // top-level array; a missing "data" member yields null, which
                    // DTResp2ObjTransformer treats as nothing to parse.
                    datajsonElement = responseJsonElement.getAsJsonObject().get("data");
                } catch (Exception e) {
                    throw new InternalException(e, DTResponseType.DTRESPONSE_JSON_ERROR);
                }
                if (finalDTResponse == null) {
                    throw new InternalException(new RuntimeException("Null DTResponse"), DTResponseType.DTRESPONSE_JSON_ERROR);
                }
                finalDTResponse.rawDataJsonElement = datajsonElement;

                finalDTResponse.rawBodyStr = bodyString;
                finalDTResponse.httpCode = response.code();
                // Set from the constructor argument, replacing whatever was bound from the JSON.
                finalDTResponse.request = mRequest;
                finalDTResponse.setRealResponse(response);
                return finalDTResponse;
            }
        });
    }

}
