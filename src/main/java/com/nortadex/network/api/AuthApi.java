/*
 * Retrofit POST to gettoken with user and pass form fields; encoded = true stops Retrofit from
 * URL-encoding them, so callers pass them already encoded.
 */
package com.nortadex.network.api;

import com.nortadex.network.response.AuthResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthApi {
	@FormUrlEncoded
	@POST("gettoken")
	Observable<AuthResponse> auth(@Field(value ="user", encoded = true) String user,
	                              @Field(value ="pass", encoded = true) String pass);
}
