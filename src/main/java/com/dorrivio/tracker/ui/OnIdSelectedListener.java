/*
 * Callback that passes a selected row id, as an int, to its listener.
 */
package com.dorrivio.tracker.ui;

public interface OnIdSelectedListener {
    void onIdSelected(int id);
}
