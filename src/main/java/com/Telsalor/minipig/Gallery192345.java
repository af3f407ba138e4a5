/*
 * Shows the photos bundled as app assets in a grid of square thumbnails, opens a full-screen
 * viewer on a tap and offers "set as wallpaper" and "share" from a long-press menu. The adapter
 * builds one holder per photo named in a string-array resource, and each holder reports taps to
 * this activity through PhotoClickListener. A wallpaper request goes from the context menu through
 * a storage permission check to setAsWallpaper, which copies the asset into the public Pictures
 * folder, registers it with MediaStore and opens an "attach data" chooser, or else streams the
 * asset straight to WallpaperManager. The shared field pendingPosition carries the chosen photo
 * across the asynchronous permission callback. The wallpaperPending flag lets the broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, show its toast only for changes
 * this activity asked for.
 */
package com.Telsalor.minipig;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo index activity that shows the gallery thumbnails in a grid and offers
 * wallpaper and share actions from a context menu.
 */
public class Gallery192345 extends AndromoActivity implements PhotoClickListener {

    /**
     * Computed once when the class loads. It is static so the static nested ThumbnailViewHolder
     * can read it; together with shareAllowed it decides which menu entries exist and whether
     * long-press opens a menu at all.
     */
    private static boolean wallpaperAllowed = !MarketIntentHelper.isWallpaperRestricted();
    private static boolean shareAllowed = true;

    /**
     * Created in onCreate only when the layout has a recycler view; it stays null otherwise.
     */
    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    // This code identifies the (singular) permission request we use in this activity
    int permissionRequestCode;
    // Used for context menu requests involving permissions
    private int pendingPosition;
    /**
     * -1 means "not yet read"; onCreate fills it from PhotoSettings only while it still holds that
     * value.
     */
    int photoSetting = -1;

    /**
     * Shared by all instances and used here only to decide whether the parent screen is reachable.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    private int lastIndex = -1;

    /**
     * Used to avoid showing a confirmation toast from the wallpaper-change receiver unless
     * wallpaper-setting was actually requested by this activity.
     */
    private boolean wallpaperPending = false;

    /**
     * An inner, non-static class, so it can read and clear this activity's wallpaperPending flag.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Edge length in pixels of each square thumbnail, fixed in onCreate so that columnCount cells
     * fill the display width.
     */
    private int thumbnailSize = 0;

    private int columnCount = 0;

    /**
     * 1 selects the grid layout with spacing decoration; 0 or any other value falls back to a
     * vertical list.
     */
    private int layoutType = 1;

    @Override
    protected void setContentView() {
        // The layout is expected to provide the recycler and contentAdLayout views that onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery192345_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isParentReachable() {
        // The up/parent navigation is offered only when the current theme is "material".
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the rest of setup so a wallpaper change made from this screen is
        // always seen; it must be matched by the unregisterReceiver call in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (photoSetting == -1) {
            photoSetting = PhotoSettings.getSetting(this);
        }
        setToolbarTitle(R.string.Gallery192345_activity_title);

        // When the layout has no recycler view, the grid setup is skipped but ads are still loaded
        // below.
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter side. Example: a 1080x1920 display gives min(360,
            // 640) = 360, and 1080/360 = 3 columns.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple. Example: width
            // 1000 and size 333 give 1000/333 = 3, but 1000.0/333 is about 3.003, so there are 4
            // columns.
            if (columnCount < (double) display.getWidth()/thumbnailSize){
                columnCount++;
            }
            // Recomputed so the columns share the width evenly; in the 1000-pixel example each
            // thumbnail becomes 1000/4 = 250 pixels.
            thumbnailSize = display.getWidth()/columnCount;

            // Item changes never resize the RecyclerView itself, which lets it skip a full layout
            // pass.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // use a grid layout manager
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
            // The 4.0F spacing decoration is added only in grid mode.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);

        }


        // Show ads
        LinearLayout adLinearLayout = findViewById(R.id.contentAdLayout);
        // The same ad container is filled again in onDelayedAdLoad and released in onDestroy.
        AdHelper.loadAds(this, adLinearLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads the photo file list once in its constructor. The item count is that list's length, and
     * each bind turns an entry into an asset path handed to ImageLoader.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.ThumbnailViewHolder> {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        Resources resources;
        String[] photoFiles;
        /**
         * Thumbnails come from this array, while the menu actions and the viewer index
         * Gallery192345_photo_files by the same position, so entries at the same position are
         * taken to be the same photo.
         */
        int photoIndexArrayId = R.array.Gallery192345_photo_index_files;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        /**
         * Maintains view hierarchy elements that correspond to a single thumbnail image
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Stays null when the entry layout has no thumbnail view; onBindViewHolder then leaves
             * the holder unchanged.
             */
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * The context-menu listener is attached only when at least one action is enabled, so a
             * long-press never opens an empty menu.
             */
            public ThumbnailViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperAllowed || shareAllowed)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to a square of the size onCreate computed for each grid
                    // cell.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) if the holder is no longer
                    // bound; it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position is stored as each menu item's id and the action as its
                // group id (1 wallpaper, 3 share); onContextItemSelected reads both back.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoIndexAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            // The array is read once, so the item count and names stay fixed for this adapter's
            // lifetime.
            photoFiles = resources.getStringArray(photoIndexArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry,  viewGroup, false);

            return new ThumbnailViewHolder(v, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(ThumbnailViewHolder holder, int position){
            // update thumbnail
            if (null != holder && null != holder.thumbnail) {
                // Example: an entry "pig1.jpg" becomes the asset path
                // "Gallery192345/gallery_0/pig1.jpg".
                String imageName = "Gallery192345/gallery_0/" + photoFiles[position];

                ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, imageName);
                // The tag records which image this view was last asked to show, and each new bind
                // of a recycled view overwrites it.
                holder.thumbnail.setTag(imageName);
                // A non-null result is a cached drawable that is shown at once, and the tag is
                // cleared. When the result is null, the view is left to loadTask, which was built
                // with this view and image name.
                final BitmapDrawable cachedImage = imageLoader.loadImage(imageName, loadTask);
                if (null != cachedImage) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount(){
            // Based on the array read in the constructor, so an empty array gives an empty grid.
            return photoFiles.length;
        }
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Display a brief confirmation Toast if a wallpaper was just set; we don't want to get these for unrelated intents
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared after one toast so later wallpaper changes made elsewhere show nothing.
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Ads are released while the view hierarchy still exists, before super.onDestroy.
        AdHelper.destroyAds(findViewById(R.id.contentAdLayout));
        super.onDestroy();
        // Balances the single registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id is the adapter position stored by onCreateContextMenu.
        int position = item.getItemId();
        // RecyclerView.NO_POSITION is returned when the holder was no longer bound while the menu
        // was built. No action is taken for it.
        if (position != RecyclerView.NO_POSITION) {
            // The group id selects the action: 1 for wallpaper and 3 for share.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        // Bookkeeping for the current request
                        permissionRequestCode = 2;
                        // Kept in a field because the permission result arrives later, in a
                        // separate callback.
                        pendingPosition = position;

                        // display permission rationale if permission already explicitly denied
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The platform returns true here after an earlier denial in which
                            // "don't ask again" was not chosen, so an explanation is shown first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Only OK asks for the permission; Cancel dismisses the
                                        // dialog and leaves nothing set.
                                        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery192345.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // request permission on first use, or if explicitly denied once without ever checking the "never show again" checkbox
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    // The item is consumed even when wallpaper actions are disabled.
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareAllowed) {
                        Intent sendIntent = getPhotoShareIntent(position);

                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    return true;

                default:
                    break;
            }
        }
        // Reached for NO_POSITION and for any group id not handled above.
        return super.onContextItemSelected(item);
    }

    private void setAsWallpaper(final int index) {
        // Checked again because this method is also reached from the permission callback.
        if (wallpaperAllowed) {
            // GINGERBREAD is API level 9, so on any device at that level or newer the
            // copy-and-chooser path runs. Streaming straight to WallpaperManager happens only
            // below it, and only when WallpaperHelper does not prefer "set as".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSetAsPreferred()) {
                setAsPicture(index);
            } else {
                String imageName = getPhotoPath(index);
                if (imageName != "") {
                    // Set before setStream so the wallpaper-changed broadcast that follows finds
                    // it true; it is reset if opening or streaming the asset fails.
                    wallpaperPending = true;
                    try (InputStream in = getResources().getAssets().open(imageName)) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(in);
                        getActivityTitleForAnalytics();
                        EventTracker.logEvent("Photo", "Set as wallpaper", imageName);
                    }
                    catch (java.io.IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private Uri copyPhotoToGallery(final int index, boolean isWallpaper) {
        Uri contentUri = null;
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri localUri = Uri.parse(photoPath);
            if (localUri != null) {
                // Example: "Gallery192345/gallery_0/pig1.jpg" gives the segment "pig1.jpg" and the
                // extension ".jpg", including the dot.
                String lastPathSegment = localUri.getLastPathSegment();
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                // With isWallpaper the base name becomes "wallpaper", so copies land as
                // wallpaper.jpg, wallpaper1.jpg and so on; otherwise the asset's own file name is
                // kept.
                if (isWallpaper) {
                    // wallpapers are saved as "wallpaper" plus the source extension
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    }
                } else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "image";
                        extension = ".jpg";
                    }
                }
                File photoFile = null;

                File storagePath;
                // FROYO is API level 8; from there on the platform's public Pictures directory is
                // used, and on older devices a "Pictures" folder is built under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mini Pig Wallpapers");
                } else {
                    storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mini Pig Wallpapers");
                }
                // Created when missing because uniqueFileName expects the folder to exist already.
                if (!storagePath.exists()) {
                    storagePath.mkdirs();
                }
                String photoFilePath = storagePath.getAbsolutePath();
                if (photoFilePath != null) {
                    photoFilePath = uniqueFileName(photoFilePath, lastPathSegment, extension);
                }
                if (photoFilePath != null) {
                    contentUri = Uri.parse(photoFilePath);
                    if (contentUri != null) {
                        photoFile = new File(contentUri.getPath());
                    }
                }
                if (photoFile != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package. Its IOException, like one from the copy, drops the partial file
                        // and makes this return null.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), photoFile);
                        // Asks the media scanner to index the new file so gallery apps can list
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        photoFile.delete();
                        contentUri = null;
                    }
                }
            }
        }
        return contentUri;
    }

    // Returns the asset path of the photo at the given index, or an empty string
    private String getPhotoPath(final int index) {
        // Stays empty only when the array entry is empty; callers compare against "" before
        // acting.
        String photoPath = "";
        String[] photos = getResources().getStringArray(R.array.Gallery192345_photo_files);
        // The index must be within the array, since an out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        if (photos[index] != "") {
            photoPath = "Gallery192345/gallery_0/" + photos[index];
        }
        return photoPath;
    }

    /**
     * Copies the photo to shared storage, gets a MediaStore content URI for it and lets the user
     * pick an app through an ATTACH_DATA chooser. When no app can handle it, it falls back first
     * to WallpaperHelper and then to setting the wallpaper directly.
     */
    private void setAsPicture(final int index) {
        if (wallpaperAllowed) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // wallpaperAllowed is true here, since it was checked above, so the copy is always
                // named with the "wallpaper" base name.
                Uri galleryUri = copyPhotoToGallery(index, wallpaperAllowed);
                if (galleryUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File photoFile = new File(galleryUri.getPath());
                Uri imageContentUri = findOrInsertMediaUri(this, photoFile);
                if (imageContentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageContentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Gives the chosen app read and write access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // Marks the chooser to start as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    EventTracker.logEvent("Photo", "Set picture as", photoPath);

                    // Fallback order on ActivityNotFoundException: WallpaperHelper's "set as"
                    // fallback if it reports one is available, otherwise streaming the asset to
                    // WallpaperManager with the same pending-flag handling as setAsWallpaper.
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anf) {
                        if (WallpaperHelper.isSetAsFallbackAvailable()) {
                            WallpaperHelper.startSetAsFallback(this);
                        }
                        else {
                            try {
                                if (photoPath != "") {
                                    wallpaperPending = true;
                                    try (InputStream in = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(in);
                                        getActivityTitleForAnalytics();
                                        EventTracker.logEvent("Photo", "Set as wallpaper", photoPath);
                                    }
                                    catch (java.io.IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException e) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a chooser intent that shares the given asset through the app's file asset provider,
     * or null if sharing is disabled or no asset path is given.
     *
     * @param mimeType     File type for the new intent
     * @param localResName File path for asset files.
     * @return Intent object populated according to the parameters given.
     */
    private Intent getFileShareIntent(
            String mimeType,
            String localResName) {
        // Stays null when sharing is off or the path is empty; getPhotoShareIntent passes this
        // null on, and the share menu item checks for it before starting an activity.
        Intent result = null;

        if (shareAllowed) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(mimeType);
            if (localResName != "") {
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.Telsalor.minipig.provider.FileAssetProvider/".concat(String.valueOf(localResName))));
                result = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return result;
    }

    private Intent getPhotoShareIntent(int position) {
        Intent result = null;
        if (shareAllowed) {
            String photoPath = getPhotoPath(position);
            // The MIME type is always image/jpeg, whatever the asset's extension.
            result = getFileShareIntent(
                    "image/jpeg",
                    photoPath);
        }
        return result;
    }

    /**
     * Get a content URI for a file.
     * <p/>
     * If a content URI already exists for the file in the media database, it is returned;
     * if the file exists but has no media database entry, a new entry is inserted and returned.
     * The method returns null if the file has no entry and does not exist.
     */
    private static Uri findOrInsertMediaUri(Context context, java.io.File file) {
        Uri mediaUri = null;
        Cursor cursor = null;
        try {
            String filePath = file.getAbsolutePath();
            ContentResolver cr = context.getContentResolver();
            String[] sourceColumns = new String[] { MediaStore.Images.Media._ID };
            String selection = MediaStore.Images.Media.DATA + "=? ";
            String[] selectionArgs = new String[] { filePath };
            // Looks up an existing media row whose DATA column equals the file's absolute path;
            // only the _ID column is fetched.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sourceColumns, selection, selectionArgs, null);
            if (null != cursor && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int id = cursor.getInt(idIndex);
                // Example: a row with _ID 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
                mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading it throws.
            if (null != cursor) {
                cursor.close();
            }
        }
        return mediaUri;
    }

    /**
     * Generate a unique file name using the path and name prefix provided.
     * The full path must exist already.
     *
     * @param aPath Folder in which to generate a file. This path must already exist!
     * @param aName Base filename. A sequentially-incremented integer is appended if a file with this name already exists.
     * @return file path that is available to store a file.
     */
    private static String uniqueFileName(final String aPath, final String aName, final String aExtension) {
        String uniqueFileName = "";
        String fileName = aName + aExtension;
        int counter = 0;

        File file = new File(aPath, fileName);
        // Example: with photo.jpg and photo1.jpg present, the loop stops at counter 2 and picks
        // photo2.jpg.
        while (file.exists()) {
            counter++;
            fileName = aName + counter + aExtension;
            file = new File(aPath, fileName);
        }
        uniqueFileName = "file://" + aPath + File.separator + fileName;

        return uniqueFileName;
    }

    /**
     * Used to copy a raw asset (or a file based on a raw asset) to a <code>java.io.File</code>. Used to import picture resources into the gallery.
     *
     * @param aAssetFileDescriptor The source asset
     * @param aTargetFile          java.io.File that receives the asset data.
     * @throws IOException
     */
    private static void copyAssetToFile(
            AssetFileDescriptor aAssetFileDescriptor,
            File aTargetFile) throws IOException {
        // Streams the asset into the target file in 8 KB chunks. Any IOException is printed and
        // rethrown so the caller can delete the partial file.
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(aAssetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(aTargetFile));
            // read returns -1 only at the end of the asset; each pass writes exactly the bytes
            // read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // Rethrown so copyPhotoToGallery's catch runs, deletes the partial file and returns
            // null.
            throw e;
        }
        finally {
            // Closing the output stream flushes its buffer, so the file is complete only after
            // this block finishes.
            try {
                if (in != null)
                    in.close();
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        // Opens the viewer at the tapped position and passes the full list of photo URIs so it can
        // page through them.
        try {
            // Loaded by name, so a missing viewer class makes a click do nothing. The class name
            // and the "pos" and "list" keys are plain strings and must follow any rename of the
            // target.
            Class<?> singlePhotoActivityClass = Class.forName("com.Telsalor.minipig.WallpaerPagerActivity");
            Intent singlePhotointent = new Intent(this, singlePhotoActivityClass);
            // CLEAR_TOP removes activities above an existing instance of the viewer activity
            // instead of stacking another one.
            singlePhotointent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            singlePhotointent.putExtra("pos", position);
            java.util.ArrayList<String> photoList = new java.util.ArrayList<>();
            for (String photo : getResources().getStringArray(R.array.Gallery192345_photo_files)) {
                photoList.add("file:///android_asset/Gallery192345/gallery_0/" + photo);
            }
            singlePhotointent.putStringArrayListExtra("list", photoList);
            // Started through ActivityLauncher rather than startActivity.
            ActivityLauncher.launch(this, singlePhotointent);
        } catch (ClassNotFoundException cnfe) {
        }
    }

    @Override
    public void onDelayedAdLoad() {
        // Loads into the same container as onCreate, now that the delayed ad load has been
        // triggered.
        super.onDelayedAdLoad();
        // Show ads
        LinearLayout adLinearLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAds(this, adLinearLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, the wallpaper request made from the context menu, is handled here; every
        // other code goes to the superclass.
        switch (requestCode) {
            case 2:
                // grantResults is empty when the request was interrupted, so its length is checked
                // before reading the first entry; on a grant, the wallpaper action resumes for the
                // position saved in pendingPosition.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
