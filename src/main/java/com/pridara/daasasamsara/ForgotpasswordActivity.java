/*
 * Starts password recovery. It takes a mobile number, saves it to preferences, shows a progress
 * dialog and posts the number to the forgot-password endpoint. On status "200", the returned otp
 * and userID are stored in preferences and OtpverificationActivity replaces this screen. On "400",
 * the user is told the number is unknown. The dialog is dismissed on those two statuses, on a
 * parse error and on a network error.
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
import com.pridara.daasasamsara.extra.TransparentProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotpasswordActivity extends AppCompatActivity {

    EditText verifymobileEdit;
    Button verifyButton;
    /**
     * Progress dialog shown while the request is in flight.
     */
    TransparentProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);

        verifymobileEdit=(EditText)findViewById(R.id.verifymobileEdit);
        verifyButton=(Button)findViewById(R.id.verifyButton);
        pd = new TransparentProgressDialog(this);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String verifymobile = verifymobileEdit.getText().toString().trim();
                if (!verifymobile.isEmpty())
                {
                    pd.show();
                    // Saved before the request is sent, so it is in preferences whatever the
                    // reply.
                    SplashScreen.prefConfig.writeOtpmobilenum(verifymobile);
                    PerformMobilenumVerify(verifymobile);
                }
                else if (verifymobile.isEmpty())
                {
                    verifymobileEdit.setError("Please insert mobile number");
                }
            }
        });
    }

    private void PerformMobilenumVerify(final String mobileno)
    {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://admin.songbook.example/appforgotpassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status").trim();

                    // The otp and userID are written before OtpverificationActivity is started.
                    if(status.equals("200"))
                    {
                        Toast.makeText(ForgotpasswordActivity.this, "OTP sent to your mobile number", Toast.LENGTH_SHORT).show();
                        SplashScreen.prefConfig.writeOtp(jsonObject.optString("otp"));
                        SplashScreen.prefConfig.writeUserid(jsonObject.optString("userID"));
                        pd.dismiss();
                        Intent intent = new Intent(ForgotpasswordActivity.this, OtpverificationActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // A separate if rather than else if; only one of the two checks can match a
                    // given status.
                    if(status.equals("400"))
                    {
                        Toast.makeText(ForgotpasswordActivity.this, "Mobile number not exist", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                    }

                }catch (JSONException e)
                {
                    e.printStackTrace();
                    pd.dismiss();
                    // Parse failures and network failures share the same toast prefix.
                    Toast.makeText(ForgotpasswordActivity.this, "Register Error!"+ e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(ForgotpasswordActivity.this, "Register Error!"+ error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> par=new HashMap<String,String>();
                // Only the mobile number is sent, under the key "mobile".
                par.put("mobile",mobileno);
                return par;
            }
        };

        RequestQueue requestQueue=AppSingleton.getInstance().getRequestQueue(ForgotpasswordActivity.this);
        requestQueue.add(stringRequest);
    }
}
