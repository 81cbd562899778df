/*
 * Orders Country items by sortLetters: equal values tie, "@" sorts before any other value, "#"
 * after any other value, and the rest use plain String order.
 */
package com.daldavex.paipai.utils;

import com.daldavex.paipai.bean.Country;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Country> {
    @Override
    public int compare(Country s1, Country s2) {
        if (s1.sortLetters.equals(s2.sortLetters)) {
            return 0;
        } else if (s1.sortLetters.equals("@") || s2.sortLetters.equals("#")) {
            return -1;
        } else if (s1.sortLetters.equals("#") || s2.sortLetters.equals("@")) {
            return 1;
        } else {
            return s1.sortLetters.compareTo(s2.sortLetters);
        }
    }

}
