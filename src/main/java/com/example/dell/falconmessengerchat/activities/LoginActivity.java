/*
 * Runs the sign-in form. The fields are checked locally first and then sent as a POST. A
 * successful reply stores the user's email and picture URL for the session before moving on to
 * MainActivity. A rejection or an unreachable server shows a toast, while a reply that cannot be
 * parsed is only logged.
 */
package com.example.dell.falconmessengerchat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.javaclass.AppSingleton;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.javaclass.URLs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with username and password; a user already signed in goes straight on.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText usernameText, passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means no form is built. openMain has already finished
        // this activity.
        if (SharedPrefManager.isLoggedIn()) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);

        usernameText = findViewById(R.id.login_username);
        passwordText = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });
    }

    private void userLogin() {
        // Only the username is trimmed, so spaces in a password are sent as typed. A username made
        // only of spaces counts as empty.
        final String username = usernameText.getText().toString().trim();
        final String password = passwordText.getText().toString();

        // Each empty field gets an inline error and stops the request. The username is checked
        // first, so only one error shows at a time.
        if (username.equals("")) {
            usernameText.setError("Please enter your username");
            return;
        }
        if (password.equals("")) {
            passwordText.setError("Please enter your password");
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.URL_FOR_LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A false "error" flag means success. The user object's email and
                            // picture URL are what get stored for the session.
                            if (!obj.getBoolean("error")) {
                                JSONObject user = obj.getJSONObject("user");
                                SharedPrefManager.userLogin(user.getString(URLs.USER_EMAIL), user.getString(URLs.USER_PROFILE_IMAGE_URL));
                                openMain();
                            } else {
                                // On rejection, the server's own message text is shown.
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not in this JSON shape is only logged, and the user
                            // sees no feedback.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Could not reach the server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(URLs.USER_NAME, username);
                params.put("password", password);
                return params;
            }
        };

        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "userlogin");
    }

    /**
     * finish removes this screen from the back stack, so pressing Back on the main screen does not
     * return to the form.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
