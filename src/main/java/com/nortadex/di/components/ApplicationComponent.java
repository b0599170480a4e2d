/*
 * Names the shared objects a parent component must supply: two API services, a Context, the
 * UserConfig, Gson, a MediaPlayer, the database, the HTTP client and Retrofit.
 * DaggerActivityComponent reads each of them through these methods.
 */
package com.nortadex.di.components;

import android.content.Context;
import android.media.MediaPlayer;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.AuthApi;
import com.nortadex.network.api.MainApi;
import com.google.gson.Gson;

import nl.nl2312.rxcupboard.RxDatabase;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface ApplicationComponent {

	AuthApi providesAuthApi();

	MainApi providesMainApi();

	//contexts
	Context context();

	//SharedPreferences
	UserConfig provideUserConfig();

	//Utils
	Gson gson();

	//Video MediaPlayer
	MediaPlayer provideMediaPlayer();

	//DataBase
	RxDatabase provideRxDatabase();

	//OkHttpClient
	OkHttpClient providesOkHttpClient();

	//Retrofit
	Retrofit providesRetrofit();
}
