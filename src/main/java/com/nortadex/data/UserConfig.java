/*
 * Keeps user settings in one private SharedPreferences file. Every key is read into a field once,
 * at construction, and all of them are written back by save(). Per-id data and the genre table are
 * held as JSON strings, decoded with Gson on each read and re-encoded on each write. Most setters
 * persist at once by calling save(). setAutoCleanCache, setSession, setStorage and setUseOldPlayer
 * only change the field, so a later save() is needed to keep those values.
 */
package com.nortadex.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortadex.models.SettingsAnime;
import com.nortadex.models.TimeSetting;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserConfig {

	private final String FILENAME = "user.cfg";

	private final String KEY_SESSION = "session";
	private final String KEY_SETTINGS_ANIME = "settings_anime";
	private final String KEY_SERIES_END = "series_end";
	private final String KEY_GENRES_TABLE = "table_genres";
	private final String KEY_HD = "hd";
	private final String KEY_STORAGE = "storage";
	private final String KEY_USE_OLD_PLAYER = "use_old_player";
	private final String KEY_AUTO_CLEAN_CACHE = "AUTO_CLEAN_CACHE";
	private final String KEY_AUTO_NEXT = "auto";
	private final String KEY_SHOW_AGAIN_DIALOG_SLOW_INTERNET = "isShowAgainDialogSlowInternet";
	private final String KEY_FIRST_START = "first_start";

	private String session;
	private boolean isShowAgainDialogSlowInternet;
	private String seriesEnd;
	private String tableGenres;
	private String settingsAnime;
	private boolean isHD;
	private boolean useOldPlayer;
	private boolean autoCleanCache;
	private boolean isAutoNext;
	private boolean isFirstStart;
	private int storage;

	/**
	 * Backing store, opened on the file named by FILENAME; save() writes back through it.
	 */
	SharedPreferences sp;

	/**
	 * Defaults for missing keys: null session, true for the slow-internet dialog and for first
	 * start, empty JSON strings, false for the other flags, and 0 for storage.
	 */
	public UserConfig(Context context) {
		sp = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

		session = sp.getString(KEY_SESSION, null);
		isShowAgainDialogSlowInternet =
				sp.getBoolean(KEY_SHOW_AGAIN_DIALOG_SLOW_INTERNET, true);
		seriesEnd = sp.getString(KEY_SERIES_END, "");
		tableGenres = sp.getString(KEY_GENRES_TABLE, "");
		settingsAnime = sp.getString(KEY_SETTINGS_ANIME, "");
		isHD = sp.getBoolean(KEY_HD, false);
		useOldPlayer = sp.getBoolean(KEY_USE_OLD_PLAYER, false);
		autoCleanCache = sp.getBoolean(KEY_AUTO_CLEAN_CACHE, false);
		isAutoNext = sp.getBoolean(KEY_AUTO_NEXT, false);
		isFirstStart = sp.getBoolean(KEY_FIRST_START, true);
		storage = sp.getInt(KEY_STORAGE, 0);

		seriesEnd.replaceAll("0", "Полнометражный фильм");

		load();
	}

	private void load() {
		session = sp.getString(KEY_SESSION, null);
	}

	public HashMap<String, String> getGenres() {
		Type type = new TypeToken<HashMap<String, String>>() {
		}.getType();
		// An empty stored table yields null rather than an empty map, so callers must check for
		// null.
		return (tableGenres.isEmpty())
				? null
				: new Gson().fromJson(tableGenres, type);
	}

	/**
	 * Returns the stored count for id, or 0 when nothing is stored, the id is absent or the JSON
	 * fails to parse; e.g. stored {"5":12} gives 12 for 5 and 0 for 7.
	 */
	public Integer getSeriesEnd(Long id) {
		if (seriesEnd.isEmpty()) return 0;

		Type type = new TypeToken<HashMap<Long, Integer>>() {
		}.getType();
		HashMap<Long, Integer> map;
		try {
			map = new Gson().fromJson(seriesEnd, type);
		} catch (Exception e) {
			// Clears the unreadable value in memory only; the file keeps it until the next save().
			seriesEnd = "";
			return 0;
		}
		return map.get(id) == null ? 0 : map.get(id);
	}

	public String getSession() {
		return session;
	}

	public SettingsAnime getSettingsAnime(long id) {
		Type type = new TypeToken<HashMap<Long, SettingsAnime>>() {
		}.getType();
		HashMap<Long, SettingsAnime> map =
				new Gson().fromJson(settingsAnime, type);

		// The two cases differ: with no decoded map a fresh, empty SettingsAnime is returned, but
		// with a map that lacks id the result is null.
		return map != null
				? map.get(id)
				: new SettingsAnime(new ArrayList<TimeSetting>());
	}

	public int getStorage() {
		return storage;
	}

	public boolean isAutoCleanCache() {
		return autoCleanCache;
	}

	public boolean isAutoNext() {
		return isAutoNext;
	}

	public boolean isHD() {
		return isHD;
	}

	public boolean isShowAgain() {
		return isShowAgainDialogSlowInternet;
	}

	public boolean isUseOldPlayer() {
		return useOldPlayer;
	}

	public void save() {

		SharedPreferences.Editor editor = sp.edit();

		// Clearing first makes the file hold exactly the keys written below and drops any other
		// key; apply() writes asynchronously.
		editor.clear();
		editor.putString(KEY_SESSION, session);
		editor.putBoolean(
				KEY_SHOW_AGAIN_DIALOG_SLOW_INTERNET,
				isShowAgainDialogSlowInternet
		);
		editor.putString(KEY_SERIES_END, seriesEnd);
		editor.putString(KEY_GENRES_TABLE, tableGenres);
		editor.putString(KEY_SETTINGS_ANIME, settingsAnime);
		editor.putBoolean(KEY_HD, isHD);
		editor.putBoolean(KEY_USE_OLD_PLAYER, useOldPlayer);
		editor.putBoolean(KEY_AUTO_CLEAN_CACHE, autoCleanCache);
		editor.putBoolean(KEY_AUTO_NEXT, isAutoNext);
		editor.putBoolean(KEY_FIRST_START, isFirstStart);
		editor.putInt(KEY_STORAGE, storage);

		editor.apply();

	}

	public void setAutoCleanCache(boolean autoCleanCache) {
		this.autoCleanCache = autoCleanCache;
	}

	public void setAutoNext(boolean autoNext) {
		this.isAutoNext = autoNext;
		save();
	}

	public void setGenresTable(HashMap<String, String> map) {
		Type type = new TypeToken<HashMap<String, String>>() {
		}.getType();

		tableGenres = new Gson().toJson(map, type);
		save();
	}

	public void setHd(boolean hd) {
		this.isHD = hd;
		save();
	}

	public void setSeriesEnd(Long id, int seriesEnd) {
		Type type = new TypeToken<HashMap<Long, Integer>>() {
		}.getType();
		HashMap<Long, Integer> map = new HashMap<>();
		try {
			map = new Gson().fromJson(this.seriesEnd, type);
		} catch (Exception e) {
			this.seriesEnd = "";
		}

		// A null result from Gson is replaced with a fresh map; e.g. an empty seriesEnd followed
		// by setSeriesEnd(5L, 12) stores {"5":12}.
		map = (map == null) ? new HashMap<Long, Integer>() : map;
		map.put(id, seriesEnd);
		this.seriesEnd = new Gson().toJson(map, type);
		save();
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setSettingsAnime(long id, List<TimeSetting> list) {
		Type type = new TypeToken<HashMap<Long, SettingsAnime>>() {
		}.getType();
		HashMap<Long, SettingsAnime> map =
				new Gson().fromJson(settingsAnime, type);

		map = (map == null) ? new HashMap<Long, SettingsAnime>() : map;

		// Replaces any earlier list stored for id; entries for other ids are kept.
		map.put(id, new SettingsAnime(list));
		this.settingsAnime = new Gson().toJson(map, type);
		save();
	}

	public void setShowAgain(boolean isShowAgainDialogSlowInternet) {
		this.isShowAgainDialogSlowInternet = isShowAgainDialogSlowInternet;
		save();
	}

	public void setStorage(int storage) {
		this.storage = storage;
	}

	public void setUseOldPlayer(boolean useOldPlayer) {
		this.useOldPlayer = useOldPlayer;
	}
}
