/*
 * Lets a logged-in user set a new password by typing it twice. When the two entries match and a
 * network is reported, it posts the stored user id with the new password as form fields; on a 200
 * status it writes the user's name, designation, mode and group name from the reply back into
 * stored preferences, then shows ProfileFragment in the fragment_frame container. Back navigation,
 * by button or system key, opens ChangepasswordActivity1 and finishes this screen.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.pridara.daasasamsara.fragments.ProfileFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangepasswordActivity2 extends AppCompatActivity {

    private EditText newpassEdt, confpassEdt;
    private Button changepassBtn;
    /**
     * Holds the fragment shown after a successful change; it stays null until then.
     */
    Fragment selectedFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword2);

        /*|||||| ChangepasswordActivity2  |||||||*/
        newpassEdt = findViewById(R.id.newpassEdt);
        confpassEdt = findViewById(R.id.confpassEdt);
        changepassBtn = findViewById(R.id.changepassBtn);

        changepassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newpass = newpassEdt.getText().toString().trim();
                String confpass = confpassEdt.getText().toString().trim();

                // The field errors are set only when both fields are empty, and inside this branch
                // both inner checks are always true. If just one field is empty the input falls
                // through to the match check below, so for example an empty first field and abc in
                // the second gives the mismatch toast.
                if (newpass.isEmpty() && confpass.isEmpty()) {
                    if (newpass.isEmpty())
                        newpassEdt.setError("Please insert old password");
                    if (confpass.isEmpty())
                        confpassEdt.setError("Please insert old password");

                } else {
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // Looked up before the match check but used only once the two entries agree.
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                    if (newpass.equals(confpass)) {

                        if (networkInfo != null) {
                            // The user id is read from stored preferences rather than entered on
                            // this screen.
                            PerformResetpass(SplashScreen.prefConfig.readUserid(), newpass);
                        } else {
                            Toast.makeText(ChangepasswordActivity2.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ChangepasswordActivity2.this, "Passwords do not match ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends userID and password in a POST and handles the JSON reply. A 400 status shows a failure
     * toast, any other non-200 status is ignored silently, and a body that is not valid JSON or
     * lacks the expected objects lands in the catch, which shows the exception text in a toast.
     */
    private void PerformResetpass(final String userID, final String password) {

        String url = "https://admin.example/appresetpassword";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status").trim();

                            if (status.equals("200")) {
                                // A 200 reply must contain data with both user and group objects.
                                // The user fields are written before group is read, so if group is
                                // missing, name, designation and mode are already stored when the
                                // exception skips the fragment swap.
                                JSONObject jsonObjectdata = new JSONObject(response).getJSONObject("data");
                                //Update user details
                                JSONObject jsonObjectuser = jsonObjectdata.getJSONObject("user");
                                SplashScreen.prefConfig.writeName(jsonObjectuser.optString("name").trim());
                                SplashScreen.prefConfig.writeDesignation(jsonObjectuser.optString("designation").trim());
                                SplashScreen.prefConfig.writeUsermode(jsonObjectuser.optString("mode").trim());
                                //Update group detail
                                JSONObject jsonObjectgroup = jsonObjectdata.getJSONObject("group");
                                SplashScreen.prefConfig.writeGroupame(jsonObjectgroup.optString("name").trim());

                                ChangepasswordActivity2.this.selectedFragment = ProfileFragment.newInstance();
                                FragmentTransaction transa = ChangepasswordActivity2.this.getSupportFragmentManager().beginTransaction();
                                // The activity layout must contain the fragment_frame container
                                // for this replace to find a view to host the fragment.
                                transa.replace(R.id.fragment_frame, selectedFragment);
                                transa.commit();

                            } else if (status.equals("400")) {
                                Toast.makeText(ChangepasswordActivity2.this, "Password not updated", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ChangepasswordActivity2.this, "Change password Error!" + e.toString(), Toast.LENGTH_LONG).show();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ChangepasswordActivity2.this, "Change password Error!" + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as the URL-encoded form body of the POST.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("userID", userID);
                parameters.put("password", password);
                return parameters;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Steps back to the first password screen by starting it fresh and finishing this one;
     * onBackPressed below does the same for the system key.
     */
    public void backButton(View view) {
        Intent i = new Intent(ChangepasswordActivity2.this, ChangepasswordActivity1.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(ChangepasswordActivity2.this, ChangepasswordActivity1.class);
        startActivity(i);
        finish();
    }

}
