/*
 * Supplies ViewPager with one page per image URL. instantiateItem builds and attaches each page's
 * view and returns that view as the page's key; isViewFromObject compares against that key and
 * destroyItem removes it.
 */
package com.Telsalor.minipig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages of WallpaerPagerActivity: one full-screen image per URL.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private final Context context;
    private final ArrayList<String> imgList;

    public PagerAdapter(Context context, ArrayList<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching so it can be returned as the key. It is added to
        // the container explicitly below, and Glide fills it in asynchronously.
        ImageView imageView = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.item_pager, container, false);
        Glide.with(context).load(imgList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view itself, so casting it back is enough to detach the page.
        container.removeView((View) object);
    }
}
