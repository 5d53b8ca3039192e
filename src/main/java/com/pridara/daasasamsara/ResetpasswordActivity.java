/*
 * Sets a new password for the user id stored during recovery. The two entries are first checked
 * against each other, then posted together with that user id. A "200" answer carries the user and
 * group, which writeUser stores along with the login status before the main navigation screen
 * opens. writeUser is static and package-visible, so it can store any answer whose data has the
 * same user and group shape.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetpasswordActivity extends AppCompatActivity {

    Button resetpassButton;
    EditText newpassEdit,confpassEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);

        newpassEdit =(EditText)findViewById(R.id.newpassEdit);
        confpassEdit =(EditText)findViewById(R.id.confpassEdit);
        resetpassButton =(Button)findViewById(R.id.resetpassButton);
        resetpassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both entries are trimmed, so leading or trailing spaces never become part of the
                // password.
                String newps =newpassEdit.getText().toString().trim();
                String confirmps =confpassEdit.getText().toString().trim();

                // Field errors appear only when both entries are empty. If just one is empty the
                // strings differ, so the mismatch toast shows instead; for example "" and "abc"
                // reach the else branch and fail the equality test.
                if(newps.isEmpty() && confirmps.isEmpty()) {

                    if (newps.isEmpty()) {
                        newpassEdit.setError("Please insert new password");
                    }
                    if(confirmps.isEmpty()){
                        confpassEdit.setError("Please insert confirm password");
                    }
                }

                else {

                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                    // Matching is checked before connectivity, so a mismatch is reported even when
                    // offline.
                    if(newps.equals(confirmps)){
                        if(networkInfo!=null){
                            // The user id comes from preferences, written either by the
                            // code-resend answer in OtpverificationActivity or by writeUser.
                            PerformResetpass(SplashScreen.prefConfig.readUserid(), newps);
                        }
                        else{
                            Toast.makeText(ResetpasswordActivity.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(ResetpasswordActivity.this, "Passwords do not match ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void PerformResetpass(final String userID,final String password) {

        StringRequest str=new StringRequest(Request.Method.POST, "https://admin.devotional-app.example/appresetpassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status").trim();

                    // getJSONObject throws if "data" is missing, so a "200" answer without it ends
                    // in the error toast rather than in navigation.
                    if (status.equals("200")) {

                        writeUser(jsonObject.getJSONObject("data"));

                        // Opens the main screen directly; the login status just stored makes
                        // SplashScreen route to the same screen on the next start.
                        Intent intent=new Intent(ResetpasswordActivity.this,NavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // On "400" the user stays on this screen and can try again.
                    if(status.equals("400")){
                        Toast.makeText(ResetpasswordActivity.this, "Password not updated", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ResetpasswordActivity.this, "Reset password Error!"+e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ResetpasswordActivity.this, "Reset password Error!"+error.toString(), Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Form-encoded POST body with the two fields userID and password.
                final Map<String, String> params=new HashMap<>();
                params.put("userID", userID);
                params.put("password", password);
                return params;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(ResetpasswordActivity.this);
        requestQueue.add(str);
    }

    /**
     * Stores the logged-in user and group of a login or reset answer's data, and the login status.
     */
    static void writeUser(JSONObject jsonobject) throws JSONException {
        // A missing "user" or "group" throws JSONException to the caller. Writes happen in order,
        // so if only "group" is absent, the login status and user fields are already stored when
        // it throws.
        JSONObject user=jsonobject.getJSONObject("user");

        SplashScreen.prefConfig.writeLoginStatus(true);
        SplashScreen.prefConfig.writeName(user.optString("name").trim());
        SplashScreen.prefConfig.writeDesignation(user.optString("designation").trim());
        SplashScreen.prefConfig.writeUserid(user.optString("id").trim());
        SplashScreen.prefConfig.writeUsermobile(user.optString("mobile").trim());
        SplashScreen.prefConfig.writeUseravathor(user.optString("avator").trim());
        SplashScreen.prefConfig.writeUsermode(user.optString("mode").trim());

        JSONObject group=jsonobject.getJSONObject("group");
        // From the group, location and sublocation are stored as the user's two address lines.
        SplashScreen.prefConfig.writeGroupame(group.optString("name").trim());
        SplashScreen.prefConfig.writeGroupid(group.optString("gid").trim());
        SplashScreen.prefConfig.writeUseraddress(group.optString("location").trim());
        SplashScreen.prefConfig.writeUseraddress1(group.optString("sublocation").trim());
    }
}
