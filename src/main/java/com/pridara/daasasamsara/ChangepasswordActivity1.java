/*
 * Checks the user's old password on the server before the user may go on to choose a new one. A
 * click reads and trims the field, rejects empty input on the device, and otherwise POSTs the
 * stored user id with the typed password. The answer's "status" decides what happens: "200" opens
 * ChangepasswordActivity2 and closes this screen, "400" shows a message, and any other value does
 * nothing. Both back paths open NavigationActivity and close this screen instead of popping the
 * back stack.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the password change: the old password is checked before ChangepasswordActivity2
 * takes the new one.
 */
public class ChangepasswordActivity1 extends AppCompatActivity {

    private EditText oldpassEdt;
    private Button checkpassBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword1);

        oldpassEdt = findViewById(R.id.oldpassEdt);
        checkpassBtn = findViewById(R.id.checkpassBtn);

        checkpassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a password of only spaces counts as empty, and leading or
                // trailing spaces are never sent.
                String oldpass = oldpassEdt.getText().toString().trim();
                if (oldpass.isEmpty()) {
                    oldpassEdt.setError("Please insert old password");
                } else {
                    // The user id comes from SplashScreen.prefConfig, which the application class
                    // sets when the process starts.
                    PerformCheckpass(SplashScreen.prefConfig.readUserid(), oldpass);
                }
            }
        });
    }

    /**
     * Sends userID and password as a POST. The answer only decides where to go next; nothing from
     * it is stored.
     */
    private void PerformCheckpass(final String userID, final String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstant.URL_CHECKOLDPASS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString gives an empty string when "status" is missing, so such an
                            // answer matches neither branch and shows no message.
                            String status = jsonObject.optString("status").trim();

                            if (status.equals("200")) {
                                Intent i = new Intent(ChangepasswordActivity1.this, ChangepasswordActivity2.class);
                                startActivity(i);
                                // finish() keeps this check from being left beneath
                                // ChangepasswordActivity2.
                                finish();
                            } else if (status.equals("400")) {
                                Toast.makeText(ChangepasswordActivity1.this, "Old password is wrong", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the body is not a JSON object, for example an HTML
                            // error page.
                            Toast.makeText(ChangepasswordActivity1.this, "Change password Error!" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ChangepasswordActivity1.this, "Change password Error!" + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("userID", userID);
                parameters.put("password", password);
                return parameters;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void backButton(View view) {
        // Opening NavigationActivity explicitly gives a fixed return target, whatever screen
        // started this one.
        Intent i = new Intent(ChangepasswordActivity1.this, NavigationActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(ChangepasswordActivity1.this, NavigationActivity.class);
        startActivity(i);
        finish();
    }
}
