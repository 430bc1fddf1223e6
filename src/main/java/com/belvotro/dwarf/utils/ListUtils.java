/*
 * Treats a null list and a zero-size list alike as empty.
 */
package com.belvotro.dwarf.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {

        return null == list || list.size() == 0;
    }
}
