/*
 * Binds songs into row_song rows showing the title and small cover image, with Picasso loading
 * covers asynchronously through the adapter's context. The adapter keeps the caller's list itself,
 * not a copy, so later changes to it show only after a notify call.
 */
package com.melbeza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeza.DanceSaiYor.R;
import com.melbeza.item.ItemSong;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterSongMain extends RecyclerView.Adapter<AdapterSongMain.MyViewHolder> {

    private final Context context;
    private final ArrayList<ItemSong> arrayList;

    public AdapterSongMain(Context context, ArrayList<ItemSong> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * Looks up the two child views once per row view, so rebinding a recycled row skips
     * findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textView;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_song);
            textView = view.findViewById(R.id.tv_song_name);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ItemSong song = arrayList.get(position);
        holder.textView.setText(song.getMp3Name());
        Picasso.with(context).load(song.getImageSmall()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
