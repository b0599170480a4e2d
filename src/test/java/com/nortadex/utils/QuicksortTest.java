package com.nortadex.utils;

import static org.junit.Assert.assertEquals;

import com.nortadex.models.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuicksortTest {

    private static String sorted(String... names) {
        ArrayList<Item> list = new ArrayList<>();
        for (String name : names) {
            Item item = new Item();
            item.setName(name);
            list.add(item);
        }
        List<String> result = new ArrayList<>();
        for (Item item : Quicksort.sort(list)) result.add(item.getName());
        return result.toString();
    }

    @Test
    public void episodesSortByTheNumberBeforeTheFirstDashBracketOrSpace() {
        // Numbers compare as numbers; "Фильм" has none and counts as the list's size, 6.
        assertEquals("[1 серия, 2(OVA), 5 серия, Фильм, 9-10, 10 серия]",
                sorted("10 серия", "Фильм", "2(OVA)", "9-10", "1 серия", "5 серия"));
    }

    @Test
    public void aTextPrefixSortsAfterTheNumbersWhicheverSideItIsComparedFrom() {
        // The pivot is random, so both orders of comparison come up over the runs.
        for (int i = 0; i < 30; i++)
            assertEquals("[3 серия, 12 серия, OVA 1]", sorted("OVA 1", "12 серия", "3 серия"));
    }
}
