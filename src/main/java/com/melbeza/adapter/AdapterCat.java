/*
 * Binds categories into rows whose root view is a TextView, showing the name on the category's
 * colour. getID maps a row position back to its category id.
 */
package com.melbeza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeza.DanceSaiYor.R;
import com.melbeza.item.ItemCat;

import java.util.ArrayList;

public class AdapterCat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<ItemCat> arrayList;

    public AdapterCat(Context context, ArrayList<ItemCat> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is enough. row_cat's root must be
        // a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cat, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(arrayList.get(position).getCategoryName());
        // Color.parseColor takes strings such as "#15FF00" and throws IllegalArgumentException on
        // a colour string it does not know.
        textView.setBackgroundColor(Color.parseColor(arrayList.get(position).getColor()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public String getID(int position) {
        return arrayList.get(position).getCategoryId();
    }
}
