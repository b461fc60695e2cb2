/*
 * Pages a list of slider entries; each page is a fresh ImageView that loads the entry's image and
 * opens its link in a VIEW intent when tapped. The view itself is the page key, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.melbeza.DanceSaiYor.promote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private final List<SliderUtils> sliderImg;
    private final Context context;

    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SliderUtils utils = sliderImg.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The minimum height is 150 dp converted to pixels, e.g. 300 px at density 2.0, so a page
        // has height before its image arrives.
        imageView.setMinimumHeight((int) (150 * context.getResources().getDisplayMetrics().density));
        Picasso.with(context).load(utils.getSliderImageUrl()).into(imageView);
        // The link is read when the page is tapped, so the entry's link must be set by then.
        imageView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(utils.getSliderLink()))));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
