/*
 * Body with a single field, filled by Gson from the JSON key "error".
 */
package com.nortadex.network.response;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }
}
