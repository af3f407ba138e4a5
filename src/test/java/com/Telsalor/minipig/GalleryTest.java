/*
 * Robolectric tests of the gallery screen's grid, the hand-off to the pager and image loading, run
 * under native graphics so the JPEG assets really decode. gallery() yields a started, visible,
 * idle screen and is also used by GalleryActionsTest. Before each test the ImageLoader singleton
 * is reset, and after it Glide is torn down, so neither carries state into the next test. Grid
 * tests vary the display through @Config qualifiers.
 */
package com.Telsalor.minipig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private static final String FOLDER = "Gallery192345/gallery_0/";
    private static final String[] PHOTOS = {"minipig_1.jpg", "minipig_2.jpg", "minipig_3.jpg", "minipig_4.jpg"};

    @Before
    public void forgetCachedImages() throws Exception {
        // The loader is a process-wide singleton holding the first test's context and cache.
        java.lang.reflect.Field instance = ImageLoader.class.getDeclaredField("instance");
        // The field is private static, so access must be forced, and null is passed as the owning
        // instance.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide instance that would otherwise carry one test's requests and
        // context into the next.
        Glide.tearDown();
    }

    static Gallery192345 gallery() {
        // The controller drives the activity through its start-up lifecycle and makes it visible,
        // so the RecyclerView measures and lays out its cells.
        Gallery192345 gallery = Robolectric.buildActivity(Gallery192345.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static ImageView thumbnail(Gallery192345 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        return ((Gallery192345.PhotoIndexAdapter.ThumbnailViewHolder)
                recycler.findViewHolderForAdapterPosition(position)).thumbnail;
    }

    private static void assertGrid(int columns, int size) {
        Gallery192345 gallery = gallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(columns, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(size, thumbnail(gallery, 0).getLayoutParams().width);
        assertEquals(size, thumbnail(gallery, 0).getLayoutParams().height);
    }

    @Test
    public void showsASquareThumbnailOfEachPhoto() throws Exception {
        Gallery192345 gallery = gallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(PHOTOS.length, recycler.getAdapter().getItemCount());
        LinearLayout ads = gallery.findViewById(R.id.contentAdLayout);
        assertTrue(ads.getChildCount() == 1 && ads.getChildAt(0) instanceof BannerAdView);
        // Default display 320x470 px: min(106, 156) = 106, 320 / 106 rounds up to 4 columns of 80.
        for (int i = 0; i < PHOTOS.length; i++) {
            ImageView thumbnail = thumbnail(gallery, i);
            assertEquals(80, thumbnail.getMeasuredWidth());
            assertEquals(80, thumbnail.getMeasuredHeight());
            ImageHostTest.assertShows(gallery.getAssets().open(FOLDER + PHOTOS[i]), thumbnail);
        }
    }

    @Test
    public void tapOpensThePagerOnThatPhoto() throws Exception {
        Gallery192345 gallery = gallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pos", -1));
        ArrayList<String> list = next.getStringArrayListExtra("list");
        assertEquals(PHOTOS.length, list.size());
        assertEquals("file:///android_asset/" + FOLDER + PHOTOS[2], list.get(2));

        // Built from the intent the gallery started, so the pager receives the same pos and list
        // extras.
        WallpaerPagerActivity pager =
                Robolectric.buildActivity(WallpaerPagerActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(2, viewPager.getCurrentItem());
        ImageHostTest.assertShows(gallery.getAssets().open(FOLDER + PHOTOS[2]),
                ImageHostTest.currentPage(viewPager));
    }

    /**
     * At xxhdpi, 3 px per dp, the display is 1080x1920 px: min(1080, 1920) / 3 = 360, and 1080 /
     * 360 gives exactly 3 columns of 360 px.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void portraitGridHasThreeColumnsOfAThirdOfTheWidth() {
        assertGrid(3, 360);   // 1080x1920 px
    }

    /**
     * Cells shrink to fill the width: 1920 / 6 = 320 px per cell.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void landscapeGridRoundsColumnsUpAndShrinksCells() {
        assertGrid(6, 320);   // 1920x1080 px: min(640, 360) = 360, 1920 / 360 rounds up to 6
    }

    @Test
    public void reboundViewKeepsItsNewImageAndCacheHitSetsAtOnce() throws Exception {
        Gallery192345 gallery = gallery();
        // Resets the loader again so this test's images come only from its own loads, not from
        // those that gallery() started.
        forgetCachedImages();   // an adapter of its own, with an empty cache
        // Cell size 80 and no click listener; only binding is exercised.
        Gallery192345.PhotoIndexAdapter adapter = new Gallery192345.PhotoIndexAdapter(gallery, 80, null);
        ImageLoader loader = ImageLoader.getInstance(gallery);
        FrameLayout parent = new FrameLayout(gallery);
        Gallery192345.PhotoIndexAdapter.ThumbnailViewHolder holder = adapter.onCreateViewHolder(parent, 0);

        adapter.onBindViewHolder(holder, 0);
        holder.thumbnail.setTag(FOLDER + PHOTOS[1]);   // re-bound while the first image loads
        // The load runs on the loader's pool thread, so the test polls up to 100 times at 50 ms
        // for the image to reach the cache.
        for (int i = 0; i < 100 && loader.cache.get(FOLDER + PHOTOS[0]) == null; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The posted set found the tag changed to the other photo and left the view empty.
        assertNull(holder.thumbnail.getDrawable());

        adapter.onBindViewHolder(holder, 0);
        // The second bind finds the image cached and sets that same drawable at once, clearing the
        // tag so no pending load can replace it.
        assertSame(loader.cache.get(FOLDER + PHOTOS[0]), holder.thumbnail.getDrawable());
        assertNull(holder.thumbnail.getTag());
    }
}
