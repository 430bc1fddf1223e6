/*
 * Sends diagnostic HTTP requests through the shared BaseHttpHelper and turns each outcome into a
 * callback. sendDnsPodRequest posts a gzip body and hands the result to an Android Handler as a
 * Message tagged with the caller's request code. sendDnsDomainRequest issues a GET and maps the
 * HTTP status onto a DApiResponseHandler.
 */
package com.belvotro.tyrande.dnspod;

import android.os.Handler;
import android.os.Message;

import com.belvotro.troll.helper.BaseHttpHelper;
import com.belvotro.voljin.DSendManager;
import com.belvotro.voljin.http.DApiResponseHandler;

import java.util.HashMap;

import okhttp3.Response;

public class DSendManagerForDnsPod extends DSendManager
{
    /**
     * Candidate values for reqCode, which comes back to the Handler as Message.what.
     */
    public static final int REQ_TRACE_DIAGNOSE = 6001;
    public static final int REQ_IMAGE_DIAGNOSE = 6002;

    public static void sendDnsPodRequest(final int reqCode, String url, String data, final Handler handler)
    {
        // A null body sends nothing and posts no Message, so the handler never hears back for this
        // call.
        if (data == null)
        {
            return;
        }

        BaseHttpHelper.getInstance()
                .doPostGzipBody(url, data.getBytes())
                .subscribe(new rx.functions.Action1<Response>()
                {
                    @Override
                    public void call(Response response)
                    {
                        Message msg = Message.obtain();
                        // On success obj holds the okhttp Response itself, while the error path
                        // leaves obj null, so a receiver can tell the two apart by checking obj.
                        msg.obj = response;
                        msg.what = reqCode;
                        handler.sendMessage(msg);

                    }
                }, new rx.functions.Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // The failure is reported without a response object
                        Message msg = Message.obtain();
                        msg.what = reqCode;
                        handler.sendMessage(msg);

                    }
                });
    }

    public static void sendDnsDomainRequest(final int reqCode, String url, final DApiResponseHandler handler)
    {
        // The map stays empty, so the GET carries no extra headers.
        HashMap<String, String> header = new HashMap<>();
        BaseHttpHelper.getInstance()
                .doGet(url, header)
                .subscribe(new rx.functions.Action1<Response>()
                {
                    @Override
                    public void call(Response response)
                    {
                        int resultCode = response.code();
                        // Only exactly 200 counts as success, so for example 204 or 301 goes to
                        // onRequestFailed with no throwable.
                        switch (resultCode)
                        {
                            case 200:
                                handler.onSuccess(resultCode);
                                break;
                            default:
                                handler.onRequestFailed(resultCode, null);
                                break;

                        }
                    }
                }, new rx.functions.Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Code 0 marks a transport failure, distinct from any HTTP status.
                        handler.onRequestFailed(0, throwable);
                    }
                });
    }
}
