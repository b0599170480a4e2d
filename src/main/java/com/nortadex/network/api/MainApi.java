/*
 * Retrofit definitions for the catalogue service, each returning an RxJava Observable: the paged
 * latest list, info, search and favorites produce LastListResponse, favorite changes produce
 * Response, and genres and schedule are plain GETs.
 */
package com.nortadex.network.api;

import com.nortadex.models.Genres;
import com.nortadex.models.Schedule;
import com.nortadex.network.response.LastListResponse;
import com.nortadex.network.response.Response;
import com.nortadex.network.response.ResponseSeries;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface MainApi {
	@GET("last")
	Observable<LastListResponse> getListLast(@Query("page") int page, @Query("quantity") int quantity, @Query("filter") String searchText);

	@FormUrlEncoded
	@POST("info")
	Observable<LastListResponse> info(@Field("id") Long id);

	@FormUrlEncoded
	@POST("search")
	Observable<LastListResponse> search(@Field("gen") String genres, @Field("name") String name, @Field("year") String year, @Field("cat") String filter);

	@FormUrlEncoded
	@POST("addfavorites")
	Observable<Response> addFavorites(@Field("token") String token, @Field("add") long id);

	@FormUrlEncoded
	@POST("delfavorites")
	Observable<Response> delFavorites(@Field("token") String token, @Field("del") long id);

	@FormUrlEncoded
	@POST("favorites")
	Observable<LastListResponse> getFavorites(@Field("token") String token);

	@Multipart
	@POST("playlist")
	Observable<ResponseSeries> getPlaylist(@Part("id") RequestBody id);

	@GET("genres")
	Observable<Genres> getGenres();

	@GET("rasp")
    Observable<List<Schedule>> getSchedule();
}
