/*
 * Shows one category's songs in a two-column grid. onCreateView sets the title from the arguments,
 * then starts a background task that fetches the category's songs by id. The task stores the
 * fetched list in the field. Back on the main thread it attaches an AdapterSongMain only if the
 * fetch succeeded; on failure the grid keeps no adapter and stays empty.
 */
package com.melbeza.DanceSaiYor.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeza.DanceSaiYor.R;
import com.melbeza.adapter.AdapterSongMain;
import com.melbeza.item.ItemSong;
import com.melbeza.utils.Constant;
import com.melbeza.utils.JsonUtils;

import java.util.ArrayList;

/**
 * The songs of one category: the arguments "cid" and "cname".
 */
public class FragmentSongByCat extends Fragment {

    RecyclerView recyclerView;
    ArrayList<ItemSong> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song_by_cat, container, false);
        TextView title = rootView.findViewById(R.id.toolbar_title);
        // The arguments must be set with both "cname" and "cid" before the view is created, or
        // this throws.
        title.setText(getArguments().getString("cname"));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The id is appended as it is to the query URL, e.g. id 2 fetches URL_SONG_BY_CAT + "2".
        new loadSongByCat().execute(Constant.URL_SONG_BY_CAT + getArguments().getString("cid"));
        return rootView;
    }

    private class loadSongByCat extends AsyncTask<String, String, String> {

        /**
         * Runs off the main thread; any exception from the fetch or the JSON parsing turns into
         * the result "0".
         */
        protected String doInBackground(String... args) {
            try {
                arrayList = JsonUtils.getSongs(args[0]);
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String res) {
            if (res.equals("1")) {
                recyclerView.setAdapter(new AdapterSongMain(getActivity(), arrayList));
            }
            super.onPostExecute(res);
        }
    }
}
