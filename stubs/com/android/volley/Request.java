/*
 * Stand-in for the Volley variant the app imports (no registry serves it): the request base
 * class, with only what the app and RequestQueue use.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

import java.util.Map;

public abstract class Request {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    int getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The form fields of a POST; none by default.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    protected abstract void deliverResponse(String response);

    void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
