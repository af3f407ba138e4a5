/*
 * Drives the grid, pager and info screens under Robolectric and checks the started intents, the ad
 * behaviour and the rate prompt. Static state outlives each test in the process, so @Before clears
 * the rate library's singleton and MainActivity's static tap counter and ad fields. Ad activity is
 * observed through the log lines the ad classes write, read back with ShadowLog. Started
 * activities are read from each activity shadow's next started intent. urls() also supplies the
 * list for ImageHostTest.
 */
package com.Telsalor.minipig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

    @Before
    public void resetProcessState() throws Exception {
        // android-rate keeps its singleton, with the first test's context, for the process.
        java.lang.reflect.Field rate = AppRate.class.getDeclaredField("singleton");
        // The field is private, and passing null as the target to set is valid because the field
        // is static.
        rate.setAccessible(true);
        rate.set(null, null);
        // Without these resets the tap count and any loaded ad would carry over and shift the
        // expected show counts of the next test.
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
    }

    private static SecongPage grid() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        // Idling runs posted work such as the first layout and the ad load callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static View cell(SecongPage page, int position) {
        RecyclerView rcv = page.findViewById(R.id.rcvMain);
        // scrollToPosition only records the request. The explicit measure and layout inside a 320
        // by 470 box make the RecyclerView bind a holder at that position, and without them
        // findViewHolderForAdapterPosition would return null there.
        rcv.scrollToPosition(position);
        rcv.measure(0, 0);
        rcv.layout(0, 0, 320, 470);
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    static ArrayList<String> urls() {
        ArrayList<String> urls = new ArrayList<>();
        // Builds minipig1 to minipig66 in order, the count and order expected from the grid
        // adapter and from the "list" extra.
        for (int n = 1; n <= 66; n++) {
            urls.add("https://images.example/minipig/minipig" + n + ".jpg");
        }
        return urls;
    }

    private static int interstitialShows() {
        // Each show call writes one line under this tag, so the count is the number of
        // interstitials shown for that ad unit.
        return (int) ShadowLog.getLogsForTag("InterstitialAd").stream()
                .filter(log -> log.msg.startsWith("show interstitial demo-interstitial-yandex")).count();
    }

    @Test
    public void gridHoldsTheUrlsInTwoColumnsAndTapOpensPager() {
        SecongPage page = grid();
        RecyclerView rcv = page.findViewById(R.id.rcvMain);
        assertEquals(66, rcv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rcv.getLayoutManager()).getSpanCount());

        // Tapping the sixth cell must send pos 5 together with the full list.
        cell(page, 5).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("pos", -1));
        assertEquals(urls(), next.getStringArrayListExtra("list"));
    }

    @Test
    public void everySecondTapShowsALoadedInterstitialThenReloads() {
        SecongPage page = grid();
        page.showInterstitial();
        // The first tap neither loads nor shows, so the loader stays null.
        assertNull(MainActivity.mInterstitialAdLoader);

        page.showInterstitial();   // second tap: nothing loaded yet, so no show, but a reload
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, interstitialShows());
        // Idling delivers the loader's posted onAdLoaded, which stores the ad.
        assertTrue(MainActivity.mInterstitialAd != null);

        // The third tap is odd and shows nothing even though an ad is loaded, while the fourth tap
        // shows it, bringing the count to 1.
        page.showInterstitial();
        assertEquals(0, interstitialShows());
        page.showInterstitial();
        assertEquals(1, interstitialShows());
    }

    @Test
    public void pagerOpensAtPosAndBackArrowLeaves() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("pos", 3)
                .putStringArrayListExtra("list", urls());
        intent.setClassName("com.Telsalor.minipig", WallpaerPagerActivity.class.getName());
        WallpaerPagerActivity pager =
                Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(66, viewPager.getAdapter().getCount());
        assertEquals(3, viewPager.getCurrentItem());
        // Moving to the neighbouring page checks that the adapter serves pages beyond the starting
        // one.
        viewPager.setCurrentItem(4);
        assertEquals(4, viewPager.getCurrentItem());

        pager.findViewById(R.id.linerImageBack).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void bothMoreAppsTextsOpenTheDeveloperPageInPlayStore() {
        SecongPage page = grid();
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class,
                new Intent().putStringArrayListExtra("list", urls())).setup().get();
        pager.findViewById(R.id.textButton2).performClick();

        // Each activity records its own started intent, so both taps are checked separately. Each
        // intent must be a VIEW intent limited to the Play Store package and must carry the
        // developer page address.
        for (Intent market : new Intent[] {shadowOf(page).getNextStartedActivity(),
                shadowOf(pager).getNextStartedActivity()}) {
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("com.android.vending", market.getPackage());
            assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                    market.getDataString());
        }
    }

    @Test
    public void privacyOpensInfoPageAndBackReturns() {
        SecongPage page = grid();
        page.findViewById(R.id.PrivacyClick).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), next.getComponent().getClassName());

        InfoPage info = Robolectric.buildActivity(InfoPage.class, next).setup().get();
        // Back finishes only InfoPage, and the grid beneath it must stay alive.
        info.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(info.isFinishing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void bannerLoadsOnBothScreensAndSpacerTakesItsHeight() {
        // Clearing the log first means the count below sees only the loads of the two activities
        // built here.
        ShadowLog.clear();
        SecongPage page = grid();
        WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class,
                new Intent().putStringArrayListExtra("list", urls())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // One banner load per screen gives exactly 2.
        assertEquals(2, ShadowLog.getLogsForTag("BannerAdView").stream()
                .filter(log -> log.msg.equals("load banner demo-banner-yandex")).count());
        // Once laid out, the banner's height comes from its ad size in pixels, and each screen's
        // spacer must be set to that same height.
        int bannerHeight = page.findViewById(R.id.adContainerView).getHeight();
        assertTrue(bannerHeight > 0);
        assertEquals(bannerHeight, page.findViewById(R.id.SpaceAdsSecondPage).getLayoutParams().height);
        assertEquals(bannerHeight,
                pager.findViewById(R.id.spaceAdFullWallpaper).getLayoutParams().height);
    }

    @Test
    public void ratePromptAppearsFromTheThirdLaunch() {
        ActivityController<SecongPage> first = Robolectric.buildActivity(SecongPage.class).setup();
        // No prompt appears on the first launch.
        assertNull(ShadowDialog.getLatestDialog());
        // Each launch runs the full lifecycle down to destroy before the next one begins.
        first.pause().stop().destroy();
        Robolectric.buildActivity(SecongPage.class).setup().pause().stop().destroy();
        assertNull(ShadowDialog.getLatestDialog());

        Robolectric.buildActivity(SecongPage.class).setup();
        // The third launch must leave a dialog that is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
