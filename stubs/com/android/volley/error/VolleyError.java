/*
 * Stand-in for the Volley variant the app imports (no registry serves it): a failed request.
 */
package com.android.volley.error;

public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
