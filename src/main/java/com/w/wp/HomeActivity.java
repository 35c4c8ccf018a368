/*
 * Builds the home list from AppConfig.homeData, turning each entry of section 0's "list" into a
 * DiverseItem for DiverseAdapter, and logs the screen view. On resume it registers itself as
 * AdManager.activity, which the ad tasks use as their context.
 */
package com.w.wp;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ads.cache.AdManager;
import ads.cache.ErrorLogger;

import com.sr.lord.krishna.R;

import config.AppConfig;

import json.JsonList;

import java.util.ArrayList;

import model.DiverseItem;

import wallpaper.ui.DiverseAdapter;

/**
 * Home screen: the categories of the first home section, two to a row.
 */
public class HomeActivity extends AppCompatActivity {
    public ListView listView;
    public DiverseAdapter adapter;
    public ArrayList<DiverseItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        listView = (ListView) findViewById(R.id.homeListView);

        // With no home sections loaded the list is empty instead of failing on index 0, so the
        // screen opens with no rows.
        JsonList list = AppConfig.homeData.size() > 0 ? AppConfig.homeData.getJsonMap(0).getJsonList("list") : new JsonList();
        for (int i = 0; i < list.size(); i++) {
            items.add(new DiverseItem(list.getJsonMap(i)));
        }
        adapter = new DiverseAdapter(this, items);
        listView.setAdapter(adapter);
        ErrorLogger.logScreen("screenHome");
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.activity = this;
    }
}
