/*
 * Process-wide mutable state shared by the activity, the fragments and the player service, above
 * all the play queue and its position.
 */
package com.melbeza.utils;

import android.content.Context;

import com.melbeza.item.ItemSong;

import java.util.ArrayList;

public class Constant {

    // The song server. Here it is the stand-in in stubs/server, on this machine.
    public static String SERVER_URL = "http://localhost:8099/";
    /**
     * These URLs are concatenated once when the class loads, so changing SERVER_URL later does not
     * change them; the test replaces URL_CAT itself.
     */
    public static String URL_LATEST = SERVER_URL + "latest";
    public static String URL_CAT = SERVER_URL + "categories";
    public static String URL_SONG_BY_CAT = SERVER_URL + "category?id=";

    public static boolean isAppFirst = true;
    // The play queue and its current position
    public static ArrayList<ItemSong> arrayList_play = new ArrayList<>();
    public static int playPos = 0;
    public static boolean isOnline = false;
    public static Context context;
    public static boolean isBackStack = false;
    public static String backStackPage = "";
}
