/*
 * Base payload with error and status strings; no code here assigns them, so both stay null until
 * set.
 */
package com.nortadex.network.response;

public class Response {
    private String error;
    private String status;

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }
}
