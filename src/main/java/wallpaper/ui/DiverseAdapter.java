/*
 * Lays out DiverseItem entries as a two-column list of square cells, each showing the cover of the
 * item's first wallpaper and the item's name. getCount turns the item count into pair rows, and
 * getView fills each row with up to two cells. A cell click opens DiverseActivity with the item's
 * id, name and positions. The cell size is a static shared by all instances and is reset by each
 * constructor.
 */
package wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sr.lord.krishna.R;
import com.w.wp.DiverseActivity;
import com.w.wp.ZApplication;

import config.AppConfig;

import java.util.HashSet;
import java.util.List;

import ads.cache.AdManager;
import model.DiverseItem;
import model.WallpaperItem;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class DiverseAdapter extends ArrayAdapter<DiverseItem> {
    public Context context;
    public int layoutRes;
    public List<DiverseItem> items = null;
    /**
     * Sent to DiverseActivity as homeDataIndex; it stays 0 unless a caller sets it.
     */
    public int homeIndex = 0;
    public HashSet<Integer> visibleIds = new HashSet<>();
    /**
     * Half the screen width, used as both width and height so each cell is square; a
     * 1080-pixel-wide screen gives 540 by 540.
     */
    public static int itemWidth;

    public DiverseAdapter(Context context, List<DiverseItem> objects) {
        super(context, R.layout.diverse_list_row, objects);
        this.context = context;
        this.items = objects;
        this.layoutRes = R.layout.diverse_list_row;
        int width = ZApplication.screenWidth / 2;
        itemWidth = width;
    }

    @Override
    public int getCount() {
        // One row per pair of items, rounded up, so 5 items give 3 rows with one cell in the last.
        return (items.size() + 1) / 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final int index = position;
        // A fresh row is inflated on every call and the recycled view argument is not used, so
        // nothing from an earlier row carries over.
        View view1 = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        ViewGroup rowLayout = (ViewGroup) view1.findViewById(R.id.row);
        // each row shows two items side by side
        for (int i = 0; i < 2; i++) {
            // Row 2 covers items 4 and 5; the break stops at the first index past the list, which
            // leaves a single cell in the last row when the count is odd.
            final int itemIndex = (index * 2) + i;
            if (itemIndex > items.size() - 1) {
                break;
            }
            final DiverseItem item = getItem(itemIndex);
            View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.diverse_list_item, parent, false);
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            int size = itemWidth;
            layoutParams.width = size;
            layoutParams.height = size;
            itemLayout.setLayoutParams(layoutParams);
            ImageView ivDiverseImage = (ImageView) itemLayout.findViewById(R.id.diverseImage);

            // cover image of the first wallpaper, loaded as a bitmap
            RequestManager requestManager = Glide.with(getContext());
            requestManager.asBitmap()
                    .load(new WallpaperItem(item.wallpapers.getJsonMap(0)).getCoverUrl())
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivDiverseImage);
            ((TextView) itemLayout.findViewById(R.id.diverseTitle)).setText(item.name);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad scene is requested before the click is recorded and before the next
                    // screen starts.
                    AdManager.tryShowScene("HomePushDiverse");
                    int id = item.id;
                    // Ids are recorded only while AppConfig.trackClicks is set.
                    if (AppConfig.trackClicks) {
                        AdManager.clickedDiverseIds.add(Integer.valueOf(id));
                    }
                    Intent intent = new Intent(getContext(), DiverseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.id);
                    bundle.putInt("homeDataIndex", homeIndex);
                    // The extras carry the flat item index rather than the row position, so the
                    // second cell of row 2 sends 5.
                    bundle.putInt("DiverseDataIndex", itemIndex);
                    bundle.putString("name", item.name);
                    // All values travel inside one bundle stored under the params extra.
                    intent.putExtra("params", bundle);
                    context.startActivity(intent);
                }
            });
            rowLayout.addView(itemLayout);
        }
        // The last row gets an empty text view with a 90-pixel bottom margin, which adds space at
        // the end of the list. With 7 items that is row 3, with 8 items too.
        if ((items.size() - 1) / 2 <= index) {
            LinearLayout afterLayout = (LinearLayout) view1.findViewById(R.id.afterContent);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            textLayoutParams.setMargins(0, 0, 0, 90);
            textView.setLayoutParams(textLayoutParams);
            afterLayout.addView(textView);
        }
        return view1;
    }
}
