/*
 * Builds a local SQLite copy of the prayer texts from bundled TSV assets and answers lookups by
 * prayer id. createDataBase() opens the database once for writing; when the file is new, this runs
 * onCreate, which makes three tables and fills each from its own asset file. Each getter runs one
 * parameterised query, wraps each row in a DoaModel with the unused slots set to empty strings,
 * and then closes the helper again, so every lookup reopens the database.
 */
package co.id.talvinix.guide.setup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.id.talvinix.model.DoaModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The prayer texts by prayer id: the Arabic script and transliteration, and the title and
 * translation in Indonesian and in English. The database is created on first use from the
 * tab-separated files in assets/database (a header line with the column names, then one row per
 * line).
 */
public class SqlHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "labbaik_doa.db";
    /**
     * Kept so that onCreate, which receives only the database, can reach the assets.
     */
    private final Context context;

    public SqlHelper(Context context) {
        // Version 1 with the default cursor factory; with no version change, onUpgrade is never
        // triggered.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public void createDataBase() {
        // Opening for writing creates and fills the tables on the first run; closing right away
        // makes this a one-time setup step.
        getWritableDatabase();
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE doa_arab (id INTEGER PRIMARY KEY, doa TEXT, arabtext TEXT)");
        db.execSQL("CREATE TABLE doa_indonesia (id INTEGER PRIMARY KEY, name TEXT, ind_doa TEXT)");
        db.execSQL("CREATE TABLE doa_english (id INTEGER PRIMARY KEY, name TEXT, ind_doa TEXT)");
        fill(db, "doa_arab");
        fill(db, "doa_indonesia");
        fill(db, "doa_english");
    }

    /**
     * The header line decides which column each field goes to, so the column order in a TSV file
     * can differ from the CREATE TABLE order.
     */
    private void fill(SQLiteDatabase db, String table) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open("database/" + table + ".tsv"), StandardCharsets.UTF_8))) {
            String[] columns = in.readLine().split("\t");
            String line;
            while ((line = in.readLine()) != null) {
                String[] fields = line.split("\t");
                ContentValues row = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    // Each field is stored as text under the column named at the same index in the
                    // header.
                    row.put(columns[i], fields[i]);
                }
                // insertOrThrow makes a rejected row, such as a duplicate id, fail onCreate
                // instead of being skipped quietly.
                db.insertOrThrow(table, null, row);
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception that escapes onCreate
            // and the call that opened the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DoaModel> getArabGeneral(int id) {
        List<DoaModel> result = new ArrayList<DoaModel>();
        // id is the primary key, so the list holds one DoaModel or is empty when the id is
        // unknown.
        Cursor c = getReadableDatabase().rawQuery("SELECT doa, arabtext FROM doa_arab WHERE id = ?",
                new String[]{String.valueOf(id)});
        while (c.moveToNext()) {
            // The doa and arabtext columns fill the second and third constructor slots; the first
            // and last stay empty.
            result.add(new DoaModel("", c.getString(0), c.getString(1), ""));
        }
        c.close();
        // Closes the helper's database after each lookup; the next getter opens it again.
        close();
        return result;
    }

    public List<DoaModel> getIndonesiaContent(int id) {
        return getContent("SELECT name, ind_doa FROM doa_indonesia WHERE id = ?", id);
    }

    public List<DoaModel> getEnglishContent(int id) {
        return getContent("SELECT name, ind_doa FROM doa_english WHERE id = ?", id);
    }

    private List<DoaModel> getContent(String query, int id) {
        List<DoaModel> result = new ArrayList<DoaModel>();
        Cursor c = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(id)});
        while (c.moveToNext()) {
            // name fills the first slot and ind_doa the last; the two middle slots, used by the
            // Arabic lookup, stay empty.
            result.add(new DoaModel(c.getString(0), "", "", c.getString(1)));
        }
        c.close();
        close();
        return result;
    }
}
