/*
 * Result object built from a success flag, optionally with a fail code and a fail message.
 */
package com.braberio.comdelivery.comom.entity;

public class BillInterceptResult {

    public BillInterceptResult(boolean success) {
    }

    public BillInterceptResult(boolean success, String failCode, String failMessage) {
    }
}
