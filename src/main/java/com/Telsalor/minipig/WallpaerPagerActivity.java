/*
 * Shows one image per page in a pager, using the URL list and start position passed in the
 * launching intent, with a sticky banner ad below. onCreate pads for the system bars, reserves
 * space for the banner, fills the pager and wires a store link and a back control. The banner is
 * sized and loaded once, on the first layout pass, and released in onDestroy.
 */
package com.Telsalor.minipig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.Telsalor.minipig.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {

    private ActivityWallpaerPagerBinding mBinding;

    /**
     * Replaced in onCreate by the list taken from the intent.
     */
    ArrayList<String> allImageList = new ArrayList<>();
    /**
     * Index of the page to open first.
     */
    int pos;

    /**
     * Null until the first layout pass loads the banner, so onDestroy checks it.
     */
    private BannerAdView mediation_banner_yandex = null;

    public WallpaerPagerActivity() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding= ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Pads textMore2 by the top system-bar inset and frame2 by the bottom one, since content
        // draws under the bars after the line above. Returning the insets unconsumed lets child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore2.setPadding(0, insets.top, 0,0 );
            mBinding.frame2.setPadding(0,0,0,insets.bottom);
            return windowInsets;
        });




        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call so the banner is loaded once, with the
                        // laid-out width.
                        mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mediation_banner_yandex = loadBannerAd(getAdSize());
                    }
                }
        );


        //Space between view pager and AdsBaner Space
        View adSpace =  mBinding.spaceAdFullWallpaper;
        // Before layout, getAdSize falls back to the screen width; the spacer takes that banner's
        // pixel height.
        ViewGroup.LayoutParams params =  adSpace.getLayoutParams();
        params.height = getAdSize().getHeightInPixels(this);
        adSpace.requestLayout();



        // pos defaults to 0 when the extra is absent, and getStringArrayListExtra returns null
        // when "list" is missing.
        pos=getIntent().getIntExtra("pos",0);
        allImageList=getIntent().getStringArrayListExtra("list");

        PagerAdapter pagerAdapter= new PagerAdapter(WallpaerPagerActivity.this, allImageList);
        mBinding.viewPager.setAdapter(pagerAdapter);
        // Set after the adapter, since the pager has no pages to select before that.
        mBinding.viewPager.setCurrentItem(pos);


        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is limited to the Play Store app's package.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                intent.setPackage("com.android.vending");
                startActivity(intent);
            }
        });

        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the system back action.
                onBackPressed();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the banner that the layout callback loaded.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }

    /**
     * Container width in dp, rounded: 720 px at density 2.0 gives 360 dp, and a width of 0 before
     * layout uses the screen width instead.
     */
    private BannerAdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        float widthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        float density = outMetrics.density;
        int adWidth = Math.round(widthPixels / density);
        return BannerAdSize.stickySize(this, adWidth);
    }

    /**
     * Configures and loads the layout's own banner view, then returns that same view for the
     * caller to store.
     */
    private com.yandex.mobile.ads.banner.BannerAdView loadBannerAd(BannerAdSize adSize) {
        // Configure the banner ad view from the layout.
        BannerAdView adView = mBinding.adContainerView;
        adView.setAdSize(adSize);
        adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        adView.setBannerAdEventListener(new com.yandex.mobile.ads.banner.BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Destroys the banner if its load completes after the activity is gone.
                if (isDestroyed()) {
                    if (mediation_banner_yandex != null) {
                        mediation_banner_yandex.destroy();
                    }
                }
            }
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {}
            @Override
            public void onAdClicked() {}
            @Override
            public void onLeftApplication() {}
            @Override
            public void onReturnedToApplication() {}
            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {}
        });
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        return adView;
    }
}
