package com.braberio.comdelivery.comom.entity;

import java.io.Serializable;

/**
 * Common base of the app's plain data entries.
 */
public class BaseEntity implements Serializable {
}
