package com.dorrivio.tracker;

import android.app.Activity;

import com.dorrivio.tracker.services.ServiceRunner;
import com.dorrivio.tracker.ui.PolicyActivity;
import com.mango.live.mobile.number.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would under Robolectric, its host here: the launcher activity, the policy
 * accepted, the preload service it starts, then prints the screen the app lands on.
 * Run it by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        Screens.print(policy);
        // Accepting starts the preload service and the next activity. The services run first, so
        // the landing screen sees the preloaded tables.
        policy.findViewById(R.id.btnAccept).performClick();
        ServiceRunner.runStartedServices();
        Screens.print(Screens.startNextActivity());
    }
}
