/*
 * Same row layout and binding as AdapterSongMain; it overrides nothing and only passes its
 * arguments on.
 */
package com.melbeza.adapter;

import android.content.Context;

import com.melbeza.item.ItemSong;

import java.util.ArrayList;

public class AdapterSongSmall extends AdapterSongMain {

    public AdapterSongSmall(Context context, ArrayList<ItemSong> arrayList) {
        super(context, arrayList);
    }
}
