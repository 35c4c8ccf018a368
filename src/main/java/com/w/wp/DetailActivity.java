/*
 * Shows one wallpaper full screen as the header of a list that pages in related wallpapers below
 * it, and wires up the set, download and favorite buttons. Network callbacks, the video cache and
 * background tasks report back through the numbered messages of the main-thread handler, which
 * updates the list, the progress dialog and the success and failure dialogs. Image wallpapers are
 * shown with Glide and set by SetWallpaperTask from the file at filePath. Video wallpapers are
 * cached, played muted in the header and set through the system live-wallpaper picker. onStart
 * must run before tryShowUnlockDialog, because that dialog is built on AdManager's current
 * activity.
 */
package com.w.wp;

import wallpaper.ui.ActionClickListener;
import wallpaper.ui.WallpaperAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.sr.lord.krishna.R;
import com.w.wp.ui.MWallpaperService;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import androidx.core.app.ActivityCompat;

import config.AppConfig;

import ads.cache.AdItem;
import ads.cache.AdManager;
import ads.cache.ErrorLogger;
import ads.cache.FavoriteDbHelper;
import ads.cache.LiveCacheEntry;
import ads.cache.LiveCacheListener;
import core.ResultCallback;

import detail.DownloadThread;
import detail.FavoriteClickListener;
import detail.ShareClickListener;
import detail.StarLoadCompleteListener;
import detail.UnlockShowListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import json.JsonList;
import json.JsonMap;



import model.WallpaperItem;





public class DetailActivity extends AppCompatActivity {
    /**
     * Local file for this wallpaper, built in onCreate from the app files dir and the wallpaper
     * id. startDownload treats an existing file as a finished download, and SetWallpaperTask
     * decodes its bitmap from this path.
     */
    public String filePath;
    public WallpaperItem wallpaper;

    public WallpaperAdapter adapter;
    /**
     * Related wallpapers shown under the header. Its size is the start offset of the next loadMore
     * request, and it grows only through the handler's message 1.
     */
    public ArrayList wallpapers = new ArrayList();

    /**
     * Read once in onCreate from favorite_data, then used to pick the favorite button icon each
     * time the header is built.
     */
    public boolean isFavorite = false;

    public ProgressDialog progressDialog;
    public View headerView;
    public ListView listView;
    /**
     * The review dialog appears only while this is below 3. The value stays 999 unless reviewMode
     * is 2, when onCreate loads the stored count, so in other modes showInviteReview always falls
     * through to the ad scene.
     */
    public int inviteCount = 999;

    /**
     * True while the header is at the top of the list. The scroll listener clears it once the
     * first visible row moves past the header, and rebuilds the header when the list returns to
     * row 0.
     */
    public boolean canLoadMore = true;
    /**
     * Time of the last progress update forwarded from the video cache, so that at most one update
     * passes every 300 ms.
     */
    public long lastClickTime = 0;

    /**
     * Storage permissions that setLiveWallpaper and its permission dialog ask for with request
     * code 922.
     */
    public static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Hook run when an image wallpaper file is ready (message 3) or when request 923 returns. The
     * default instance below does nothing; the field is public, so other code can replace it.
     */
    public abstract class SetCallback {
        public abstract void onSetFinished();
    }

    public boolean headerInitialized = false;
    public SetCallback setCallback = new SetCallback() {
        @Override
        public void onSetFinished() {

        }
    };
    /**
     * Built with the no-argument constructor on the thread that creates the activity, so it is
     * bound to that looper and every case runs on the UI thread; the runOnUiThread wrappers below
     * therefore run at once. Exceptions are reported and swallowed, so one bad message cannot
     * crash the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Appends a loaded page. A null obj still refreshes the adapter.
                    case 1:
                        if (msg.obj != null) {
                            wallpapers.addAll((List) msg.obj);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Progress percent from the video cache. It is ignored once the activity is
                    // going away or the dialog has been dismissed, so a late update cannot touch a
                    // dead window.
                    case 2:
                        if (!isActivityGone(DetailActivity.this)) {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.setProgress(msg.arg1);
                                }
                            }
                        }
                        break;
                    // Image file ready, sent by startDownload when the file already exists. This
                    // case closes the dialog, logs the use, records in preferences that the user
                    // has set a wallpaper, then runs setCallback.
                    case 3:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActivityGone(DetailActivity.this)) {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                                ErrorLogger.logEvent("useWallpaper", "" + wallpaper.id);

                                // The static flag skips the preferences write once it has been
                                // recorded in this process.
                                if (!AppConfig.userWallpapersSet) {
                                    try {
                                        SharedPreferences pref = getSharedPreferences("IS_USER_WALLPAPERS", Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor preEditor = pref.edit();
                                        preEditor.putBoolean("IS_USER_WALLPAPERS", true);
                                        preEditor.apply();
                                    } catch (Exception e) {
                                        ErrorLogger.report(e);
                                    }
                                    AppConfig.userWallpapersSet = true;
                                }
                                if (setCallback != null) {
                                    setCallback.onSetFinished();
                                }
                            }
                        });
                        break;
                    // Failure path: closes the dialog and shows a toast, but keeps the activity
                    // open, unlike case 20.
                    case 4:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActivityGone(DetailActivity.this)) {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }

                                Toast.makeText(DetailActivity.this, R.string.download_fail, Toast.LENGTH_LONG).show();
                            }
                        });
                        break;
                    // Sent by the video cache's onFinished when isThread is set. It closes the
                    // dialog and rebuilds the header, which starts a new cache entry for the same
                    // URL.
                    case 9:
                        // 视频下载完成
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActivityGone(DetailActivity.this)) {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                                initHeaderView();
                            }
                        });

                        break;
                    // Sent by SetWallpaperTask on success.
                    case 10:
                        showSetSuccess();
                        break;
                    // The video could not be cached, so the detail screen has nothing to show and
                    // closes.
                    case 20:
                        Toast.makeText(DetailActivity.this, R.string.download_fail, Toast.LENGTH_LONG).show();
                        finish();
                        break;
                }
            } catch (Exception e) {
                ErrorLogger.report(e);
                e.printStackTrace();
            }
        }
    };

    /**
     * Called after a successful set. Yes stores 999, so the dialog never returns. Cancel
     * increments and stores the count: a stored 0 becomes 1, 2 and 3 after three cancels, and
     * after that each set goes to the ad scene instead. Both buttons write the key that onCreate
     * reads.
     */
    public final void showInviteReview(String defaultAction) {
        if (DetailActivity.this.inviteCount < 3) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DetailActivity.this);
            builder.setMessage(R.string.invite_review);
            DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdManager.logEvent("inviteReviewYes");
                    inviteCount = 999;

                    try {
                        SharedPreferences pref = DetailActivity.this.getSharedPreferences("invite_review_tag", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor preEditor = pref.edit();
                        preEditor.putInt("invite_review_tag", inviteCount);
                        preEditor.apply();
                    } catch (Exception e) {
                    }

                    try {
                        showStarImage();
                    } catch (Exception e) {
                        ErrorLogger.report(e);
                    }
                }
            };
            builder.setPositiveButton(R.string.give_us_5_star, yesListener);

            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdManager.logEvent("inviteReviewCancel");
                    DetailActivity.this.inviteCount++;

                    try {
                        SharedPreferences pref = DetailActivity.this.getSharedPreferences("invite_review_tag", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor preEditor = pref.edit();
                        preEditor.putInt("invite_review_tag", inviteCount);
                        preEditor.apply();
                    } catch (Exception e) {
                    }
                }
            };
            builder.setNegativeButton(R.string.cancel, cancelListener);
            AdManager.logEvent("inviteReview");
            if (!isFinishing()) {
                builder.show();
            }
        } else {
            AdManager.tryShowScene(defaultAction);
        }
    }


    /**
     * Opens this app's Play Store page. setPackage limits the intent to the Play Store app, and if
     * no activity can handle it the exception is reported instead of crashing.
     */
    public final void openMarket() {
        try {
            String packageName = getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Guards for loadMore. isLoading blocks overlapping requests, and noMoreData stops paging
     * after the first empty page for the rest of this activity's life.
     */
    public boolean isLoading = false;
    public boolean noMoreData = false;

    /**
     * Requests the next page of wallpapers related to this one, starting at the count already
     * shown; with 40 items loaded it asks for start 40. onCreate calls it once, and the scroll
     * listener calls it again each time the last row is visible.
     */
    public final void loadMore() {
        if (isLoading) return;
        if (noMoreData) return;

        isLoading = true;

        HashMap<String, Object> params = new HashMap<>();
        params.put("start", wallpapers.size());
        params.put("wid", this.wallpaper.id);

        ErrorLogger.request("detail-more", params, new ResultCallback() {
            @Override
            public void onResult(JsonMap result) {
                JsonList list = result.getJsonList("list");
                // An empty page ends paging for good; it is not retried.
                if (list.size() == 0) {
                    noMoreData = true;
                } else {
                    ArrayList page = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        WallpaperItem item = new WallpaperItem(list.getJsonMap(i));
                        page.add(item);
                    }
                    // The page joins the list through the handler, on the UI thread, where the
                    // adapter is notified.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = page;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onComplete() {
                // Cleared in onComplete so a failed request does not block later loads; through the
                // handler too, so that the next load counts this page.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                    }
                });
            }
        }, 0);
    }

    /**
     * Checked before touching dialogs from async callbacks, because a destroyed or finishing
     * activity's window may already be gone.
     */
    public static boolean isActivityGone(DetailActivity activity) {
        return activity.isDestroyed() || activity.isFinishing();
    }


    @Override
    public final void onStart() {
        super.onStart();
        // tryShowUnlockDialog builds its dialog on this static reference, so it is pointed at this
        // screen again each time the screen comes to the foreground.
        AdManager.activity = this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent2 = getIntent();
        Bundle params = intent2.getBundleExtra("params");
        // Without the params bundle there is no wallpaper to show, so the app restarts from the
        // splash screen. The return keeps the rest of onCreate from running with a null wallpaper.
        if (params == null) {
            Intent intent = new Intent(DetailActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        wallpaper = (WallpaperItem) params.getSerializable("wallPaper");

        // For example, wallpaper id 42 gives <filesDir>/tmp-w-42, one file per wallpaper that
        // startDownload reuses on later visits.
        filePath = getFilesDir() + "/tmp-w-" + wallpaper.id;

        Window window = getWindow();
        // Translucent status and navigation bars let content draw under them. That is why the
        // list, the header image and the back button add statusBarHeight below.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        // Favorite state comes from a synchronous query on favorite_data by _id. The cursor and
        // the database are closed before the layout is set.
        FavoriteDbHelper mOpenHelper = new FavoriteDbHelper(this);
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cur = db.query("favorite_data", new String[]{"_id"}, "_id=?", new String[]{String.valueOf(wallpaper.id)}, null, null, null);
        isFavorite = cur.getCount() > 0;

        Log.i("DetailActivity", "isFavorite:" + isFavorite);
        cur.close();
        db.close();

        setContentView(R.layout.activity_detail);
        listView = (ListView) findViewById(R.id.detailListView);

        // One dialog instance serves both video caching and image downloads, so each use resets
        // its progress, title, style and max before show.
        progressDialog = new ProgressDialog(DetailActivity.this);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar);
        progressDialog.setProgressDrawable(drawable);


        // Built before the adapter is set, because older Android versions reject addHeaderView
        // after setAdapter.
        initHeaderView();


        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ZApplication.screenWidth;
        // The height covers the screen plus the status bar that the list draws under.
        layoutParams.height = ZApplication.screenHeight + ZApplication.statusBarHeight + 0;
        listView.setLayoutParams(layoutParams);


        adapter = new WallpaperAdapter(DetailActivity.this, wallpapers);
        adapter.eventName = "DetailReplaceDetail";
        adapter.cacheKey = "BL";
        adapter.closeAfterOpen = true;
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("onScroll", firstVisibleItem + ":" + visibleItemCount + ":" + totalItemCount);

                // Scrolling down makes firstVisibleItem 1, which clears canLoadMore. Scrolling
                // back to 0 rebuilds the header and sets the flag again, so the header is rebuilt
                // once per return to the top, not on every scroll event.
                if (!canLoadMore) {
                    if (firstVisibleItem == 0) {
                        initHeaderView();
                        canLoadMore = true;

                    }
                } else {
                    if (firstVisibleItem > 0) {
                        canLoadMore = false;
                    }
                }

                // Asks for the next page when the last row is visible. loadMore's own guards drop
                // the repeated calls this fires while the list rests at the bottom.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    loadMore();
                }
            }
        });

        // The first page loads at once rather than waiting for a scroll event.
        loadMore();


        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(wallpaper.id));
        AdManager.logFirebaseEvent("detailShow", bundle);

        // Only in review mode 2 does the stored count replace 999, which enables
        // showInviteReview's dialog.
        if (AppConfig.reviewMode == 2) {
            SharedPreferences preferences = DetailActivity.this.getSharedPreferences("invite_review_tag", Activity.MODE_PRIVATE);
            inviteCount = preferences.getInt("invite_review_tag", 0);
        }

        ErrorLogger.logScreen("screenDetail");
        ErrorLogger.logEvent("viewWallpaper", "" + wallpaper.id);
    }

    /**
     * The callback is installed before tryShowScene, so a shown ad finishes the activity from
     * onShowRequested. If no ad is shown, the activity finishes at once.
     */
    public final void handleBack() {
        AdManager.fullScreenCallback = new ad.mediation.AdManager.LoadCallback() {
            @Override
            public void onShowRequested() {
                finish();
            }
        };
        if (!AdManager.tryShowScene("BackDetail")) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a fresh header on each call and replaces the old one, so it can run again from the
     * scroll listener and from message 9 without stacking headers. Type 1 loads a thumbnail and a
     * full image. Type 2 shows the progress dialog and starts a LiveCacheEntry. Any other type
     * gets only the buttons.
     */
    public final void initHeaderView() {
        Log.i("initHeaderView", "initHeaderView");
        if (this.headerView != null) {
            this.listView.removeHeaderView(this.headerView);
        }

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.headerView = mInflater.inflate(R.layout.detail_header, null);

        // backBtn
        ImageButton backBtn = (ImageButton) this.headerView.findViewById(R.id.backBtn);
        ViewGroup.MarginLayoutParams backBtnParams = (ViewGroup.MarginLayoutParams) backBtn.getLayoutParams();
        // Added to the freshly inflated margin, so the shift applies once per header and does not
        // build up across rebuilds.
        backBtnParams.topMargin = backBtnParams.topMargin + ZApplication.statusBarHeight;
        backBtn.setLayoutParams(backBtnParams);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });


        ImageView detailImage = (ImageView) this.headerView.findViewById(R.id.detailImage);
        ImageView miniImage = (ImageView) this.headerView.findViewById(R.id.detailMiniImage);
        ScalableVideoView videoView = (ScalableVideoView) this.headerView.findViewById(R.id.detailVideoView);


        // Taller than the display by 5 px plus the status bar; for example, a 1920 px display with
        // a 63 px bar gives 1920 + 5 + 63 = 1988.
        int height = getResources().getDisplayMetrics().heightPixels + 5 + ZApplication.statusBarHeight;
        int width = getResources().getDisplayMetrics().widthPixels;
        if (wallpaper.type == 1) {
            final ViewGroup.LayoutParams imageLayoutParams = detailImage.getLayoutParams();
            imageLayoutParams.width = width;
            imageLayoutParams.height = height;
            detailImage.setLayoutParams(imageLayoutParams);

            final ViewGroup.LayoutParams miniImageLayoutParams = miniImage.getLayoutParams();
            miniImageLayoutParams.width = width;
            miniImageLayoutParams.height = height;
            miniImage.setLayoutParams(miniImageLayoutParams);
            miniImage.setVisibility(View.VISIBLE);

            // The thumbnail goes into miniImage and the full image into detailImage, at the same
            // size. ImageLoadListener swaps which one is visible when the full image is ready.
            Glide.with(this).load(wallpaper.getThumbUrl()).centerCrop().override(width, height)
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(miniImage);

            // Both requests share size, crop and disk cache strategy, so the thumbnail fills the
            // same area that the full image will.
            Glide.with(this).load(wallpaper.getImageUrl()).centerCrop().override(width, height)
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new ImageLoadListener(miniImage, detailImage)).into(detailImage);

        } else if (wallpaper.type == 2) {
            videoView.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();
            videoLayoutParams.width = width;
            videoLayoutParams.height = height;
            videoView.setLayoutParams(videoLayoutParams);
            // 开始播放.


            Log.i("Detail", wallpaper.getVideoUrl());
            // Cacher
            progressDialog.setProgress(0);
            progressDialog.setTitle(getResources().getText(R.string.downloading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // The dialog stays up until onFinished closes it, either directly or through message
            // 9.
            progressDialog.show();

            LiveCacheEntry entry = new LiveCacheEntry(DetailActivity.this, wallpaper.getVideoUrl(), new LiveCacheListener() {
                @Override
                public void onProgress(int percent) {
                    long newTime = System.currentTimeMillis();
                    // Updates less than 300 ms after the last forwarded one are dropped. Updates
                    // at 1000, 1100 and 1350 ms forward 1000 and 1350; the first update always
                    // passes, because lastClickTime starts at 0.
                    if (newTime - lastClickTime < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = percent;

                    handler.sendMessage(message);
                }

                @Override
                public void onFinished(String fileName, boolean isThread) {

                    // Looked up from the current headerView, which may be a newer header than the
                    // one that started this entry.
                    ScalableVideoView videoView = (ScalableVideoView) headerView.findViewById(R.id.detailVideoView);

                    try {
                        videoView.setDataSource(fileName);
                        // Muted and looped. prepareAsync returns at once, and
                        // VideoPreparedListener starts playback when the player is ready.
                        videoView.mMediaPlayer.setVolume(0.0F, 0.0F);
                        videoView.setLooping(true);
                        videoView.setScalableType(ScalableType.CENTER_CROP);
                        videoView.setOnErrorListener(new VideoErrorListener());
                        videoView.mMediaPlayer.setOnPreparedListener(new VideoPreparedListener());
                        videoView.mMediaPlayer.prepareAsync();

                        // With isThread set, message 9 closes the dialog and rebuilds the header.
                        // Otherwise only the dialog is closed, on the UI thread.
                        if (isThread) {
                            Message message = new Message();
                            message.what = 9;
                            handler.sendMessage(message);
                            Log.i("isThread", "isThread");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && !isActivityGone(DetailActivity.this)) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }


                    } catch (Exception e) {
                        ErrorLogger.report(e);
                        Log.e("LiveWallpaperCache", e.toString());
                    }
                }

                @Override
                public void onError() {
                    // Message 20 shows the failure toast and closes the screen.
                    Message message = new Message();
                    message.what = 20;
                    handler.sendMessage(message);
                }
            });
        }


        FloatingActionsMenu multipleActions = (FloatingActionsMenu) this.headerView.findViewById(R.id.multiple_actions);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) multipleActions.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Margins are in pixels, so the menu sits 45 px from the bottom-right corner at any
        // density.
        layoutParams.rightMargin = 45;
        layoutParams.bottomMargin = 45;
        multipleActions.setLayoutParams(layoutParams);

        View metaView = this.headerView;
        metaView.findViewById(R.id.shareBtn).setOnClickListener(new ShareClickListener(DetailActivity.this));
        // The share listener is attached, but the button is hidden.
        metaView.findViewById(R.id.shareBtn).setVisibility(View.GONE);
        metaView.findViewById(R.id.setBtn).setOnClickListener(new SetClickListener(DetailActivity.this));


        // Download applies only to image wallpapers. For other types the button is hidden, yet it
        // still gets its listener on the next line.
        if (wallpaper.type != 1) {
            metaView.findViewById(R.id.downloadBtn).setVisibility(View.GONE);
        }
        metaView.findViewById(R.id.downloadBtn).setOnClickListener(new DownloadClickListener(DetailActivity.this));

        // favorite
        metaView.findViewById(R.id.favorite).setOnClickListener(new FavoriteClickListener(DetailActivity.this));
        ((FloatingActionButton) metaView.findViewById(R.id.favorite)).setIcon(isFavorite ? R.mipmap.favorite_full_icon : R.mipmap.favorite_icon);


        // Added last, so the header is attached with all its listeners and icons in place.
        this.listView.addHeaderView(this.headerView);
    }

    /**
     * Runs when the user agrees in showInviteReview. It loads the star image into the activity's
     * own star_img view, not the header, then starts the in-app review flow;
     * StarLoadCompleteListener receives the star layout and the manager to act on the result.
     */
    @SuppressLint("ResourceType")
    public final void showStarImage() {

        LinearLayout starImgLayout = (LinearLayout) DetailActivity.this.findViewById(R.id.star_img_box);
        ImageView starImg = (ImageView) DetailActivity.this.findViewById(R.id.star_img);

        RequestManager requestManager = Glide.with(DetailActivity.this);
        Integer starResId = R.mipmap.give_star;
        // Passing the theme lets a themed drawable resolve against this activity's theme.
        RequestBuilder<Drawable> themedRequest = requestManager.load(starResId).theme(getTheme());

        // The signature combines the app version (cached per package) with the current night mode.
        themedRequest.signature(AndroidResourceSignature.obtain(DetailActivity.this)).centerCrop().into(starImg);

        Context context = getApplicationContext();
        // Falls back to the activity when there is no application context.
        if (context == null) {
            context = DetailActivity.this;
        }
        ReviewManager manager = ReviewManagerFactory.create(context);
        manager.requestReviewFlow().addOnCompleteListener(new StarLoadCompleteListener(DetailActivity.this, starImgLayout, manager));
    }


    /**
     * Image path. If filePath already exists, the wallpaper counts as downloaded and message 3
     * follows at once. Otherwise the progress dialog is reset and shown, and DownloadThread takes
     * over. A failing exists check counts as a missing file.
     */
    public static void startDownload(DetailActivity activity) {
        final String fileName = activity.filePath;

        boolean fileExists;
        try {
            fileExists = new File(fileName).exists();
        } catch (Exception e) {
            fileExists = false;
        }

        if (fileExists) {
            Message message = new Message();
            message.what = 3;
            activity.handler.sendMessage(message);
        } else {
            // Cacher
            activity.progressDialog.setProgress(0);
            activity.progressDialog.setTitle(activity.getResources().getText(R.string.downloading));
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setMax(100);
            activity.progressDialog.show();


            new DownloadThread(activity).start();
        }
    }

    /**
     * Live wallpaper path. Without storage permission, the first call asks for it once with code
     * 922. onRequestPermissionsResult then calls back here, and since permissionRequested is now
     * set, the second call goes on whether or not the permission was granted. With external
     * storage mounted, the video is cached and copied to the external files dir, then the picker
     * opens for MWallpaperService. Otherwise a dialog asks for the permission.
     */
    public final void setLiveWallpaper() {
        try {
            Log.i("DetailActivity", "setLiveWallpaper");

            // 0 is PackageManager.PERMISSION_GRANTED, so any other value means not granted.
            int storagePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if ((storagePermission != 0) && !permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(
                        DetailActivity.this,
                        DetailActivity.permissions,
                        922
                );
                Log.i("DetailActivity", "storagePermission:" + storagePermission);
            } else {

                Log.i("DetailActivity", "okquanx");
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    // The progress and error callbacks below are empty, so this path shows no
                    // progress dialog.
                    Log.i("DetailActivity", "ok2");
                    // Cacher
                    LiveCacheEntry entry = new LiveCacheEntry(DetailActivity.this, wallpaper.getVideoUrl(), new LiveCacheListener() {

                        @Override
                        public void onProgress(int percent) {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onFinished(String fileName, boolean isThread) {
                            try {
                                // The target name is fixed per package, so each set overwrites the
                                // single copy when FileOutputStream truncates it.
                                Log.i("DetailActivity", "cacheFile:" + fileName + ",saveTo:" + getExternalFilesDir(null) + "/liveWallpaper_" + AppConfig.packageName + ".mp4");
                                // copy File
                                FileInputStream inStream = new FileInputStream(fileName);
                                FileOutputStream outStream = new FileOutputStream(getExternalFilesDir(null) + "/liveWallpaper_" + AppConfig.packageName + ".mp4");
                                byte[] buffer = new byte[1024];
                                int length;

                                // Copies in 1024-byte chunks until read returns -1 at the end of
                                // the file.
                                while ((length = inStream.read(buffer)) != -1) {
                                    outStream.write(buffer, 0, length);
                                }

                                inStream.close();
                                outStream.flush();
                                outStream.close();
                            } catch (IOException e) {
                                ErrorLogger.report(e);
                                Log.i("DetailActivityCopyFile", e.toString());
                                e.printStackTrace();
                            }

                            // The picker opens even if the copy threw, because the IOException is
                            // only reported.
                            Intent intent = new Intent();
                            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext().getPackageName(), MWallpaperService.class.getCanonicalName()));
                            // resolveActivity catches devices without a live-wallpaper picker,
                            // which get the unsupported toast instead. A result for code 123 leads
                            // to showSetSuccess.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intent, 123);
                            } else {
                                Toast.makeText(DetailActivity.this, R.string.unsupported, Toast.LENGTH_LONG).show();
                                ErrorLogger.report(new Exception("SET LIVE UNSUPPORTED"));
                            }
                        }
                    });
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("PERMISSION GRANT FAILED");
                    builder.setMessage("Please grant permission to continue your action!");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // While Android will still show the prompt, it asks again. After the
                            // user chooses not to be asked again, only the app's settings screen
                            // can grant the permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(DetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(DetailActivity.this, DetailActivity.permissions, 922);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", AppConfig.packageName, null));
                                startActivity(intent);
                            }
                        }
                    });
                    if (!isFinishing()) {
                        builder.show();
                    }
                }
            }

        } catch (Exception e) {
            ErrorLogger.report(e);
            Log.i("DetailActivity", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Limits the automatic permission request to once per activity instance; after that,
     * setLiveWallpaper proceeds without asking.
     */
    public boolean permissionRequested = false;

    /**
     * Logs the set to Firebase and shows a success dialog whose Ok button moves on to
     * showInviteReview with the ActionSetSuccess scene.
     */
    public final void showSetSuccess() {

        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(wallpaper.id));

        AdManager.logFirebaseEvent("detailSetSuccess", bundle);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.set_success);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showInviteReview("ActionSetSuccess");
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 922 resumes setLiveWallpaper after the permission prompt, 923 runs setCallback, and any
        // other code only reaches super.
        switch (requestCode) {
            case 923:
                setCallback.onSetFinished();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 922:
                setLiveWallpaper();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the live-wallpaper picker's answer.
        if (requestCode == 123) {
            showSetSuccess();
        }
    }

    /**
     * Returns true when the unlock path takes over: the wallpaper is locked, and a rewarded ad is
     * either ready or has an item in status 614. A missing key in unlockStates counts as locked,
     * while a NullPointerException here leaves it unlocked. True is returned even when the dialog
     * is skipped because AdManager's activity is gone.
     */
    public static boolean tryShowUnlockDialog(DetailActivity activity) {
        WallpaperItem item = activity.wallpaper;

        boolean isLock = false;

        try {
            isLock = ZApplication.unlockStates.getBoolean(String.valueOf(item.id), true);
        } catch (NullPointerException e) {
        }

        if (!isLock) {
            return false;
        }

        if (!AdManager.isRewardReady()) {

            // without a ready reward, the dialog is only offered while an ad with status 614 exists
            boolean isAdLoading = false;
            for (int i = 0; i < AdManager.adItems.size(); i++) {
                AdItem adItem = (AdItem) AdManager.adItems.get(i);
                if (614 == adItem.status) {
                    isAdLoading = true;
                    break;
                }
            }
            if (!isAdLoading) {
                return false;
            }
        }

        // The dialog uses AdManager's current activity, which onStart sets to the detail screen.
        Activity context = AdManager.activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        final View unlockWallpaperDialogLayout = inflater.inflate(R.layout.unlock_wallpaper_dialog_layout, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(unlockWallpaperDialogLayout);
        final AlertDialog dialog = builder.create();

        // show
        Button unlockShowBtn = (Button) unlockWallpaperDialogLayout.findViewById(R.id.btn_unlock_show);
        // The show button gets the wallpaper's activity, the dialog's context and the dialog
        // itself.
        unlockShowBtn.setOnClickListener(new UnlockShowListener(activity, context, dialog));

        // close
        View btnClose = unlockWallpaperDialogLayout.findViewById(R.id.btn_unlock_close);
        btnClose.setOnClickListener(new ActionClickListener(dialog, context, 1));

        if (!context.isDestroyed() && !context.isFinishing()) {
            dialog.show();
        }
        return true;
    }

    /**
     * Sets the bitmap from filePath off the UI thread. A type above 0 is passed straight through
     * as WallpaperManager's which flag. A type of 0 or below sets the lock screen and the home
     * screen in two separate calls.
     */
    public final class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {

        public int type;

        public SetWallpaperTask(int type) {
            this.type = type;
        }

        @Override
        public final Boolean doInBackground(Void... arg0) {
            try {
                WallpaperManager wallmanager = WallpaperManager.getInstance(DetailActivity.this);
                Bitmap wallpaperBitmap = BitmapFactory.decodeFile(filePath);
                if (this.type > 0) {
                    wallmanager.setBitmap(wallpaperBitmap, null, true, this.type);
                } else {
                    wallmanager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    wallmanager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                }


                // Any exception from decoding or setting becomes false, which makes onPostExecute
                // show the unsupported toast.
                return true;
            } catch (Exception e) {
                ErrorLogger.report(e);
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Runs on the UI thread. Success goes through message 10, so showSetSuccess runs from the
         * handler, the same way as on the live-wallpaper path.
         */
        @Override
        public final void onPostExecute(Boolean result) {
            if (result) {
                Message message = new Message();
                message.what = 10;
                DetailActivity.this.handler.sendMessage(message);
            } else {
                Toast.makeText(DetailActivity.this, R.string.unsupported, Toast.LENGTH_LONG).show();
            }
        }
    }
}
