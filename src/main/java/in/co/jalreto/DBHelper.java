/*
 * Image cache in a local SQLite database: one table maps an image URL, its primary key, to
 * PNG-encoded bytes. The constructor opens a writable database at once, which runs onCreate on
 * first use, and insertImage and readImage share that handle. onUpgrade does nothing, so raising
 * the version keeps the existing table.
 */
package in.co.jalreto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "BoomBikes.db";
    public static final String Image_TABLE_NAME = "tblImages";
    public static final String Image_COLUMN_URL = "imageURL";
    public static final String Image_COLUMN_Image= "image";



    SQLiteDatabase db;
    /**
     * The factory argument is not passed on; null goes to the superclass instead.
     */
    public DBHelper(Context context, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, DATABASE_NAME, null, version);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tblImages " +"(imageURL text primary key, image BLOB)"	);

    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }



    // ---- insert into SQLite DB ----
    public boolean insertImage (String imageURL, Bitmap  image ) {
        byte[] imageinByte = getBitmapAsArray(image);

        ContentValues contentValues = new ContentValues();
        contentValues.put(Image_COLUMN_URL, imageURL);
        contentValues.put(Image_COLUMN_Image,imageinByte);

        // SQLiteDatabase.insert returns -1 rather than throwing when the URL already exists, so a
        // second insert for the same URL keeps the first image while this method still returns
        // true.
        db.insert(Image_TABLE_NAME, null, contentValues);
        return true;
    }

    // ---- read image ----
    public Bitmap readImage(String imageURL) {
        String qry="select image  from tblImages where imageURL=?";
        Cursor cursor = db.rawQuery(qry,new String[]{String.valueOf(imageURL)});
        // No row for the URL yields null, so callers must treat null as a cache miss.
        if (cursor.moveToFirst()) {
            byte[] imgByte = cursor.getBlob(0);
            cursor.close();
            return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        }
        else
        {
            if (cursor!=null && !cursor.isClosed())
                cursor.close();
            return  null;
        }
    }

    private byte[] getBitmapAsArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        return outputStream.toByteArray();
    }
}
