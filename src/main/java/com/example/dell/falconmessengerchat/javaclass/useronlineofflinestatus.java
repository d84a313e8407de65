/*
 * Posts the signed-in user's email and an online flag to the server through the app's shared
 * request queue, and ignores the reply.
 */
package com.example.dell.falconmessengerchat.javaclass;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server whether the signed-in user is online: "true" while a screen is in front,
 * "false" when it leaves.
 */
public class useronlineofflinestatus {

    public static void dynamiconlineofflinestatus(final Context context, final String onlinestatus) {

        // Read once when the call is made, so the request carries the user who is signed in at
        // that moment.
        final String email = SharedPrefManager.getLoggedInEmail();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.URL_FOR_SET_ONLINE_OFFLINE_STATUS,
                new Response.Listener<String>() {
                    // Replies and errors are both dropped: a failed update is neither retried nor
                    // reported.
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            // getParams is Volley's hook for the POST form fields; both values come from the
            // enclosing call.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(URLs.USER_EMAIL, email);
                params.put(URLs.USER_ONLINE_STATUS, onlinestatus);
                return params;
            }
        };

        AppSingleton.getInstance(context).addToRequestQueue(stringRequest, "useronlinestatus");
    }

}
