/*
 * Robolectric tests for the actions that a long-press on a gallery photo offers. Each test builds
 * a fresh gallery through GalleryTest.gallery(), opens the context menu the way a long-press
 * would, and picks an item through onContextItemSelected. Results are read from Robolectric's
 * shadows: started intents, requested permissions, dialogs, content-resolver inserts and toasts.
 * Permission tests call onRequestPermissionsResult by hand with request code 2.
 */
package com.Telsalor.minipig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryActionsTest {
    /**
     * The storage permission that the set-as-wallpaper path checks before writing its copy of the
     * photo.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The asset behind position 1; GalleryTest's PHOTOS lists minipig_2.jpg second.
     */
    private static final String PHOTO = "Gallery192345/gallery_0/minipig_2.jpg";

    /** The context menu that a long-press on the photo at this position builds. */
    private static ContextMenu longPress(Gallery192345 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // createContextMenu asks the item view and its registered listener to fill this builder,
        // as a long-press would, with no touch event.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    private static void setAsWallpaper(Gallery192345 gallery, int position) {
        // Item 0 is the wallpaper entry, as longPressOffersWallpaperAndShare pins.
        gallery.onContextItemSelected(longPress(gallery, position).getItem(0));
    }

    /**
     * The raw bytes of PHOTO from the assets, which every copy and served stream must match.
     */
    private static byte[] asset(Gallery192345 gallery) throws Exception {
        try (InputStream in = gallery.getAssets().open(PHOTO)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        ContextMenu menu = longPress(GalleryTest.gallery(), 1);
        assertEquals(2, menu.size());
        MenuItem wallpaper = menu.getItem(0);
        MenuItem share = menu.getItem(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
        assertEquals("Share", share.getTitle().toString());
        assertEquals(1, wallpaper.getItemId());
        assertEquals(1, share.getItemId());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItThroughTheChooser() throws Exception {
        Gallery192345 gallery = GalleryTest.gallery();
        // The permission is granted up front so the action goes straight to copying instead of
        // requesting.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Mini Pig Wallpapers");

        setAsWallpaper(gallery, 1);
        // The copy in the public Pictures folder must match the asset byte for byte.
        assertArrayEquals(asset(gallery), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data is a MediaStore images URI rather than the file path, matching the insert into
        // EXTERNAL_CONTENT_URI checked below.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        ShadowContentResolver.InsertStatement entry =
                shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry.getUri());
        assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(),
                entry.getContentValues().getAsString(MediaStore.Images.Media.DATA));

        // A second copy made while wallpaper.jpg already exists gets a numbered name, so the first
        // copy is kept.
        setAsWallpaper(gallery, 1);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyAGrantGoesOn() {
        Gallery192345 gallery = GalleryTest.gallery();
        ShadowActivity shadow = shadowOf(gallery);

        setAsWallpaper(gallery, 0);   // first use: the request, no rationale
        assertNull(ShadowDialog.getLatestDialog());
        // The request uses code 2, which the calls below pass back.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {WRITE}, shadow.getLastRequestedPermission().requestedPermissions);
        shadow.getNextStartedActivity();   // the system's permission prompt

        // A denial must start nothing; only the grant that follows resumes the action and reaches
        // the chooser.
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void afterADenialTheRationaleAsksBeforeRequesting() {
        Gallery192345 gallery = GalleryTest.gallery();
        // Makes shouldShowRequestPermissionRationale return true, as after an earlier denial, so
        // the gallery explains before requesting.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);

        setAsWallpaper(gallery, 0);
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's posted click handling before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the rationale leaves the permission unrequested.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        setAsWallpaper(gallery, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserWallpaperManagerSetsItAndTheChangeToastsOnce() {
        Gallery192345 gallery = GalleryTest.gallery();
        shadowOf(gallery.getApplication()).grantPermissions(WRITE);
        // checkActivities(true) makes startActivity fail for intents that no activity resolves, so
        // the chooser cannot open and the gallery falls back to WallpaperManager.
        shadowOf(gallery.getApplication()).checkActivities(true);

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));   // not asked for
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        setAsWallpaper(gallery, 1);
        // The shadow holds the bitmap set for the home screen, which shows the fallback ran.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts after one set produce a single toast, so only the first change
        // after the gallery's own request is announced.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersAContentUriThatServesThePhoto() throws Exception {
        Gallery192345 gallery = GalleryTest.gallery();
        // Item 1 is Share.
        gallery.onContextItemSelected(longPress(gallery, 1).getItem(1));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider authority followed by the asset path, which
        // FileAssetProvider.openAssetFile turns back into the asset name.
        assertEquals("content://com.Telsalor.minipig.provider.FileAssetProvider/" + PHOTO, uri.toString());
        // FileAssetProvider answers getType from the .jpg extension.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(uri));
        try (InputStream in = gallery.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(asset(gallery), in.readAllBytes());
        }
    }
}
