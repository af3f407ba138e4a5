/*
 * Shows a two-column grid of 66 remote image URLs with a sticky banner ad below it, a rating
 * prompt, a store link and a link to InfoPage. onCreate sets up insets, spacing, the rating rules
 * and the grid. The banner is sized and loaded once, on the first layout pass, when its container
 * has a real width. showInterstitial and reloadInterstitialAds share static ad state with
 * MainActivity: a click counter, the loaded interstitial and its loader. This activity recreates
 * that loader with itself as context and clears it in onDestroy, and loadInterstitialAd only acts
 * after reloadInterstitialAds has set it.
 */
package com.Telsalor.minipig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.minipig.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {
    /**
     * View binding for the content, assigned in onCreate, so every other method and callback here
     * relies on onCreate having run first.
     */
    private ActivitySecongPageBinding mBinding;
    /**
     * Image URLs handed to the grid adapter; their order is the order of the cells.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();

    /**
     * Holds the layout's banner view once the first layout pass has loaded it; it stays null
     * before that, which is why onDestroy and the load callback test it.
     */
    private com.yandex.mobile.ads.banner.BannerAdView mediation_banner_yandex = null;

    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding=ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Lets content draw behind the status and navigation bars; the inset listener below then
        // pads only the views that must stay clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The top system-bar inset goes above textMore1 and the bottom inset below frame1, so a 63
        // px status bar gives textMore1 63 px of top padding. Returning the insets unconsumed lets
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore1.setPadding(0, insets.top, 0,0 );
            mBinding.frame1.setPadding(0,0,0,insets.bottom);
            return windowInsets;
        });

        // getWidth is 0 until layout, so the banner is sized in a global-layout callback, when the
        // container has its real width.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the banner load only once, since later
                        // layout passes would otherwise start new loads.
                        mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mediation_banner_yandex = loadBannerAd(getAdSize());
                    }
                }
        );


        //Space between recycler view and AdsBaner Space
        View adSpace =  mBinding.SpaceAdsSecondPage;
        // getAdSize runs here before layout, so the spacer height is computed from the full screen
        // width and set to that banner's height in pixels.
        ViewGroup.LayoutParams params =  adSpace.getLayoutParams();
        params.height = getAdSize().getHeightInPixels(this);
        adSpace.requestLayout();



        // The rating dialog needs no wait after install, at least 3 launches, and a 1-day wait
        // after Later is chosen. monitor records this launch, so it has to run before the check
        // below.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // Only logs which dialog button was pressed, as its int code.
                        Log.d(SecongPage.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

// Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);


        // Opens the developer page with the intent limited to the Play Store app's package, so no
        // other app is offered to handle it.
        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                intent.setPackage("com.android.vending");
                startActivity(intent);


            }
        });

        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explicit intent to InfoPage within this app.
                Intent intent =new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);

            }
        });


        // The URLs numbered 1 to 66 are appended in order; the list is a fresh field per activity
        // instance, so it starts empty on each onCreate.
        imgArrylist.add("https://images.example/minipig/minipig1.jpg");
        imgArrylist.add("https://images.example/minipig/minipig2.jpg");
        imgArrylist.add("https://images.example/minipig/minipig3.jpg");
        imgArrylist.add("https://images.example/minipig/minipig4.jpg");
        imgArrylist.add("https://images.example/minipig/minipig5.jpg");
        imgArrylist.add("https://images.example/minipig/minipig6.jpg");
        imgArrylist.add("https://images.example/minipig/minipig7.jpg");
        imgArrylist.add("https://images.example/minipig/minipig8.jpg");
        imgArrylist.add("https://images.example/minipig/minipig9.jpg");
        imgArrylist.add("https://images.example/minipig/minipig10.jpg");
        imgArrylist.add("https://images.example/minipig/minipig11.jpg");
        imgArrylist.add("https://images.example/minipig/minipig12.jpg");
        imgArrylist.add("https://images.example/minipig/minipig13.jpg");
        imgArrylist.add("https://images.example/minipig/minipig14.jpg");
        imgArrylist.add("https://images.example/minipig/minipig15.jpg");
        imgArrylist.add("https://images.example/minipig/minipig16.jpg");
        imgArrylist.add("https://images.example/minipig/minipig17.jpg");
        imgArrylist.add("https://images.example/minipig/minipig18.jpg");
        imgArrylist.add("https://images.example/minipig/minipig19.jpg");
        imgArrylist.add("https://images.example/minipig/minipig20.jpg");
        imgArrylist.add("https://images.example/minipig/minipig21.jpg");
        imgArrylist.add("https://images.example/minipig/minipig22.jpg");
        imgArrylist.add("https://images.example/minipig/minipig23.jpg");
        imgArrylist.add("https://images.example/minipig/minipig24.jpg");
        imgArrylist.add("https://images.example/minipig/minipig25.jpg");
        imgArrylist.add("https://images.example/minipig/minipig26.jpg");
        imgArrylist.add("https://images.example/minipig/minipig27.jpg");
        imgArrylist.add("https://images.example/minipig/minipig28.jpg");
        imgArrylist.add("https://images.example/minipig/minipig29.jpg");
        imgArrylist.add("https://images.example/minipig/minipig30.jpg");
        imgArrylist.add("https://images.example/minipig/minipig31.jpg");
        imgArrylist.add("https://images.example/minipig/minipig32.jpg");
        imgArrylist.add("https://images.example/minipig/minipig33.jpg");
        imgArrylist.add("https://images.example/minipig/minipig34.jpg");
        imgArrylist.add("https://images.example/minipig/minipig35.jpg");
        imgArrylist.add("https://images.example/minipig/minipig36.jpg");
        imgArrylist.add("https://images.example/minipig/minipig37.jpg");
        imgArrylist.add("https://images.example/minipig/minipig38.jpg");
        imgArrylist.add("https://images.example/minipig/minipig39.jpg");
        imgArrylist.add("https://images.example/minipig/minipig40.jpg");
        imgArrylist.add("https://images.example/minipig/minipig41.jpg");
        imgArrylist.add("https://images.example/minipig/minipig42.jpg");
        imgArrylist.add("https://images.example/minipig/minipig43.jpg");
        imgArrylist.add("https://images.example/minipig/minipig44.jpg");
        imgArrylist.add("https://images.example/minipig/minipig45.jpg");
        imgArrylist.add("https://images.example/minipig/minipig46.jpg");
        imgArrylist.add("https://images.example/minipig/minipig47.jpg");
        imgArrylist.add("https://images.example/minipig/minipig48.jpg");
        imgArrylist.add("https://images.example/minipig/minipig49.jpg");
        imgArrylist.add("https://images.example/minipig/minipig50.jpg");
        imgArrylist.add("https://images.example/minipig/minipig51.jpg");
        imgArrylist.add("https://images.example/minipig/minipig52.jpg");
        imgArrylist.add("https://images.example/minipig/minipig53.jpg");
        imgArrylist.add("https://images.example/minipig/minipig54.jpg");
        imgArrylist.add("https://images.example/minipig/minipig55.jpg");
        imgArrylist.add("https://images.example/minipig/minipig56.jpg");
        imgArrylist.add("https://images.example/minipig/minipig57.jpg");
        imgArrylist.add("https://images.example/minipig/minipig58.jpg");
        imgArrylist.add("https://images.example/minipig/minipig59.jpg");
        imgArrylist.add("https://images.example/minipig/minipig60.jpg");
        imgArrylist.add("https://images.example/minipig/minipig61.jpg");
        imgArrylist.add("https://images.example/minipig/minipig62.jpg");
        imgArrylist.add("https://images.example/minipig/minipig63.jpg");
        imgArrylist.add("https://images.example/minipig/minipig64.jpg");
        imgArrylist.add("https://images.example/minipig/minipig65.jpg");
        imgArrylist.add("https://images.example/minipig/minipig66.jpg");

        // Two columns, so the 66 images fill 33 rows.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets this activity as its context and the URL list built above.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(SecongPage.this, imgArrylist);
        mBinding.rcvMain.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        // Releases the banner, and drops the shared interstitial loader that
        // reloadInterstitialAds bound to this activity.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        MainActivity.mInterstitialAdLoader = null;
        super.onDestroy();
    }

    /**
     * Counts calls in the counter shared through MainActivity and acts on every second one: counts
     * 1 and 3 do nothing, while counts 2 and 4 show the held interstitial, if one has loaded, and
     * start loading the next. After Integer.MAX_VALUE the count wraps to MIN_VALUE, which is even,
     * so the alternation carries on.
     */
    public void showInterstitial() {
                MainActivity.clickCounterAd++;
                if (MainActivity.clickCounterAd % 2 == 0) {
                    if (MainActivity.mInterstitialAd != null) {
                        MainActivity.mInterstitialAd.show(this);
                    }
                    // Runs on every showing turn, whether or not an ad was shown, so each turn
                    // starts a new load.
                    reloadInterstitialAds();
                }
    }
    public void reloadInterstitialAds() {
        // After destruction the activity is not used as the loader's context, so no loader is made
        // and the event is only logged.
        if (!isDestroyed()) {
            // Replaces the shared loader with one bound to this activity; onDestroy sets it back
            // to null.
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd mInterstitialAdd) {
                    // Stored in MainActivity so the next showing turn in showInterstitial finds
                    // it.
                    MainActivity.mInterstitialAd = mInterstitialAdd;
                    Log.e("CheckAds", "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adError) {
                    // Handle the error
                    Log.e("CheckAds", "Failed to load interstitial ad: " + adError.getDescription());
                }
            });
            // Must follow setAdLoadListener so the result reaches the listener above.
            loadInterstitialAd(); // Load the next interstitial ad
        } else {
            Log.e("CheckAds", "SecongPage is destroyed, not loading the interstitial ad");
        }
    }

    public void loadInterstitialAd() {
        // Does nothing while the shared loader is null, for example after onDestroy has cleared
        // it.
        if (MainActivity.mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();

            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Converts the container width to dp for a sticky size: 1080 px at density 2.625 gives
     * round(411.43) = 411 dp.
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
        // The banner's height follows from this size, and onCreate uses that height for the
        // spacer.
        return BannerAdSize.stickySize(this, adWidth);
    }

    /**
     * Uses the layout's own BannerAdView, so the returned object is the same view as
     * adContainerView; the caller stores it as mediation_banner_yandex.
     */
    private com.yandex.mobile.ads.banner.BannerAdView loadBannerAd(BannerAdSize adSize) {
        // Configure the banner ad view from the layout.
        BannerAdView adView = mBinding.adContainerView;
        // Size and unit id are set before loadAd so the request uses both.
        adView.setAdSize(adSize);
        adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        adView.setBannerAdEventListener(new com.yandex.mobile.ads.banner.BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // If the load completes after the activity was destroyed, the banner view is
                // destroyed here.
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
