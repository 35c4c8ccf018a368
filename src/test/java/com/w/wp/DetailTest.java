package com.w.wp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sr.lord.krishna.R;
import com.w.wp.ui.MWallpaperService;
import com.yqritc.scalablevideoview.ScalableVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import ads.cache.AdManager;
import ads.cache.FavoriteDbHelper;
import ads.cache.LiveCacheEntry;
import ads.cache.LiveCacheListener;
import config.AppConfig;
import json.JsonMap;
import model.WallpaperItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the detail screen does: its header, set, save, favourite, share, unlock and review. */
public class DetailTest extends AppTestBase {
    /**
     * Builds the item the screen reads from its "params" bundle. These tests use type 1 for images
     * and type 2 for videos.
     */
    static DetailActivity openDetail(int id, int type) {
        JsonMap data = new JsonMap();
        data.put("id", id);
        data.put("type", type);
        data.put("img", "w/" + id);
        Bundle params = new Bundle();
        params.putSerializable("wallPaper", new WallpaperItem(data));
        return start(DetailActivity.class, new Intent().putExtra("params", params));
    }

    /** The dialog that shows next, other than a progress dialog. */
    static Dialog shownDialog() {
        // Downloads show a progress dialog first, and it would otherwise be the latest dialog.
        idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        // This is the standard message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Longer than any wait: Robolectric's looping player spins once it has looped for a while. */
    static void playAnyVideo() {
        // The second argument is the preparation delay, so prepare completes immediately.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void theHeaderShowsTheImageAndRelatedWallpapersPageInUntilAnEmptyPage() {
        DetailActivity activity = openDetail(101, 1);
        ImageView image = activity.headerView.findViewById(R.id.detailImage);
        idleUntil("the header image", () -> image.getDrawable() != null && image.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.headerView.findViewById(R.id.detailMiniImage).getVisibility());
        // Glide keeps its request on the view under this tag. The request's model field is the URL
        // it loads.
        Object request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertEquals(activity.wallpaper.getImageUrl(), ReflectionHelpers.getField(request, "model"));

        // There are at most 10 pages, so a list that never ends fails the asserts below instead of
        // looping forever.
        for (int page = 0; page < 10 && !activity.noMoreData; page++) {
            idleUntil("a page", () -> !activity.isLoading);
            activity.loadMore();
        }
        idleUntil("the last page", () -> !activity.isLoading);
        assertTrue(activity.noMoreData);
        // 45 related wallpapers at three to a row make 15 rows.
        assertEquals(45, activity.wallpapers.size());
        assertEquals(15, activity.adapter.getCount());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRelatedPageJoinsTheListOnTheMainThread() throws InterruptedException {
        DetailActivity activity = openDetail(101, 1);
        idleUntil("the first page", () -> !activity.isLoading);
        int shown = activity.wallpapers.size();
        activity.loadMore();
        // Joining the server's thread makes sure the page has been sent. The list must still be
        // unchanged because the main looper has not run yet.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("server-detail-more")) {
                thread.join();
            }
        }
        assertEquals(shown, activity.wallpapers.size());
        idleUntil("the next page", () -> !activity.isLoading);
        // The stub server sends 9 wallpapers per page.
        assertEquals(shown + 9, activity.wallpapers.size());
    }

    @Test
    public void withoutParamsTheScreenGoesBackToTheSplash() {
        DetailActivity activity = start(DetailActivity.class, new Intent());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoIsCachedBehindAProgressDialogAndPlaysMutedInALoop() throws InterruptedException {
        playAnyVideo();
        DetailActivity activity;
        // Holding the main queue keeps the download from finishing until the screen is laid out,
        // as a real download would be.
        synchronized (Looper.getMainLooper().getQueue()) {
            activity = openDetail(103, 2);
        }
        // Waits up to 100 × 30 ms = 3 s of real time. The loop gives up without failing, and the
        // idleUntil below then decides the test.
        for (int i = 0; i < 100 && !activity.handler.hasMessages(9); i++) {
            Thread.sleep(30);
        }
        idleUntil("the cached video", () -> !activity.progressDialog.isShowing());
        ScalableVideoView video = activity.headerView.findViewById(R.id.detailVideoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.mMediaPlayer.isLooping());
        assertTrue(video.mMediaPlayer.isPlaying());
        assertEquals(View.GONE, activity.headerView.findViewById(R.id.downloadBtn).getVisibility());
    }

    /** Serves a 2048-byte video: the first half at once, the rest once released. */
    static ServerSocket halfServedVideo(CountDownLatch release) throws IOException {
        // Port 0 takes any free port, and the socket listens on loopback only.
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> {
                        try (Socket connection = client) {
                            // One read of up to 4096 bytes takes the request, which is then
                            // ignored.
                            connection.getInputStream().read(new byte[4096]);
                            OutputStream out = connection.getOutputStream();
                            // Content-Length tells the client to expect 2048 bytes, so after the
                            // first 1024 the download is at 50%.
                            out.write("HTTP/1.0 200 OK\r\nContent-Length: 2048\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                            out.write(new byte[1024]);
                            out.flush();
                            // Blocks until the test calls countDown, leaving the file half
                            // written.
                            release.await();
                            out.write(new byte[1024]);
                        } catch (Exception ignored) {
                            // the client went away
                        }
                    }).start();
                } catch (IOException closed) {
                    // the test is over
                }
            }
        }).start();
        return socket;
    }

    /** Keeps the length of the file that a cache entry hands on, and the last percentage. */
    static class CachedLength implements LiveCacheListener {
        /**
         * A value of -1 means not finished yet. The fields are volatile because the download
         * thread writes them and the test thread reads them.
         */
        volatile long length = -1;
        volatile int percent = 0;

        @Override
        public void onError() {
        }

        @Override
        public void onFinished(String path, boolean downloaded) {
            length = new File(path).length();
        }

        @Override
        public void onProgress(int percent) {
            this.percent = percent;
        }
    }

    @Test
    public void aVideoStillDownloadingIsNotHandedToASecondRequest() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        try (ServerSocket socket = halfServedVideo(release)) {
            String url = "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/v/1.mp4";
            CachedLength first = new CachedLength();
            CachedLength second = new CachedLength();
            new LiveCacheEntry(RuntimeEnvironment.getApplication(), url, first);
            // Waits up to 5 s for 1024 of 2048 bytes to arrive.
            for (int i = 0; i < 500 && first.percent < 50; i++) {
                Thread.sleep(10);
            }
            assertEquals(50, first.percent);
            // The second entry for the same URL is made while the first is still downloading. Both
            // must end with all 2048 bytes, so the second must not receive the half-written file.
            new LiveCacheEntry(RuntimeEnvironment.getApplication(), url, second);
            release.countDown();
            for (int i = 0; i < 500 && (first.length < 0 || second.length < 0); i++) {
                Thread.sleep(10);
            }
            assertEquals(2048, first.length);
            assertEquals(2048, second.length);
        }
    }

    @Test
    public void aFailedVideoDownloadClosesTheScreen() {
        // Every file under this base URL is missing on the stub server, so the download fails.
        ZApplication.imageBaseUrl = server.baseUrl() + "/missing";
        DetailActivity activity = openDetail(103, 2);
        idleUntil("the screen to close", activity::isFinishing);
        assertEquals(activity.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAppliesTheDownloadedImageThenInvitesAReview() {
        AppConfig.reviewMode = 2;
        DetailActivity activity = openDetail(102, 1);
        activity.headerView.findViewById(R.id.setBtn).performClick();
        assertTrue(activity.progressDialog.isShowing());

        AlertDialog success = (AlertDialog) shownDialog();
        // Both the home screen and the lock screen get the image.
        assertNotNull(WallpaperManagerShadow.bitmaps.get(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(WallpaperManagerShadow.bitmaps.get(WallpaperManager.FLAG_LOCK));
        // filePath is where the downloaded image is kept.
        assertTrue(new File(activity.filePath).exists());
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog invite = (AlertDialog) shownDialog();
        assertEquals(activity.getString(R.string.invite_review), message(invite));
        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No review service runs here, so the request fails and the store page opens.
        Intent store = nextStarted();
        assertEquals("market://details?id=com.sr.lord.krishna", store.getDataString());
        assertEquals(999, activity.inviteCount);
    }

    @Test
    public void aFailedDownloadShowsTheFailToastAndKeepsNoFile() {
        ZApplication.imageBaseUrl = server.baseUrl() + "/missing";
        DetailActivity activity = openDetail(102, 1);
        activity.headerView.findViewById(R.id.setBtn).performClick();
        idleUntil("the fail toast", () -> activity.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        // A failed download leaves no partial file behind.
        assertFalse(new File(activity.filePath).exists());
    }

    @Test
    public void theInvitationStopsAfterThreeCancels() {
        AppConfig.reviewMode = 2;
        DetailActivity activity = openDetail(102, 1);
        for (int i = 0; i < 3; i++) {
            activity.showInviteReview("ActionSetSuccess");
            AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
            invite.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idleUntil("the cancel", () -> !invite.isShowing());
        }
        activity.showInviteReview("ActionSetSuccess");
        // Runs anything posted, so a dialog that was going to appear would be showing by now.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A freshly opened screen reads 3, so the count outlives the activity.
        assertEquals(3, openDetail(102, 1).inviteCount);
    }

    @Test
    public void setOnAVideoCopiesItAndOpensTheLiveWallpaperPickerWhoseAnswerShowsTheSuccess() {
        AppConfig.reviewMode = 2;
        playAnyVideo();
        // The video is copied to external storage, which needs the permission and mounted storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers an activity for the live wallpaper action, so the intent has somewhere to go.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "LiveWallpaperPicker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), picker);

        DetailActivity activity = openDetail(103, 2);
        idleUntil("the cached video", () -> !activity.progressDialog.isShowing());
        activity.headerView.findViewById(R.id.setBtn).performClick();

        Intent intent = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MWallpaperService.class.getName(), service.getClassName());
        // The file name includes the package name.
        assertTrue(new File(activity.getExternalFilesDir(null), "liveWallpaper_com.sr.lord.krishna.mp4").length() > 0);

        // Hands RESULT_OK back to the screen as the picker's answer.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        AlertDialog success = (AlertDialog) shownDialog();
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.invite_review), message(shownDialog()));
    }

    @Test
    public void theLiveWallpaperPlaysTheCopiedVideoMutedInALoopWhileVisible() throws Exception {
        playAnyVideo();
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "liveWallpaper_com.sr.lord.krishna.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        MWallpaperService service = Robolectric.setupService(MWallpaperService.class);
        MWallpaperService.VideoEngine engine = (MWallpaperService.VideoEngine) service.onCreateEngine();
        // Every holder method returns null. A method with a primitive return type would throw
        // NullPointerException, so only methods returning objects or void can be called on it.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SurfaceHolder.class}, (proxy, method, args) -> null);
        engine.onSurfaceCreated(holder);
        assertTrue(engine.player.isPlaying());
        assertTrue(engine.player.isLooping());
        engine.onVisibilityChanged(false);
        assertFalse(engine.player.isPlaying());
    }

    @Test
    public void downloadSavesTheImageToTheGallery() {
        DetailActivity activity = openDetail(104, 1);
        activity.headerView.findViewById(R.id.downloadBtn).performClick();
        assertEquals(activity.getString(R.string.save_success), message(shownDialog()));
        // This is the first insert made through the content resolver.
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("wallpaper-104.jpg", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    /** A gallery that creates no entry for an insert. */
    public static class RefusingGallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aGalleryThatCreatesNoEntryFailsTheSave() {
        // Registering it under MediaStore.AUTHORITY makes gallery inserts reach this provider.
        Robolectric.setupContentProvider(RefusingGallery.class, MediaStore.AUTHORITY);
        DetailActivity activity = openDetail(104, 1);
        activity.headerView.findViewById(R.id.downloadBtn).performClick();
        assertEquals(activity.getString(R.string.save_fail), message(shownDialog()));
    }

    @Test
    public void favouriteTogglesTheRowAndTheIconAndSurvivesReopening() {
        DetailActivity activity = openDetail(105, 1);
        View favorite = activity.headerView.findViewById(R.id.favorite);
        favorite.performClick();
        // The icon is read by reflection from the view's mIcon field.
        assertEquals(R.mipmap.favorite_full_icon, (int) ReflectionHelpers.getField(favorite, "mIcon"));
        assertEquals(1, favoriteRows(105));

        DetailActivity reopened = openDetail(105, 1);
        assertTrue(reopened.isFavorite);
        View favoriteAgain = reopened.headerView.findViewById(R.id.favorite);
        assertEquals(R.mipmap.favorite_full_icon, (int) ReflectionHelpers.getField(favoriteAgain, "mIcon"));
        favoriteAgain.performClick();
        assertEquals(R.mipmap.favorite_icon, (int) ReflectionHelpers.getField(favoriteAgain, "mIcon"));
        assertEquals(0, favoriteRows(105));
    }

    static int favoriteRows(int id) {
        // The _id column holds the wallpaper id, so the count is 0 or 1.
        try (Cursor cursor = new FavoriteDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("favorite_data", null, "_id=?", new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void theHiddenShareButtonSharesTheImageLink() {
        DetailActivity activity = openDetail(106, 1);
        View share = activity.headerView.findViewById(R.id.shareBtn);
        // The button is hidden but still handles clicks, which performClick reaches.
        assertEquals(View.GONE, share.getVisibility());
        share.performClick();
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.wallpaper.getImageUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLockedWallpaperAsksForTheRewardedAdFirst() {
        launchHome();
        // The rewarded ad loads while the home screen starts.
        idleUntil("a rewarded ad", AdManager::isRewardReady);
        DetailActivity activity = openDetail(107, 1);
        activity.headerView.findViewById(R.id.setBtn).performClick();
        // While the wallpaper is locked, no download starts.
        assertFalse(activity.progressDialog.isShowing());

        Dialog unlock = shownDialog();
        // The dialog's context wraps the screen itself.
        assertSame(activity, ((ContextWrapper) unlock.getContext()).getBaseContext());
        unlock.findViewById(R.id.btn_unlock_show).performClick();
        // A missing key reads as true, meaning locked. False means unlocked.
        idleUntil("the unlock", () -> !ZApplication.unlockStates.getBoolean("107", true));
        activity.headerView.findViewById(R.id.setBtn).performClick();
        assertTrue(activity.progressDialog.isShowing());
    }
}
