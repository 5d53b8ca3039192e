/*
 * Offers two buttons that open LoginActivity or UserRegistrationActivity. Neither click calls
 * finish(), so this screen stays beneath the one opened, and back from it returns here.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * First screen for a user who is not logged in: login or new registration.
 */
public class LoginSelectionActivity extends AppCompatActivity {

    Button loginselectBtn, registerselectBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginselection);

        loginselectBtn = (Button) findViewById(R.id.loginselectBtn);
        registerselectBtn = (Button) findViewById(R.id.registerselectBtn);

        loginselectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening LoginActivity keeps this screen on the stack under it.
                startActivity(new Intent(LoginSelectionActivity.this, LoginActivity.class));
            }
        });
        registerselectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginSelectionActivity.this, UserRegistrationActivity.class));
            }
        });
    }
}
