/*
 * Empty event class; only its type carries meaning to receivers.
 */
package com.braberio.comdelivery.comom.event;

public class UploadStatusEvent {
}
