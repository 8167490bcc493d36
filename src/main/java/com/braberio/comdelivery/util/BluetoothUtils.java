/*
 * Returns the device's default Bluetooth adapter, which is null when the hardware has none.
 */
package com.braberio.comdelivery.util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {
	public static BluetoothAdapter getAdapter(){
		return BluetoothAdapter.getDefaultAdapter();
	}
}
