package com.nortadex.utils;

/**
 * Load control handed to the player; buffering follows the player's own defaults.
 */
public class LoadControl implements com.google.android.exoplayer2.LoadControl {
}
