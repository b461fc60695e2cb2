/*
 * Fetches and parses the song feed and checks connectivity. getJSONString reads a URL's whole body
 * as text, and getSongs turns that text into ItemSong objects. isNetworkAvailable asks the
 * ConnectivityManager whether an active network is connected.
 */
package com.melbeza.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melbeza.item.ItemSong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class JsonUtils {

    /**
     * GETs the URL and returns the body as text. An unreachable server or an error status throws.
     */
    public static String getJSONString(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so the next token is the whole
            // body; an empty body yields "" instead of throwing.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Expects an object whose "ONLINE_MP3" array holds one object per song. A missing key in any
     * entry, or an empty body, throws JSONException, so no partial list is ever returned.
     */
    public static ArrayList<ItemSong> getSongs(String url) throws IOException, JSONException {
        ArrayList<ItemSong> arrayList = new ArrayList<>();
        JSONObject mainJson = new JSONObject(getJSONString(url));
        JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject objJson = jsonArray.getJSONObject(i);

            // Only the spaces in thumbnail URLs are encoded, e.g. "a b.png" becomes "a%20b.png";
            // other characters pass unchanged.
            ItemSong objItem = new ItemSong(
                    objJson.getString("id"),
                    objJson.getString("cat_id"),
                    objJson.getString("category_name"),
                    objJson.getString("mp3_artist"),
                    objJson.getString("mp3_url"),
                    objJson.getString("mp3_thumbnail_b").replace(" ", "%20"),
                    objJson.getString("mp3_thumbnail_s").replace(" ", "%20"),
                    objJson.getString("mp3_title"),
                    objJson.getString("mp3_duration"),
                    objJson.getString("mp3_description")
            );
            arrayList.add(objItem);
        }
        return arrayList;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
