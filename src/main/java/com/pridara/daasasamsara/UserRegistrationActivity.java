/*
 * Registers a user with a name and mobile number. A click trims both values and flags each empty
 * field. When both are filled, it stores the mobile number in prefConfig and then POSTs the name
 * and number. On "200" the answer's "otp" and "userID" go into prefConfig, OtpverificationActivity
 * opens, and this screen closes. On "400" the number is reported as already registered.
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
 * New registration: name and mobile number. The server sends an OTP, checked on
 * OtpverificationActivity; ResetpasswordActivity then sets the password and logs in.
 */
public class UserRegistrationActivity extends AppCompatActivity {

    EditText nameEdit, regmobileEdit;
    Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userregistration);

        nameEdit = (EditText) findViewById(R.id.nameEdit);
        regmobileEdit = (EditText) findViewById(R.id.regmobileEdit);
        registerButton = (Button) findViewById(R.id.registerButton);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                String mobile = regmobileEdit.getText().toString().trim();
                // Both inner checks run, so both fields are flagged when both are empty.
                if (name.isEmpty() || mobile.isEmpty()) {
                    if (name.isEmpty()) {
                        nameEdit.setError("Please insert name");
                    }
                    if (mobile.isEmpty()) {
                        regmobileEdit.setError("Please insert mobile number");
                    }
                } else {
                    // The number is stored before the request, so it stays stored even when the
                    // request fails or the number is already taken.
                    SplashScreen.prefConfig.writeOtpmobilenum(mobile);
                    PerformRegistration(name, mobile);
                }
            }
        });
    }

    private void PerformRegistration(final String name, final String mobile) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstant.URL_USERREGISTRATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status").trim();

                    if (status.equals("200")) {
                        Toast.makeText(UserRegistrationActivity.this, "OTP sent to your mobile number", Toast.LENGTH_SHORT).show();
                        // optString stores an empty string when "otp" or "userID" is absent. The
                        // next screen gets these values from prefConfig, not from the intent.
                        SplashScreen.prefConfig.writeOtp(jsonObject.optString("otp"));
                        SplashScreen.prefConfig.writeUserid(jsonObject.optString("userID"));
                        Intent intent = new Intent(UserRegistrationActivity.this, OtpverificationActivity.class);
                        startActivity(intent);
                        // finish() keeps the registration form off the back stack once the OTP
                        // step begins.
                        finish();
                    }

                    // A separate if, but at most one branch matches. Any other status shows
                    // nothing and leaves the form as it is.
                    if (status.equals("400")) {
                        Toast.makeText(UserRegistrationActivity.this, "Mobile number already registered", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UserRegistrationActivity.this, "Register Error!" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UserRegistrationActivity.this, "Register Error!" + error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these entries as form fields of the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("mobile", mobile);
                return params;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(UserRegistrationActivity.this);
        requestQueue.add(stringRequest);
    }
}
