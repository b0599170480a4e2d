/*
 * Empty AnimeItem subtype that AnimeItem.toString passes to Gson as the type.
 */
package com.nortadex.models;

public class Main extends AnimeItem {}
