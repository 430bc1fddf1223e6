/*
 * Second stage of response handling: maps each DTResponse to the caller's object. A missing
 * request on the response is filled from the one given to the constructor, and a non-success
 * status is raised as DTResponseError. Otherwise the raw data JSON is parsed with GsonUtil into
 * the request's parse class or, when that is null, its parse type. With no request, no parse
 * target or no raw data, the response's own getData() value is returned as is.
 */
package com.belvotro.thrall.transformer;

import android.text.TextUtils;

import com.belvotro.dwarf.utils.GsonUtil;
import com.belvotro.thrall.expection.DTResponseError;
import com.belvotro.thrall.helper.ParamInjectHelper;
import com.belvotro.thrall.internal.InternalException;
import com.belvotro.thrall.model.DTRequest;
import com.belvotro.thrall.model.DTResponse;
import com.belvotro.thrall.model.DTResponseType;
import com.google.gson.JsonElement;

import rx.Observable;
import rx.functions.Func1;

/**
 * Transformer which transform {@link DTResponse} into pojo
 */
public class DTResp2ObjTransformer<T extends DTResponse, R> implements Observable.Transformer<T, R> {
    /**
     * May be null; then only a request already set on the response is used.
     */
    private DTRequest<R> mDTRequest;

    public DTResp2ObjTransformer(DTRequest<R> mDTRequest) {
        this.mDTRequest = mDTRequest;
    }



    @Override
    public Observable<R> call(Observable<T> dtResponseObservable) {
        return dtResponseObservable.map(new Func1<T, R>() {
            @Override
            public R call(T dtResp) {
                // Filled before the status check so both the error path and the parse path see the
                // request.
                if (dtResp.getRequest() == null && mDTRequest != null) {
                    dtResp.request = mDTRequest;
                }

                // Any status other than DTRESPONSE_SUCCESS ends here with a DTResponseError,
                // before any dtac is recorded or data parsed.
                if (dtResp.status != DTResponseType.DTRESPONSE_SUCCESS) {
                    throw propagateExternalError(dtResp);
                }

                try {
                    if (dtResp.getRequest() == null ||
                            (dtResp.getRequest().parseClass() == null && dtResp.getRequest().parseType() == null) ||
                            dtResp.rawDataJsonElement == null) {
                        return (R) dtResp.getData();
                    }

                    // The __dtac extra parameter is recorded only when the dtac is non-empty and
                    // the response reached parsing.
                    if (!TextUtils.isEmpty(dtResp.getDtac())) {
                        ParamInjectHelper.getInstance().addExtraParam("__dtac", dtResp.getDtac());
                    }

                    JsonElement dataElement = dtResp.rawDataJsonElement;
                    if (dataElement == null) {
                        throw new InternalException(DTResponseType.DTRESPONSE_JSON_ERROR);
                    }
                    Object parsedR;
                    try {
                        // parseClass takes priority when both parseClass and parseType are set.
                        if (dtResp.getRequest().parseClass() != null) {
                            parsedR = GsonUtil.INSTANCE.parseJson(dataElement, dtResp.getRequest().parseClass());
                        } else if (dtResp.getRequest().parseType() != null){
                            parsedR = GsonUtil.parseJson(dataElement, dtResp.getRequest().parseType());
                        } else {
                            throw new InternalException(new RuntimeException("Null parse types!"), DTResponseType.DTRESPONSE_JSON_ERROR);
                        }
                    } catch (Exception e) {
                        // Every parse failure is reported with the same fixed message and
                        // DTRESPONSE_JSON_ERROR.
                        throw new InternalException(new RuntimeException("Error in parsing data json element to given type"), DTResponseType.DTRESPONSE_JSON_ERROR);
                    }

                    if (parsedR == null) {
                        throw new InternalException(new RuntimeException("Can not parse json element to object"), DTResponseType.DTRESPONSE_JSON_ERROR);
                    }

                    return (R) parsedR;
                } catch (Throwable throwable) {
                    throw new InternalException(throwable, DTResponseType.DTRESPONSE_JSON_ERROR);
                }
            }
        });
    }

    /**
     * Copies the response, its request, status and message into a new DTResponseError and throws
     * it.
     */
    private DTResponseError propagateExternalError(T dtResp) {
        DTResponseError dtResponsError = new DTResponseError();
        dtResponsError.setDTResponse(dtResp);
        dtResponsError.setDTRequest(dtResp.getRequest());
        dtResponsError.setStatus(dtResp.getStatus());
        dtResponsError.setMessage(dtResp.getMessage());
        throw dtResponsError;
    }
}
