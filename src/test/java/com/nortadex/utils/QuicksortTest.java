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

    @Test
    public void episodesSortByTheNumberBeforeTheFirstDashBracketOrSpace() {
        ArrayList<Item> list = new ArrayList<>();
        for (String name : new String[]{"10 серия", "Фильм", "2(OVA)", "9-10", "1 серия", "5 серия"}) {
            Item item = new Item();
            item.setName(name);
            list.add(item);
        }
        List<String> names = new ArrayList<>();
        for (Item item : Quicksort.sort(list)) names.add(item.getName());
        // Numbers compare as numbers; "Фильм" has none and counts as the list's size, 6.
        assertEquals("[1 серия, 2(OVA), 5 серия, Фильм, 9-10, 10 серия]", names.toString());
    }
}
