/*
 * Loads one event's details using the id stored in prefConfig and fills five text views from the
 * answer's "event" object. The GET path is the description URL, then "/", then the id. Status
 * "200" fills the views, "400" shows a message, and any other status changes nothing. The
 * FROM_ACTIVITY extra, read at creation, decides where back leads.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.utils.AppConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of the event whose id KaryakramaAdapter or KaryakramagaluListAdapter stored.
 */
public class KaryakramadescriptActivity extends AppCompatActivity {

    private TextView kdescriptTitle, kdescriptDate, kdescriptTime, kdescriptLocation, kdescriptDescription;
    /**
     * This is null when the starting intent has no FROM_ACTIVITY, and backButton then treats it
     * like any other origin.
     */
    String previousActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karyakramadescript);
        previousActivity = getIntent().getStringExtra("FROM_ACTIVITY");

        kdescriptTitle = findViewById(R.id.kdescriptTitle);
        kdescriptDate = findViewById(R.id.kdescriptDate);
        kdescriptTime = findViewById(R.id.kdescriptTime);
        kdescriptLocation = findViewById(R.id.kdescriptLocation);
        kdescriptDescription = findViewById(R.id.kdescriptDescription);

        // The id is read from prefConfig, not from the intent, so it must be written before this
        // screen starts.
        PerformKaryakramadescript(SplashScreen.prefConfig.readKaryakramaid());
    }

    private void PerformKaryakramadescript(String id) {
        // Example: a stored id "7" gives URL_KARYAKRAMADESCRIPTION + "/7".
        String url = AppConstant.URL_KARYAKRAMADESCRIPTION + "/" + id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status").trim();
                            if (status.equals("200")) {
                                // getJSONObject throws when "event" is missing from a "200"
                                // answer, which ends in the catch and its toast. The fields inside
                                // use optString, so a missing field just shows empty.
                                JSONObject event = jsonObject.getJSONObject("event");
                                kdescriptTitle.setText(event.optString("title"));
                                kdescriptDate.setText(event.optString("date"));
                                kdescriptTime.setText(event.optString("time"));
                                kdescriptLocation.setText(event.optString("location"));
                                kdescriptDescription.setText(event.optString("description"));
                            } else if (status.equals("400")) {
                                Toast.makeText(KaryakramadescriptActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(KaryakramadescriptActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(KaryakramadescriptActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                    }
                });
        AppSingleton.getInstance().getRequestQueue(this).add(stringRequest);
    }

    /**
     * The events list opened this screen for "KaryakramagaluListAdapter"; the home cards for any
     * other origin.
     */
    public void backButton(View view) {
        // Calling equals on the literal also handles a null previousActivity.
        if ("KaryakramagaluListAdapter".equals(previousActivity)) {
            startActivity(new Intent(this, KaryakramaListActivity.class));
        } else {
            startActivity(new Intent(this, NavigationActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Passing null works because backButton never reads its view.
        backButton(null);
    }
}
