/*
 * Logs a user in with a mobile number and password. A click trims both fields, marks each empty
 * one with an error, and POSTs them only when both are filled. The answer's "status" decides:
 * "200" passes the "data" object to ResetpasswordActivity.writeUser, opens NavigationActivity and
 * closes this screen, while "400" reports wrong credentials. The forgot-password text opens
 * ForgotpasswordActivity on top of this screen without closing it.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class LoginActivity extends AppCompatActivity {

    EditText mobileEdit, passwordEdit;
    Button loginButton;
    TextView forgotpassTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        loginButton = (Button) findViewById(R.id.loginButton);
        forgotpassTxt = (TextView) findViewById(R.id.forgotpassTxt);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Both checks run, so both fields show an error when both are empty.
                if (mobile.isEmpty() || password.isEmpty()) {
                    if (mobile.isEmpty()) {
                        mobileEdit.setError("Please insert mobile number");
                    }
                    if (password.isEmpty()) {
                        passwordEdit.setError("Please insert password");
                    }
                } else {
                    PerformLogin(mobile, password);
                }
            }
        });

        forgotpassTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotpasswordActivity.class));
            }
        });
    }

    private void PerformLogin(final String mobile, final String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstant.URL_lOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status").trim();

                    if (status.equals("200")) {
                        // getJSONObject throws when "data" is missing; that ends in the error
                        // toast and keeps this screen open.
                        ResetpasswordActivity.writeUser(jsonObject.getJSONObject("data"));
                        Intent intent = new Intent(LoginActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        // finish() keeps the login screen off the back stack beneath the home
                        // screen.
                        finish();
                    }

                    // This is a separate if rather than an else-if, but the two statuses exclude
                    // each other, so at most one branch runs. Any other status shows nothing.
                    if (status.equals("400")) {
                        Toast.makeText(LoginActivity.this, "Mobile number or password is wrong", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Login Error!" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "Login Error!" + error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these entries as form fields of the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }
        };

        // The queue comes from AppSingleton rather than being created per request.
        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(LoginActivity.this);
        requestQueue.add(stringRequest);
    }
}
