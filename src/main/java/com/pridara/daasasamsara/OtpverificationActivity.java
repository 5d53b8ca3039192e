/*
 * Lets the user confirm a one-time code during password recovery. The screen shows the mobile
 * number kept in preferences, checks the typed code against the stored code, and on a match moves
 * on to ResetpasswordActivity. Resending posts the number to the server, which answers with JSON.
 * A "200" status there stores the new code and user id and restarts this screen so it shows fresh
 * state. All shared state lives in the static SplashScreen.prefConfig, which SplashScreen.onCreate
 * creates.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class OtpverificationActivity extends AppCompatActivity {

    Button verifyotpButton;
    EditText verifyotpEdit;
    TextView resendotpText;
    /**
     * Progress overlay shown while a resend request is in flight; the "200", "400", parse-error
     * and network-error paths each dismiss it.
     */
    TransparentProgressDialog pd;
    private ImageView edtmobileImg;
    TextView mobilenumTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        verifyotpEdit =(EditText)findViewById(R.id.verifyotpEdit);
        verifyotpButton =(Button)findViewById(R.id.verifyotpButton);
        resendotpText =(TextView) findViewById(R.id.resendotpText);
        edtmobileImg = findViewById(R.id.edtmobileImg);
        mobilenumTxt =(TextView) findViewById(R.id.mobilenumTxt);
        mobilenumTxt.setText(SplashScreen.prefConfig.readOtpmobilenum());
        pd=new TransparentProgressDialog(this);

        //Edit mobile number
        edtmobileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Leaves for registration and finishes this screen, so Back does not return to the
            // code entry.
            Intent intent=new Intent(OtpverificationActivity.this,UserRegistrationActivity.class);
            startActivity(intent);
            finish();
            }
        });

        verifyotpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Trimmed so surrounding spaces do not cause a mismatch; the comparison with the
               // stored code is otherwise an exact string match.
               String otpstring= verifyotpEdit.getText().toString().trim();
               if(!otpstring.isEmpty()){
                   if(SplashScreen.prefConfig.readOtp().equals(otpstring)){
                       Intent intent=new Intent(OtpverificationActivity.this,ResetpasswordActivity.class);
                       startActivity(intent);
                       finish();
                   }
                   else {
                       Toast.makeText(OtpverificationActivity.this, "OTP incorrect", Toast.LENGTH_SHORT).show();
                   }
               }
               // The two emptiness conditions exclude each other, so exactly one of these branches
               // runs per tap.
               if(otpstring.isEmpty()) {
                   verifyotpEdit.setError("Please insert OTP sent to your mobile number");
               }

            }
        });

        //Resend OTP
        resendotpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.show();
                // The text switches to the alternate resend string; the success path restarts the
                // activity, which inflates the layout anew.
                resendotpText.setText(getString(R.string.resendotp1));
                PerformMobilenumVerify(SplashScreen.prefConfig.readOtpmobilenum());
            }
        });
    }

    //Mobile number verification
    private void PerformMobilenumVerify(final String mobilenum) {

        // Posts the number as a form field; the listener expects a JSON object whose "status"
        // string decides the outcome.
        StringRequest str=new StringRequest(Request.Method.POST, "https://admin.devotional-app.example/appforgotpassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status").trim();

                    // On "200" the new code replaces the stored one, so the verify button checks
                    // against it from then on.
                    if (status.equals("200")) {

                        Toast.makeText(OtpverificationActivity.this, "OTP sent to your mobile number", Toast.LENGTH_SHORT).show();

                        SplashScreen.prefConfig.writeOtp(jsonObject.optString("otp"));
                        SplashScreen.prefConfig.writeUserid(jsonObject.optString("userID"));

                        // Starting a new instance of this same activity and finishing the current
                        // one reloads the screen with the stored number and an empty input field.
                        Intent intent=new Intent(OtpverificationActivity.this,OtpverificationActivity.class);
                        startActivity(intent);
                        finish();
                        pd.dismiss();
                    }

                    // On "400" the user stays here, and the previously stored code is left
                    // unchanged.
                    if(status.equals("400")){
                        Toast.makeText(OtpverificationActivity.this, "Mobile number not exist", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                    }

                } catch (JSONException e) {
                    // A body that is not a JSON object lands here, and the parser message is shown
                    // to the user.
                    e.printStackTrace();
                    Toast.makeText(OtpverificationActivity.this, "Error! "+e.toString(), Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures reported by Volley arrive here instead of in the
                // listener.
                Toast.makeText(OtpverificationActivity.this, "Error!"+error.toString(), Toast.LENGTH_LONG).show();
                pd.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley form-encodes this map as the POST body, giving a single field named
                // mobile.
                final Map<String, String> params=new HashMap<>();
                params.put("mobile", mobilenum);
                return params;
            }
        };

        // Uses the shared queue from AppSingleton rather than creating one per request.
        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(OtpverificationActivity.this);
        requestQueue.add(str);
    }
}
