/*
 * Callback that receives the selected item's position as an int.
 */
package com.braberio.comdelivery.listener;

public interface IntSelectListener {
    void onSelected(int position);
}
