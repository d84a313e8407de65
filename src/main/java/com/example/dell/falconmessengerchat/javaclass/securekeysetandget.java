/*
 * Fetches and stores message keys over HTTP with Volley and keeps the results in static fields
 * that any class can read. getsecurekey posts a "getkey" request and splits the returned passwords
 * between the caller's key and the other side's key. setsecurekey posts a "setkey" request
 * carrying a new key and copies the returned password into the caller's key. Both return at once
 * and fill the fields later from Volley callbacks, so a reader has to wait before using the keys,
 * for example by watching keyrequestdone after getsecurekey.
 */
package com.example.dell.falconmessengerchat.javaclass;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.example.dell.falconmessengerchat.activities.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class securekeysetandget {

    //Manage secure key set and get
    public static String mysecurekey    = "";
    /**
     * Both start empty and are shared by every caller, so two overlapping requests overwrite each
     * other's results.
     */
    public static String othersecurekey = "";

    //Set to "1" once the key request has finished
    public static String keyrequestdone;

    /**
     * Asynchronous. keyrequestdone becomes "1" after a parse, a JSON error or a network error, so
     * "1" means finished, not succeeded. This method never resets it.
     */
    public static void getsecurekey(final Context context , final String ToEmailId , final String FromEmailId){

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.URL_FOR_GET_SET_SECUREKEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // The body must be a JSON array. Anything else throws here and lands
                            // in the catch below, leaving both keys unchanged.
                            JSONArray jsonArray = new JSONArray(response);

                            for(int i = 0 ; i < jsonArray.length() ; i++){

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String msgvalue = jsonObject.getString("msgvalue");

                                // Only entries whose msgvalue is "1" set a key. When several
                                // entries match the same side, the last one in the array wins.
                                if(msgvalue.equals("1")){

                                    // Read from ChatActivity when the response arrives. In a group
                                    // chat, one shared password fills both keys.
                                    if(ChatActivity.chattype.equals("group")){

                                        mysecurekey     = jsonObject.getString("password");
                                        othersecurekey  = jsonObject.getString("password");

                                    }else{

                                        // In a one-to-one chat, an entry whose from_email equals
                                        // the caller's own id holds the caller's key, and any
                                        // other entry holds the peer's. For example, entries from
                                        // A and B with FromEmailId A put A's password in
                                        // mysecurekey and B's in othersecurekey.
                                        if(jsonObject.getString("from_email").equals(FromEmailId)){
                                            mysecurekey = jsonObject.getString("password");
                                        }else{
                                            othersecurekey = jsonObject.getString("password");
                                        }

                                    }


                                }

                            }

                            // Also reached for an empty array, in which case the keys keep their
                            // earlier values.
                            keyrequestdone = "1";

                        } catch (JSONException e) {
                            // A JSON error partway through the loop keeps any keys already set by
                            // earlier entries.
                            keyrequestdone = "1";
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        keyrequestdone = "1";
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                params.put("from_email", FromEmailId);
                params.put("otherUserId", ToEmailId);
                params.put("status", "getkey");
                // Read when Volley asks for the parameters, not when getsecurekey is called.
                // setsecurekey instead sends the chattype it was given.
                params.put("chattype", ChatActivity.chattype);

                return params;
            }

        };

        // Queued under the tag "usergetkey" through AppSingleton; the method returns before any
        // response arrives.
        AppSingleton.getInstance(context).addToRequestQueue(stringRequest,"usergetkey");

    }

    /**
     * Takes chattype as an argument and does not touch keyrequestdone. Only mysecurekey is changed.
     */
    public static void setsecurekey(final Context context , final String ToEmailId , final String MessagePwd , final String FromEmailId , final String chattype){


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.URL_FOR_GET_SET_SECUREKEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONArray jsonArray = new JSONArray(response);

                            for(int i = 0 ; i < jsonArray.length() ; i++){

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String msgvalue = jsonObject.getString("msgvalue");

                                if(msgvalue.equals("1")){
                                    // The last entry with msgvalue "1" decides the key. A parsed
                                    // response with no such entry leaves mysecurekey as it was.
                                    mysecurekey = jsonObject.getString("password");
                                }

                            }

                        } catch (JSONException e) {
                            // Unlike getsecurekey, a JSON or network failure here clears
                            // mysecurekey rather than keeping the old value.
                            mysecurekey = "";
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mysecurekey = "";
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                params.put("from_email", FromEmailId);
                params.put("otherUserId", ToEmailId);
                params.put("status", "setkey");
                params.put("securekey", MessagePwd);
                params.put("chattype", chattype);

                return params;
            }

        };

        AppSingleton.getInstance(context).addToRequestQueue(stringRequest,"usersetkey");

    }

}
