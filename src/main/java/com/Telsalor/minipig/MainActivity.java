package com.Telsalor.minipig;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * Launcher: opens the wallpaper grid and holds the interstitial state the screens share.
 */
public class MainActivity extends AppCompatActivity {
    // Taps on wallpapers, counted by SecongPage.showInterstitial().
    public static int clickCounterAd = 0;
    public static InterstitialAd mInterstitialAd = null;
    // Created by SecongPage.reloadInterstitialAds().
    public static InterstitialAdLoader mInterstitialAdLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SecongPage.class));
        finish();
    }
}
