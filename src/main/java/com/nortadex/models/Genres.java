/*
 * String-to-string map type that MainApi.getGenres deserializes its response into.
 */
package com.nortadex.models;

import java.util.HashMap;

public class Genres extends HashMap<String, String> {}
