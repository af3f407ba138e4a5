/*
 * Checks that the grid and pager screens load each image from its URL into an ImageView. The
 * images come from a local HTTPS server that answers /minipig/minipigN.jpg with a one-colour JPEG
 * for each N and answers any other path with 404. The server starts before each test and stops
 * once after the class, and Glide is torn down after each test. Each check compares the centre
 * pixel of the shown bitmap with that of the same image fetched directly, and allows a small
 * difference in each channel.
 */
package com.Telsalor.minipig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import imagehost.ImageHostServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHostTest {

    @Before
    public void startHost() throws Exception {
        // start returns at once while the server already runs, so only the first test binds the
        // port.
        ImageHostServer.start();
    }

    @After
    public void tearDownGlide() {
        // Resets Glide's singleton so the next test's activities build a fresh instance, with no
        // cached images or requests from this one.
        Glide.tearDown();
    }

    @AfterClass
    public static void stopHost() {
        ImageHostServer.stop();
    }

    /** Idles the main looper until a drawable is set, or about five seconds pass. */
    static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // At most 100 rounds of 50 ms each, about five seconds. The loop ends early once a
        // drawable is set and returns null if none ever is, which the missing-image test relies
        // on.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            // Idling runs the main-thread callbacks that set the drawable, and the sleep gives the
            // background fetch time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return view.getDrawable();
    }

    private static void assertShowsServedImage(String url, ImageView view) throws Exception {
        // Fetches the same URL outside Glide to get the reference image, and try-with-resources
        // closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            assertShows(in, view);
        }
    }

    /** Asserts that the view shows the image in the stream (both of one colour). */
    static void assertShows(InputStream image, ImageView view) throws Exception {
        // The cast needs a BitmapDrawable, and a timeout that leaves the view empty fails the test
        // here.
        Bitmap shown = ((BitmapDrawable) awaitDrawable(view)).getBitmap();
        Bitmap served = BitmapFactory.decodeStream(image);
        // The image is one colour, so the centre pixel stands for the whole, whatever size the
        // view scaled it to.
        int expected = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
        int actual = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Shifts 0, 8 and 16 pick the blue, green and red bytes of the ARGB int, and alpha is not
        // compared. For example, expected 0xFF3366CC against actual 0xFF3568C9 gives deltas of 3,
        // -2 and -2, which passes the limit of 8.
        for (int shift = 0; shift <= 16; shift += 8) {
            int delta = ((expected >> shift) & 0xff) - ((actual >> shift) & 0xff);
            assertTrue("colour", Math.abs(delta) <= 8);
        }
    }

    private static WallpaerPagerActivity pager(ArrayList<String> list, int pos) {
        Intent intent = new Intent().putExtra("pos", pos).putStringArrayListExtra("list", list);
        // visible() attaches the window, so the pager lays out its pages and draws them.
        return Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().visible().get();
    }

    static ImageView currentPage(ViewPager viewPager) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // The page being shown has its left edge at the pager's scroll offset. With page width
            // w and item 4, both values are 4w, and neighbouring pages kept as children sit at
            // other offsets.
            if (child.getLeft() == viewPager.getScrollX()) {
                return (ImageView) child;
            }
        }
        throw new AssertionError("no page at the current scroll position");
    }

    @Test
    public void launcherOpensGridWhoseCellShowsTheImageOfItsUrl() throws Exception {
        // The launcher starts the grid screen and finishes itself, and the test follows the
        // recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        SecongPage page = Robolectric.buildActivity(SecongPage.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rcv = page.findViewById(R.id.rcvMain);
        assertEquals(66, rcv.getAdapter().getItemCount());
        // Adapter position 2 holds the third URL, and the URLs count from 1, hence minipig3.jpg.
        ImageView cell = (ImageView) rcv.findViewHolderForAdapterPosition(2).itemView;
        assertShowsServedImage("https://images.example/minipig/minipig3.jpg", cell);
    }

    @Test
    public void pagerPageAtPosShowsItsImage() throws Exception {
        // Position 4 holds the fifth URL, so the page must show minipig5.jpg.
        WallpaerPagerActivity activity = pager(WallpaperScreensTest.urls(), 4);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        assertEquals(4, viewPager.getCurrentItem());
        assertShowsServedImage("https://images.example/minipig/minipig5.jpg", currentPage(viewPager));
    }

    @Test
    public void urlTheHostDoesNotHaveLeavesViewEmpty() throws Exception {
        // The path does not match the served pattern, so the server answers 404, and after about
        // five seconds the view must still have no drawable of any kind.
        WallpaerPagerActivity activity = pager(new ArrayList<>(
                Collections.singletonList("https://images.example/minipig/missing.jpg")), 0);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView page = currentPage(activity.findViewById(R.id.viewPager));
        assertNull(awaitDrawable(page));
    }
}
