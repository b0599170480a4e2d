/*
 * These are the callbacks the presenter drives: progress show and dismiss, an error message, and
 * the success of a login.
 */
package com.nortadex.screen.identification;

public interface IdentificationView {

    void show();
    void dismiss();
    void error(String message);
    void success();

}
