/*
 * Holds typed references to the views of the activity_secong_page layout. inflate builds the view
 * tree, the constructor looks each view up once by id, and getRoot returns the tree for the screen
 * to show.
 */
package com.Telsalor.minipig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.minipig.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for layout activity_secong_page, written out as view binding would generate it.
 */
public final class ActivitySecongPageBinding {
    private final FrameLayout rootView;
    public final TextView textMore1;
    public final FrameLayout frame1;
    public final BannerAdView adContainerView;
    public final View SpaceAdsSecondPage;
    public final TextView textGoMarketSecondPage;
    public final TextView PrivacyClick;
    public final RecyclerView rcvMain;

    private ActivitySecongPageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById yields null for an id the layout lacks, so a field is non-null only while
        // the layout keeps that id.
        textMore1 = rootView.findViewById(R.id.textMore1);
        frame1 = rootView.findViewById(R.id.frame1);
        adContainerView = rootView.findViewById(R.id.adContainerView);
        SpaceAdsSecondPage = rootView.findViewById(R.id.SpaceAdsSecondPage);
        textGoMarketSecondPage = rootView.findViewById(R.id.textGoMarketSecondPage);
        PrivacyClick = rootView.findViewById(R.id.PrivacyClick);
        rcvMain = rootView.findViewById(R.id.rcvMain);
    }

    public static ActivitySecongPageBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root element to be a FrameLayout. With no parent given,
        // the root's layout_ attributes are not applied until it is attached.
        return new ActivitySecongPageBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_secong_page, null, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
