/*
 * Robolectric tests of matching numbers against the series table by digit prefix, and of number
 * normalization. The first test inserts two overlapping series, sets the dial code and digit
 * bounds in preferences, checks which series each number resolves to, and checks that no cursor is
 * left open. The second test checks normalizeNumber on several inputs.
 */
package com.dorrivio.tracker.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dorrivio.tracker.model.ContactModel;
import com.dorrivio.tracker.provider.series.SeriesBuilder;
import com.dorrivio.tracker.services.SearchPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class TrackerUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A fresh model for each call keeps fields from an earlier match from carrying over.
     */
    private ContactModel match(String number) {
        ContactModel model = new ContactModel();
        TrackerUtils.matchDigitPrefix(number, model, app);
        return model;
    }

    @Test
    public void longestSeriesPrefixMatchesFirst() {
        new SeriesBuilder().setNumber("9845").setOperator("Airtel").setState("Karnataka").setDialCode(91).insert(app);
        new SeriesBuilder().setNumber("98450").setOperator("Jio").setState("Kerala").setDialCode(91).insert(app);
        SearchPreferences.setSharedPreference(app, "key_dial_code", "91");
        // With bounds 4 to 5, both "9845" and "98450" are candidate prefixes of the number after
        // its dial code.
        SearchPreferences.setLongSharedPreference(app, "key_min_digit", 4);
        SearchPreferences.setLongSharedPreference(app, "key_max_digit", 5);
        // The baseline is taken after setup, so only cursors left open by the lookups below count.
        int openCursors = ShadowCloseGuard.getErrors().size();

        assertEquals("Kerala", match("919845012345").getAddress());
        // "98451" matches no five-digit series, so the match falls back to "9845". The operator
        // lands in name and the state in address.
        ContactModel shorter = match("919845112345");
        assertEquals("Karnataka", shorter.getAddress());
        assertEquals("Airtel", shorter.getName());
        // "99999" matches neither length, so address stays null.
        assertNull(match("919999912345").getAddress());
        assertEquals("every series cursor is closed", openCursors, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void normalizeNumberDropsPrefixesAndSeparators() {
        // A plus sign, the dial code and separators are dropped.
        assertEquals("9845012345", TrackerUtils.normalizeNumber("91", "+91 98450-12345"));
        // A leading 0 is dropped.
        assertEquals("9845012345", TrackerUtils.normalizeNumber("91", "09845012345"));
        // With only ten digits left, a leading 91 is kept as part of the number; the next line
        // asserts the same.
        assertEquals("9123456789", TrackerUtils.normalizeNumber("91", "91234 56789"));
        assertEquals("9198450123", TrackerUtils.normalizeNumber("91", "9198450123"));
        // null gives an empty string rather than an exception.
        assertEquals("", TrackerUtils.normalizeNumber("91", null));
    }
}
