/*
 * Sends form-encoded POST requests through one lazily created Volley queue and passes either the
 * response body or the error to the caller's IRequestCallbacks. The queue is built on the
 * application context and reused by every call. Volley delivers both callbacks on the main thread
 * by default, so callers can touch views in them.
 */
package sipl.kvbrms.base.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class CustomVolley {

    private static CustomVolley instance;
    /**
     * Created on the first request from the application context, so the queue holds no reference
     * to the calling activity.
     */
    private RequestQueue requestQueue;

    public interface IRequestCallbacks {
        void onStringResponse(String response);

        void onErrorResponse(VolleyError error);
    }

    public static CustomVolley getInstance() {
        if (instance == null) {
            instance = new CustomVolley();
        }
        return instance;
    }

    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * POSTs params as form fields; a null value is sent as "". When the system property rms.api
     * is set (for example http://127.0.0.1:8085), it replaces the scheme, host and port of url.
     */
    public void postVolley(Context context, String url, Map<String, String> params, String tag, final IRequestCallbacks callbacks) {
        String api = System.getProperty("rms.api");
        if (api != null && !api.isEmpty()) {
            url = url.replaceFirst("^[A-Za-z]+://[^/]+", Matcher.quoteReplacement(api));
        }
        // A copy, so later changes to params do not alter what is sent, and Volley's form encoding
        // never sees a null value.
        final Map<String, String> body = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callbacks.onStringResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callbacks.onErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads the form fields here when it encodes the request body.
                return body;
            }
        };
        // The caller's tag is attached to the request before it is queued.
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }
}
