package com.w.wp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.cache.AdManager;
import ads.cache.ErrorLogger;

import com.sr.lord.krishna.R;

import config.AppConfig;

import java.util.ArrayList;

import model.DiverseItem;
import model.WallpaperItem;

import wallpaper.ui.WallpaperAdapter;

/**
 * One category's wallpapers, three to a row. Opened by DiverseAdapter with a "params" bundle
 * holding id, homeDataIndex, DiverseDataIndex and name; the wallpapers are read from the home
 * data at those indexes.
 */
public class DiverseActivity extends AppCompatActivity {
    public ListView listView;
    public WallpaperAdapter adapter;
    public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index extras are read with getInt, so a missing key reads as 0.
        Bundle params = getIntent().getBundleExtra("params");
        // As on the detail screen, a launch without params goes back to the splash screen.
        if (params == null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_diverse);
        ((TextView) findViewById(R.id.diverseName)).setText(params.getString("name"));
        listView = (ListView) findViewById(R.id.diverseListView);

        // The indexes must still match AppConfig.homeData: homeDataIndex picks the section and
        // DiverseDataIndex the category within its list.
        DiverseItem diverse = new DiverseItem(AppConfig.homeData.getJsonMap(params.getInt("homeDataIndex"))
                .getJsonList("list").getJsonMap(params.getInt("DiverseDataIndex")));
        for (int i = 0; i < diverse.wallpapers.size(); i++) {
            wallpapers.add(new WallpaperItem(diverse.wallpapers.getJsonMap(i)));
        }
        adapter = new WallpaperAdapter(this, wallpapers);
        adapter.eventName = "mod-2";
        adapter.cacheKey = "B";
        // For example, id 7 gives "diverse-7".
        adapter.position = "diverse-" + params.getInt("id");
        listView.setAdapter(adapter);
        ErrorLogger.logScreen("screenDiverse");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than in onCreate, so AdManager.activity is this screen again
        // after returning from another.
        AdManager.activity = this;
    }
}
