/*
 * Later launches read the stored acceptance flag in onCreate and skip the policy layout entirely.
 */
package com.zallevan.crosspromotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallevan.crosspromotion.etc.AppPreferences;

/**
 * The launcher's base: shows the policy until it is accepted, then goes on to getNextActivity().
 */
public abstract class RequestPolicyActivity extends BaseActivity {
    private static final String KEY_POLICY_ACCEPTED = "key_policy_accepted";

    public abstract Class getNextActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is stored as the string true; the default empty string parses as false, so a
        // fresh install sees the policy.
        if (Boolean.parseBoolean(AppPreferences.getSharedPreference(this, KEY_POLICY_ACCEPTED))) {
            startNextActivity();
            // Returns before setContentView, so no policy layout is inflated once the policy has
            // been accepted.
            return;
        }
        setContentView(R.layout.activity_policy);
        findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.setSharedPreference(RequestPolicyActivity.this, KEY_POLICY_ACCEPTED, "true");
                startNextActivity();
            }
        });
    }

    private void startNextActivity() {
        startActivity(new Intent(this, getNextActivity()));
        // finish removes the policy screen, so Back from the next activity does not return to it.
        finish();
    }
}
