/*
 * Shows WallpaperItem thumbnails three per row, with an extra slot under each row that may hold a
 * cached banner, a row of three inner ad cells, or a rate prompt. getCount and getView take sizes
 * from a snapshot list that notifyDataSetChanged refills, while getItem reads the list given to
 * the superclass. Cell clicks go to ActionClickListener with action 2, and openDetail opens the
 * detail screen. Banner and inner ad views are cached per row index, so they are reused when the
 * list rebinds rows. openStore and saveInviteCount raise a stored counter, and once that counter
 * is above 5 the prompt no longer shows.
 */
package wallpaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sr.lord.krishna.R;
import com.w.wp.DetailActivity;
import com.w.wp.ZApplication;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import json.JsonMap;

import ads.cache.AdManager;
import ads.cache.ErrorLogger;
import ads.cache.InnerAdClickListener;
import ads.cache.InnerAdHelper;
import ad.mediation.BannerAd;
import model.WallpaperItem;

public final class WallpaperAdapter extends ArrayAdapter<WallpaperItem> {
    public Context context;
    public int layoutRes;
    /**
     * Snapshot of sourceItems used for row counts and bounds; it is refilled only by
     * notifyDataSetChanged, so changes to the source list show after that call.
     */
    public ArrayList<WallpaperItem> displayItems = new ArrayList<WallpaperItem>();
    public List<WallpaperItem> sourceItems = null;
    /**
     * Shared by every instance and rewritten by each constructor: a third of the screen width,
     * with itemHeight chosen to keep the screen's aspect ratio.
     */
    public static int itemWidth;
    public static int itemHeight;
    /**
     * When set, openDetail finishes the host activity after launching the detail screen.
     */
    public boolean closeAfterOpen = false;
    /**
     * Sent as the position value of the impression event in openDetail.
     */
    public String position;
    /**
     * Scene name passed to AdManager.tryShowScene on each openDetail.
     */
    public String eventName;
    /**
     * Banner per row index string, kept so the same banner view is reused each time that row is
     * bound.
     */
    public final HashMap<String, BannerAd> pageCache = new HashMap<String, ad.mediation.BannerAd>();
    /**
     * Inner ad container per row index string. A null stored after a failed or disabled build
     * reads back like a missing entry, so the build is tried again on the next bind.
     */
    public final HashMap<String, View> innerAdViews = new HashMap<String, View>();
    /**
     * Ids already counted as shown; set semantics let each id reach AdManager.shownIds at most
     * once per adapter.
     */
    public final HashSet<Integer> seenIds = new HashSet<Integer>();
    /**
     * Key into BannerAd.config; while it is null, no row gets a banner.
     */
    public String cacheKey;

    // views of one list row holding three wallpaper cells
    public static final class RowHolder {
        public ArrayList<ImageView> images = new ArrayList<ImageView>();
        public ArrayList<TextView> tips = new ArrayList<TextView>();
        public LinearLayout adContainer;
        public ViewGroup rowContainer;
    }

    /**
     * Row index that first showed the rate prompt, or -1 before any row has shown it.
     */
    public int reviewRowPosition = -1;
    /**
     * Read from and saved to the invite_review_tag preference; the prompt shows only while this is
     * at most 5.
     */
    public int inviteCount = 0;


    /**
     * Its urlParams map receives the id list of each inner ad row built in getView.
     */
    public final InnerAdHelper adManager = new InnerAdHelper();

    public WallpaperAdapter(Context context, List<WallpaperItem> items) {
        super(context, R.layout.wallpaper_list_row, items);
        this.context = context;
        this.sourceItems = items;
        this.displayItems.addAll(items);
        this.layoutRes = R.layout.wallpaper_list_row;
        itemWidth = ZApplication.screenWidth / 3;
        // For a 1080 by 1920 screen the width is 360 and the height is 360 / 1080 × 1920 = 640;
        // dividing in double keeps the ratio from truncating to 0.
        itemHeight = (int) ((((double) itemWidth) / ((double) ZApplication.screenWidth)) * ZApplication.screenHeight);
        new AdapterRefreshHandler(this);
        // The counter defaults to 0 when nothing has been saved yet.
        this.inviteCount = context.getSharedPreferences("invite_review_tag", 0)
                .getInt("invite_review_tag", 0);
    }

    @Override
    public final void notifyDataSetChanged() {
        // The snapshot is refilled before the superclass call, so the list sees the new size when
        // it calls getCount again.
        this.displayItems.clear();
        this.displayItems.addAll(sourceItems);
        super.notifyDataSetChanged();
    }

    /**
     * Logs the impression when enabled, records the click, requests the scene ad, then opens
     * DetailActivity with the whole item serialized under wallPaper inside the params bundle.
     */
    public final void openDetail(WallpaperItem item) {

        if (AppConfig.logImpressions) {
            Bundle impression = new Bundle();
            impression.putString("position", position);
            impression.putString("id", String.valueOf(item.id));
            AdManager.logFirebaseEvent("impressionsClick", impression);
        }

        int i = item.id;
        if (AppConfig.trackClicks) {
            AdManager.clickedIds.add(Integer.valueOf(i));
        }
        AdManager.tryShowScene(eventName);

        Intent intent = new Intent(getContext(), DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallPaper", item);
        intent.putExtra("params", bundle);
        context.startActivity(intent);

        // Finishing comes after startActivity has been requested; a context that is not an
        // AppCompatActivity stays open.
        if (this.closeAfterOpen && (context instanceof AppCompatActivity)) {
            ((AppCompatActivity) context).finish();
        }
    }

    @Override
    public final int getCount() {
        // Rounds up: 7 items give 7 / 3 = 2, plus 1 for the remainder, so 3 rows; 9 items give
        // exactly 3.
        if ((this.displayItems.size() % 3) > 0) {
            return (this.displayItems.size() / 3) + 1;
        }
        return this.displayItems.size() / 3;
    }

    @Override
    public final View getView(int index, View view, ViewGroup listParent) {
        final RowHolder holder;
        View row;
        final int rowIndex = index;

        // A new row builds its three fixed-size cells once and keeps their views in a RowHolder
        // tag. A recycled row reuses those views, so each cell's visibility, image and listener
        // are set again below.
        if (view == null) {
            row = LayoutInflater.from(listParent.getContext()).inflate(this.layoutRes, listParent, false);
            holder = new RowHolder();
            holder.rowContainer = row.findViewById(R.id.row);
            holder.adContainer = row.findViewById(R.id.afterContent);
            for (int i = 0; i < 3; i++) {
                View cell = LayoutInflater.from(row.getContext()).inflate(R.layout.wallpaper_list_item_live, listParent, false);
                ViewGroup.LayoutParams params = cell.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                cell.setLayoutParams(params);
                holder.tips.add(i, (TextView) cell.findViewById(R.id.tipsView));
                holder.images.add(i, (ImageView) cell.findViewById(R.id.itemImage));
                holder.rowContainer.addView(cell);
            }
            row.setTag(holder);
        } else {
            row = view;
            holder = (RowHolder) view.getTag();
        }
        for (int cellIndex = 0; cellIndex < 3; cellIndex++) {
            // Row 2 shows items 6, 7 and 8.
            int wallpaperIndex = (rowIndex * 3) + cellIndex;
            if (wallpaperIndex > this.displayItems.size() - 1) {
                // Empty slots in the last row hide the image and the tips view.
                holder.images.get(cellIndex).setVisibility(View.GONE);
                holder.tips.get(cellIndex).setVisibility(View.GONE);
            } else {
                holder.images.get(cellIndex).setVisibility(View.VISIBLE);
                try {
                    // The try keeps one failing item from stopping the rest of the row; the error
                    // is logged.
                    final WallpaperItem wallpaper = getItem(wallpaperIndex);
                    // type 1 is a still image, type 2 an animated one
                    if (wallpaper.type == 1) {
                        holder.tips.get(cellIndex).setVisibility(View.GONE);
                        // The thumbnail is cropped and sized to the cell and kept in the disk
                        // cache.
                        Glide.with(holder.images.get(cellIndex).getContext()).load(wallpaper.getThumbUrl()).centerCrop().override(itemWidth, itemHeight).dontAnimate().downsample(DownsampleStrategy.CENTER_OUTSIDE).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.images.get(cellIndex));
                    } else if (wallpaper.type == 2) {
                        holder.tips.get(cellIndex).setVisibility(View.VISIBLE);
                        // Animated items load the URL formed by adding -320.gif to the item's gif
                        // prefix, and the tips view is shown.
                        Glide.with(holder.images.get(cellIndex).getContext()).load(wallpaper.getGifPrefix() + "-320.gif").dontAnimate().into(holder.images.get(cellIndex));
                    }
                    // Action 2 of ActionClickListener gets this adapter and the wallpaper; other types get a click
                    // listener but no image load.
                    holder.images.get(cellIndex).setOnClickListener(new ActionClickListener(this,wallpaper,2));
                    // Each wallpaper shown counts once towards the next shown-ids report.
                    if (AppConfig.logImpressions && seenIds.add(wallpaper.id)) {
                        AdManager.shownIds.add(wallpaper.id);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        }
        String key = String.valueOf(rowIndex);
        // A recycled row may still hold another row's ad or prompt, so the slot is emptied before
        // deciding what goes in it.
        holder.adContainer.removeAllViews();

        // A row gets a banner when BannerAd.config has an entry for cacheKey that lists this row
        // index as a string key; any exception during the check counts as no banner.
        boolean canAdCache = false;
        try {
            if (this.cacheKey != null) {
                if (BannerAd.config.containsKey(this.cacheKey) && BannerAd.config.getJsonMap(this.cacheKey).containsKey("" + rowIndex)) {
                    canAdCache = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (canAdCache) {
            BannerAd banner = pageCache.get(key);
            if (banner == null) {
                banner = new BannerAd(rowIndex, this.cacheKey);
                pageCache.put(key, banner);
            }

            // A view can have only one parent, so the cached banner is detached from the row that
            // last held it before it is added here.
            if (banner.getBanner() != null) {
                ViewParent parent = banner.getBanner().getParent();
                if (parent != null) {
                    ((LinearLayout) parent).removeView(banner.getBanner());
                }
                holder.adContainer.addView(banner.getBanner());
            }
            // Banner rows return early, so they never also get an inner ad or a rate prompt, even
            // when the banner view is still null.
            return row;
        }

        // Inner ads come second, only for row keys that InnerAdHelper enables.
        if (InnerAdHelper.isLocationEnabled(key)) {
            View innerAdView = innerAdViews.get(key);
            if (innerAdView == null) {
                InnerAdHelper ad = this.adManager;
                Activity act = AdManager.activity;
                int w = WallpaperAdapter.itemWidth;
                int h = WallpaperAdapter.itemHeight;
                View container = null;

                // While InnerAdHelper.enabled is off, container stays null and that null is
                // cached.
                if (InnerAdHelper.enabled) {
                    try {
                        if (InnerAdHelper.isLocationEnabled(key)) {
                            String posParams = "";
                            container = LayoutInflater.from(act).inflate(R.layout.wallpaper_list_inner_ad, (ViewGroup) null, false);
                            // Each container holds three cells, each filled from the next inner ad
                            // entry and sized like a wallpaper cell.
                            for (int idx = 0; idx < 3; idx++) {

                                JsonMap adInfo = InnerAdHelper.nextInnerAd();
                                final String imageUrl = adInfo.getString("url");
                                final String appName = adInfo.getString("name");
                                final String appId = adInfo.getString("id");
                                // The ids build a list with a leading comma: ids a, b and c give
                                // ,a,b,c, which is stored in urlParams under the row key.
                                posParams += "," + appId;
                                View imageCell = LayoutInflater.from(container.getContext()).inflate(R.layout.wallpaper_list_item_image, (ViewGroup) null, false);
                                ImageView iv = (ImageView) imageCell.findViewById(R.id.itemImage);
                                Glide.with(iv.getContext()).load(adInfo.getString("w")).centerCrop().override(w, h).downsample(DownsampleStrategy.CENTER_OUTSIDE).dontAnimate().into(iv);
                                ((LinearLayout) container.findViewById(R.id.inner_ad_row)).addView(imageCell);
                                // The cell is inflated without a parent, so it has no layout
                                // params until addView gives it LinearLayout defaults; that is why
                                // the size is set only after adding it.
                                ViewGroup.LayoutParams params = imageCell.getLayoutParams();
                                params.width = w;
                                params.height = h;
                                imageCell.setLayoutParams(params);

                                Bundle params2 = new Bundle();
                                params2.putString("app_name", appName);
                                imageCell.setOnClickListener(new InnerAdClickListener(imageCell, appName, imageUrl, adInfo, params2, act));
                            }

                            ad.urlParams.put(key, posParams);
                        }
                    } catch (Exception ex) {
                        // A failure discards the partly built container, and null is cached for
                        // this key.
                        ErrorLogger.log(ex);
                        ex.printStackTrace();
                        container = null;
                    }
                }

                innerAdViews.put(key, container);
                innerAdView = container;

            } else {
                // Like a banner, a reused container is detached from its old row before it is
                // added to this one.
                ViewParent parent2 = innerAdView.getParent();
                if (parent2 != null) {
                    ((LinearLayout) parent2).removeView(innerAdView);
                }
            }

            if (innerAdView != null) {
                holder.adContainer.addView(innerAdView);
            }
        } else if (rowIndex >= 2) {
            // the review prompt stays on the first row that showed it
            boolean showReviewUi = false;
            // Rows from index 2 that carry no ad may show the prompt, but only when
            // AppConfig.rateMode is 1, AppConfig.rateEnabled is set and inviteCount is at most 5.
            // If row 2 is the first bound with all of these true, reviewRowPosition becomes 2 and
            // row 3 then shows nothing.
            showReviewUi = ((AppConfig.rateMode == 1) && (this.inviteCount <= 5) && AppConfig.rateEnabled) && (this.reviewRowPosition < 0 || this.reviewRowPosition == rowIndex);

            if (showReviewUi) {
                this.reviewRowPosition = rowIndex;
            }

            if (showReviewUi) {
                AdManager.logEvent("rateShow");
                Activity act = AdManager.activity;
                View reviewView = LayoutInflater.from(act).inflate(R.layout.wallpaper_list_review, (ViewGroup) null, false);
                // Action 0 makes the button open the rate dialog, with this adapter as the target.
                reviewView.findViewById(R.id.rate_us_btn).setOnClickListener(new DialogClickListener(this, act, 0));
                holder.adContainer.addView(reviewView);
            }
        }
        return row;
    }

    /**
     * Adds count to the in-memory counter and writes the total back under the key the constructor
     * reads. apply saves in the background, and a failure is only logged while the in-memory value
     * stays raised.
     */
    public void saveInviteCount(int count) {
        try {
            SharedPreferences prefs = getContext().getSharedPreferences("invite_review_tag", 0);
            this.inviteCount += count;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("invite_review_tag", this.inviteCount);
            editor.apply();
        } catch (Exception ex) {
            Log.e("saveInviteReview", ex.toString());
        }
    }

    /**
     * Opens this app's page through an intent restricted to one store package. It first adds 999
     * to the invite counter, so a counter of 0 becomes 999 and the prompt's check of at most 5
     * fails from then on.
     */
    public void openStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + AppConfig.packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(268435456);
            saveInviteCount(999);
            getContext().startActivity(intent);
        } catch (Exception ex) {
            // If no app can handle the intent, the exception is logged, but the counter has
            // already been raised.
            ErrorLogger.log(ex);
            Log.e("rate", ex.toString());
        }
    }
}
