/*
 * Preferences class that adds nothing to its base AppPreferences.
 */
package com.dorrivio.tracker.services;

import com.zallevan.crosspromotion.etc.AppPreferences;

public class SearchPreferences extends AppPreferences {

}
