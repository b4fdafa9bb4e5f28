/*
 * Empties Robolectric's queue of started service intents. Each intent is handled in a freshly
 * created ContactSearchService, which is then destroyed, and the method returns how many intents
 * ran. The loop runs until the queue is empty, so intents started while earlier ones were handled
 * also run.
 */
package com.dorrivio.tracker.services;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Runs the ContactSearchService intents that the app started, as the system would, one after another. */
public class ServiceRunner {

    public static int runStartedServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<ContactSearchService> controller = Robolectric.buildService(ContactSearchService.class, intent).create();
            // onHandleIntent is called directly, so each intent's work is finished before the next
            // is taken.
            controller.get().onHandleIntent(intent);
            controller.destroy();
            count++;
        }
        return count;
    }
}
