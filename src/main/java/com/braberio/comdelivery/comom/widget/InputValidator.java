/*
 * Declares a boolean check on input text, plus a dismiss call.
 */
package com.braberio.comdelivery.comom.widget;

public interface InputValidator {

    boolean validate(String inputText);

    void dismiss();
}
