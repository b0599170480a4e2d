/*
 * Holds static shared state (a position, a Main and an Item list) that any class can read or set.
 */
package com.nortadex.screen.video;

import com.nortadex.models.Item;
import com.nortadex.models.Main;

import java.util.List;

public class TempControler {
    public static int sPosition = 0;
    public static Main sMain;
    public static List<Item> sListSeries;
}
