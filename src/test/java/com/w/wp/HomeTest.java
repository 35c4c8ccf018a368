/*
 * Runs the app through the splash to the home screen, checks the first row of category cells, and
 * follows a tap on its second cell to the category screen and the params bundle it receives.
 */
package com.w.wp;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sr.lord.krishna.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The home screen lists the categories two to a row and opens one on a tap. */
public class HomeTest extends AppTestBase {
    @Test
    public void aCategoryTapOpensItsScreenWithItsParams() {
        HomeActivity home = launchHome();
        // Five categories, two to a row.
        assertEquals(3, home.listView.getAdapter().getCount());
        // The row's cells sit inside R.id.row, one per category, in data order.
        ViewGroup firstRow = (ViewGroup) home.listView.getChildAt(0).findViewById(R.id.row);
        assertEquals(2, firstRow.getChildCount());
        assertEquals("Temples", ((TextView) firstRow.getChildAt(0).findViewById(R.id.diverseTitle)).getText().toString());
        assertEquals("Flowers", ((TextView) firstRow.getChildAt(1).findViewById(R.id.diverseTitle)).getText().toString());

        firstRow.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(DiverseActivity.class.getName(), next.getComponent().getClassName());
        Bundle params = next.getBundleExtra("params");
        // The id comes from the category data and the index from its place in the list, so the
        // second cell carries index 1 with id 2.
        assertEquals(2, params.getInt("id"));
        assertEquals(0, params.getInt("homeDataIndex"));
        assertEquals(1, params.getInt("DiverseDataIndex"));
        assertEquals("Flowers", params.getString("name"));
    }
}
