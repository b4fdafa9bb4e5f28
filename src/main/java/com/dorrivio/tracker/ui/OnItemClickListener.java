/*
 * Callback that receives the integer id of a clicked item.
 */
package com.dorrivio.tracker.ui;

public interface OnItemClickListener {
    void onItemClick(int id);
}
