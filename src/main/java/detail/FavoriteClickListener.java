package detail;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import ads.cache.ErrorLogger;
import ads.cache.FavoriteDbHelper;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.sr.lord.krishna.R;
import com.w.wp.DetailActivity;

/**
 * Toggles the wallpaper's row in favorite_data and the button's icon to match.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public FavoriteClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SQLiteDatabase db = new FavoriteDbHelper(activity).getWritableDatabase();
        String id = String.valueOf(activity.wallpaper.id);
        try {
            if (activity.isFavorite) {
                db.delete("favorite_data", "_id=?", new String[]{id});
            } else {
                ContentValues values = new ContentValues();
                values.put("_id", activity.wallpaper.id);
                values.put("type", activity.wallpaper.type);
                values.put("created_at", System.currentTimeMillis());
                db.insertWithOnConflict("favorite_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            activity.isFavorite = !activity.isFavorite;
            ErrorLogger.logEvent(activity.isFavorite ? "favorite" : "unfavorite", id);
        } catch (Exception e) {
            ErrorLogger.report(e);
        } finally {
            db.close();
        }
        ((FloatingActionButton) view).setIcon(activity.isFavorite ? R.mipmap.favorite_full_icon : R.mipmap.favorite_icon);
    }
}
