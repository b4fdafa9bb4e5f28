/* Stand-in for Google Play services (a program on the device that can not be had here); only the members the app calls. */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
