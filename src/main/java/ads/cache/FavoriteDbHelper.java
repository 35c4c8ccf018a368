/*
 * Opens the SQLite file db_3.db at version 1 and creates the favorite_data table when the database
 * is first created; onUpgrade is empty, so a higher version leaves the table unchanged.
 */
package ads.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class FavoriteDbHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "db_3.db";

    @Override
    public final void onCreate(SQLiteDatabase database)
    {
        try {
            // A failure here is only logged, leaving the database without the table.
            database.execSQL("CREATE TABLE IF NOT EXISTS favorite_data(\t _id INTEGER PRIMARY KEY,type INTEGER,p INTEGER,created_at INTEGER)");
        } catch (Exception e) {
            Log.d("FileTask:Sql",e.getMessage());
        }
    }


    public FavoriteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
    }
}
