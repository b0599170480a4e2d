/*
 * Gson-mapped anime entry, with JSON key id stored in _id. getSeries cleans the raw series string,
 * a JSON object of episodes, by calling killDuplicated for each key to drop entries whose key text
 * recurs later; this rewrites series in place before the remainder is parsed into a map.
 */
package com.nortadex.models;

import android.util.Log;

import com.nortadex.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class AnimeItem implements Serializable {
	@SerializedName("id")
	private long _id;
	private String title;
	private long timer;
	private float votes;
	private long position;
	private String genre;
	private int isLikes;
	private int isFavorite;
	private String series;

	private String description;
	private String urlImagePreview;

	// Removes an episode entry from the raw series string when its key occurs again later on
	private void killDuplicated(int start, int frontPoint){
		try {
			// The key slice runs from start to frontPoint, just past its colon, and only text
			// after frontPoint is searched for it.
			if(series.indexOf(series.substring(start, frontPoint), frontPoint) > 0){
				Log.d("LOGS", start +" "+ frontPoint  + "  " + series.substring(start, frontPoint)+" "+series);
				// Only this entry goes; an identical later copy stays.
				series = new StringBuilder(series).delete(start, series.indexOf(",", start) + 1).toString();
				Log.d("LOGS", series.substring(start,series.indexOf(",", start) + 1));
			}
		}catch (Exception e){
			// Any exception is reported with the title and swallowed, so getSeries goes on with
			// the next key.
			Logger.acra("name: " + title + "ErrorResponse: killDuplicated " +e.getMessage());
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AnimeItem)) return false;
		AnimeItem i = (AnimeItem) o;
		// Votes are compared through their labels, so vote values that truncate to the same int
		// count as equal.
		return i.getTitle().equals(getTitle()) && i.getTimer() == getTimer() && i.getVotes().equals(getVotes());
	}

	public String getDescription() {
		return description;
	}

	public String getGenre() {
		return genre;
	}

	public long getId() {
		return _id;
	}

	/**
	 * series must be non-null. Example: {'1':'a','1':'b'} gives start 1 and frontPoint 5; the key
	 * '1': recurs at 9, so characters 1 to 8 are deleted, leaving {'1':'b'}, and the next colon
	 * search from 5 finds none, ending the loop.
	 */
	public LinkedHashMap<String, String> getSeries() {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		int start = series.indexOf("'");
		int frontPoint = series.indexOf(":") + 1;
		killDuplicated(start, frontPoint);
		while (true){
			start = series.indexOf(",", start) + 1;
			frontPoint = series.indexOf(":",frontPoint);
			if(frontPoint < 0){
				break;
			}
			killDuplicated(start, frontPoint);
			frontPoint ++;
		}
		return new Gson().fromJson(series,map.getClass());
	}

	public long getTimer() {
		return timer;
	}

	public String getTitle() {
		return title;
	}

	public String getUrlImagePreview() {
		// Adds the site prefix unless the stored value already contains it.
		return urlImagePreview.contains("http://nortadex.org/") ? urlImagePreview : "http://nortadex.org/" + urlImagePreview;
	}

	public String getVotes() {
		return "(Голосов: " + (int) votes + ")";
	}

	public int isFavorite() {
		return isFavorite;
	}

	public int isLikes() {
		return isLikes;
	}

	public void setId(int id) {
		_id = id;
	}

	public void setIsLikes(int isLikes) {
		this.isLikes = isLikes;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this, Main.class);
	}
}
