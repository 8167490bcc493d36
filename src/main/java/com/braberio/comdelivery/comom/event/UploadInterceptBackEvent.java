/*
 * Serializable event with no fields, whose type alone is the signal.
 */
package com.braberio.comdelivery.comom.event;

import java.io.Serializable;

public class UploadInterceptBackEvent implements Serializable {
}
