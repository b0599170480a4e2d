/*
 * Holds a token string alongside the error and status fields inherited from Response.
 */
package com.nortadex.network.response;

public class AuthResponse extends Response {
    private String token;

    public String getToken() {
        return token;
    }
}
