/*
 * Gives the full-screen pager screen typed access to the views of activity_wallpaer_pager. The
 * static inflate creates the tree, the private constructor resolves every field by id once, and
 * getRoot returns the tree's FrameLayout root.
 */
package com.Telsalor.minipig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Telsalor.minipig.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for layout activity_wallpaer_pager, written out as view binding would generate it.
 */
public final class ActivityWallpaerPagerBinding {
    private final FrameLayout rootView;
    public final TextView textMore2;
    public final FrameLayout frame2;
    public final BannerAdView adContainerView;
    public final View spaceAdFullWallpaper;
    public final ViewPager viewPager;
    public final TextView textButton2;
    public final ImageView linerImageBack;

    private ActivityWallpaerPagerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree below the root; an id missing from the layout leaves
        // its field null rather than failing here.
        textMore2 = rootView.findViewById(R.id.textMore2);
        frame2 = rootView.findViewById(R.id.frame2);
        adContainerView = rootView.findViewById(R.id.adContainerView);
        spaceAdFullWallpaper = rootView.findViewById(R.id.spaceAdFullWallpaper);
        viewPager = rootView.findViewById(R.id.viewPager);
        textButton2 = rootView.findViewById(R.id.textButton2);
        linerImageBack = rootView.findViewById(R.id.linerImageBack);
    }

    public static ActivityWallpaerPagerBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent leaves the root's layout_ parameters unresolved until the
        // screen attaches it, and the cast fails if the layout's root is not a FrameLayout.
        return new ActivityWallpaerPagerBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_wallpaer_pager, null, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
