/*
 * Collects a name, contact number, optional email and enquiry text, and checks the required
 * fields. It then posts them, with the stored user id, as form fields to the contact endpoint. The
 * reply's "status" field decides which toast is shown. The back key and the back button both
 * return to NavigationActivity.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryActivity extends AppCompatActivity {

    private EditText name, contactno, emailid, enquiry;
    private Button submitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);

        name = (EditText)findViewById(R.id.name);
        contactno = (EditText)findViewById(R.id.contactno);
        emailid = (EditText)findViewById(R.id.emailid);
        enquiry = (EditText)findViewById(R.id.enquiry);

        submitButton = (Button)findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username=name.getText().toString().trim();
                String userno = contactno.getText().toString().trim();
                String usermail = emailid.getText().toString().trim();
                String enquire = enquiry.getText().toString().trim();

                // Email is not required. Only the first empty field in the order name, contact
                // number, enquiry gets an error mark; for example, with name filled and the other
                // two empty, only contact number is marked.
                if(username.isEmpty() || userno.isEmpty() || enquire.isEmpty())
                {
                    if (username.isEmpty())
                    {
                        name.setError("Please insert name");
                    }
                    else if (userno.isEmpty())
                    {
                        contactno.setError("Please insert Contact number");
                    }
                    else if (enquire.isEmpty())
                    {
                        enquiry.setError("Enquiry details");
                    }
                    // The form keeps what was typed, to be completed.
                    return;
                }
                else
                {
                    // The user id comes from preferences, not from the form.
                    PerformEnquiry(username,SplashScreen.prefConfig.readUserid(),userno,usermail,enquire);
                }
                // Runs right after the request is queued and before any reply arrives, so the
                // fields are emptied whether or not the send later succeeds.
                enquiry.setText("");
                emailid.setText("");
                contactno.setText("");
                name.setText("");
            }
        });
    }

    private void PerformEnquiry(final String name, final String id, final String mobile, final String email, final String message)
    {
        // Sent as a POST; getParams below supplies the form body.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://admin.songbook.example/appcontact", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared as trimmed text. "200" and "400" each show a toast;
                    // any other value shows nothing.
                    String status = jsonObject.optString("status").trim();

                    if(status.equals("200"))
                    {
                        Toast.makeText(EnquiryActivity.this,"Enquiry sent Successfully",Toast.LENGTH_LONG).show();
                    }
                    else if(status.equals("400"))
                    {
                        Toast.makeText(EnquiryActivity.this,"Incorrect",Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e)
                {
                    // A reply that is not a JSON object ends up here.
                    e.printStackTrace();
                    Toast.makeText(EnquiryActivity.this, "Error!"+ e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(EnquiryActivity.this, "Error!"+ error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> par=new HashMap<String,String>();
                // Keys are the field names the endpoint reads; values are the method's final
                // parameters, captured by this anonymous class.
                par.put("name",name);
                par.put("id",id);
                par.put("mobile",mobile);
                par.put("email",email);
                par.put("message",message);
                return par;
            }
        };

        RequestQueue requestQueue=AppSingleton.getInstance().getRequestQueue(EnquiryActivity.this);
        requestQueue.add(stringRequest);
    }

    public void backButton(View v)
    {
        // finish() keeps this screen from staying beneath NavigationActivity.
        Intent intent = new Intent(EnquiryActivity.this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EnquiryActivity.this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }
}
