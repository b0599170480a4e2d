/*
 * Sorts a list of items in place by the number at the start of each item's name, using quicksort
 * with a random pivot. sort builds a comparator that cuts each name at its first separator and
 * scores the prefix. qsort then recursively splits the list around the pivots that partition
 * places.
 */
package com.nortadex.utils;

import com.nortadex.models.Item;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

public class Quicksort
{
    public static final Random RND = new Random();

    /**
     * Cut point of the number prefix: the first '-', else the first '(', each counted only past
     * index 0, else the first space; 0 means no cut and an empty prefix. For example, "12-Title"
     * gives 2 and the prefix "12".
     */
    private static int getNumberEnd(String x) {
        if (x.indexOf("-") > 0) {
            return x.indexOf("-");
        } else if (x.indexOf("(") > 0) {
            return x.indexOf("(");
        } else if (x.contains(" ")){
                return x.indexOf(" ");
        }
        return  0;
    }

    // быстрая сортировка
    private static void qsort(ArrayList<Item> x, int left, int right, Comparator c)
    {
        if(right > left)
        {
            int pivotNewIndex = partition(x, left, right, c);
            qsort(x, left, pivotNewIndex - 1, c);
            qsort(x, pivotNewIndex + 1, right, c);
        }
    }
    // разделитель
    private static int partition(ArrayList<Item> x, int left, int right, Comparator c) {
        int pivotNewIndex = left;

        // A random pivot keeps already ordered lists from costing quadratic time. The pivot is
        // parked at right, items not greater than it gather from left, and it is then swapped into
        // pivotNewIndex, its final place.
        int pivotIndex = left + RND.nextInt(right - left + 1);
        Object pivot = x.get(pivotIndex);

        swap(x, pivotIndex, right);
        for (int i = left; i < right; i++)
        {

            if (c.compare(x.get(i), pivot) <= 0)
            {
                swap(x, i, pivotNewIndex++);
            }
        }
        swap(x, right, pivotNewIndex);

        return pivotNewIndex;
    }
    private static void swap(ArrayList<Item> x, int i, int j)
    {
        Item t = x.get(i);
        x.set(i, x.get(j));
        x.set(j, t);
    }
    /**
     * An empty prefix is scored as the list size, so unnumbered names sort at or near the end; a
     * prefix that is not a number is scored 9999.
     */
    private static int score(String number, int size) {
        try {
            return Integer.parseInt(number.isEmpty() ? size + "" : number);
        }catch (NumberFormatException n){
            return 9999;
        }
    }
    public static ArrayList<Item> sort(ArrayList<Item> x) {

        // Условие сортировки
        Comparator mySort = new Comparator<Item>() {
            public int compare(Item item1, Item item2) {
                // For example, "Title" has no separator, so its prefix is empty and it scores the
                // list size.
                String number1 = item1.getName().substring(0,(getNumberEnd(item1.getName())));
                String number2 = item2.getName().substring(0,(getNumberEnd(item2.getName())));
                if (number1.contains("OVA") || number2.contains("OVA"))
                    Logger.log(number1 + " " + number2);
                Integer num1 = score(number1, x.size());
                Integer num2 = score(number2, x.size());
                return num1.compareTo(num2);
            }
        };

        int right = x.size() - 1;
        // An empty list gives right -1 and is left as it is; the same list object is returned.
        qsort(x, 0, right, mySort);
        return x;
    }


}
