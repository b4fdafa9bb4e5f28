/* Stand-in for the InMobi SDK core, which can not be had here; only the members com.inmobi.signals.b.b and c use. */
package com.inmobi.commons.core.e;

/** An error event of the SDK. */
public class a_2 {
    public final Exception a;

    public a_2(Exception exception) {
        a = exception;
    }
}
