/*
 * Backs DoaDetails objects with rows of the class_DoaDetails table: each accessor reads or writes
 * one column of the bound row, using column positions held in static fields. The static side does
 * the setup. initTable creates the table with twelve columns and a primary key on detail_id.
 * validateTable checks an existing table and fills the static positions that every accessor
 * depends on, so it has to run before any getter or setter. Objects enter the table from a
 * JSONObject, a streamed JsonReader, or an unmanaged instance through copyOrUpdate, which either
 * rebinds to the row that already holds the same detail_id or creates a new one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import co.id.talvinix.guide.data.model.db.DoaDetails;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of DoaDetails whose overridden accessors go to the inherited realm and row fields
 * instead of Java fields. An instance only works once realm and row are set, as the JSON and copy
 * methods do right after constructing one.
 */
@SuppressWarnings("all")
public class DoaDetailsRealmProxy extends DoaDetails
        implements RealmObjectProxy {

    //region Private Field
    private static long INDEX_DETAIL_ID;
    /**
     * Column positions in class_DoaDetails, one per field. All stay 0 until validateTable looks
     * them up by name, and because they are static, every proxy in the process shares the values
     * from the last validated table.
     */
    private static long INDEX_DOA_ID;
    private static long INDEX_TITLE;
    private static long INDEX_DOA_NAME;
    private static long INDEX_ARABIC;
    private static long INDEX_TRANSLITERATION;
    private static long INDEX_TRANSLATION;
    private static long INDEX_URL_AUDIO_ARABIC;
    private static long INDEX_URL_AUDIO_TITLE;
    private static long INDEX_URL_AUDIO_TRANSLATION;
    private static long INDEX_LANGUAGE_CODE;
    private static long INDEX_SORT;

    /**
     * Column names in the same order initTable adds them. validateTable walks this list to build
     * columnIndices, so a new field needs an entry here, a column in initTable, an INDEX_ field
     * and a type check.
     */
    private static final List<String> FIELD_NAMES;
        
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("detail_id");
        fieldNames.add("doa_id");
        fieldNames.add("title");
        fieldNames.add("doa_name");
        fieldNames.add("arabic");
        fieldNames.add("transliteration");
        fieldNames.add("translation");
        fieldNames.add("url_audio_arabic");
        fieldNames.add("url_audio_title");
        fieldNames.add("url_audio_translation");
        fieldNames.add("language_code");
        fieldNames.add("sort");
        // Wrapped so callers of getFieldNames cannot add or remove names from the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
    //endregion

    //region Field Getter - Setter
    @Override
    public int getDetail_id() {
        realm.checkIfValid();
        // Stored as a long, and the cast keeps only the low 32 bits, so a stored 4294967303 (2^32
        // + 7) reads back as 7.
        return (int)row.getLong(INDEX_DETAIL_ID);
    }

    @Override
    public void setDetail_id(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so any int written here comes back unchanged from
        // the getter.
        row.setLong(INDEX_DETAIL_ID, value);
    }

    @Override
    public int getDoa_id() {
        realm.checkIfValid();
        return (int)row.getLong(INDEX_DOA_ID);
    }

    @Override
    public void setDoa_id(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_DOA_ID, value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        // String columns come back exactly as stored. copy, update and the JSON methods write an
        // empty string where their source had null, so rows filled by them show an empty string
        // rather than null.
        return row.getString(INDEX_TITLE);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, value);
    }

    @Override
    public String getDoa_name() {
        realm.checkIfValid();
        return row.getString(INDEX_DOA_NAME);
    }

    @Override
    public void setDoa_name(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DOA_NAME, value);
    }

    @Override
    public String getArabic() {
        realm.checkIfValid();
        return row.getString(INDEX_ARABIC);
    }

    @Override
    public void setArabic(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ARABIC, value);
    }

    @Override
    public String getTransliteration() {
        realm.checkIfValid();
        return row.getString(INDEX_TRANSLITERATION);
    }

    @Override
    public void setTransliteration(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRANSLITERATION, value);
    }

    @Override
    public String getTranslation() {
        realm.checkIfValid();
        return row.getString(INDEX_TRANSLATION);
    }

    @Override
    public void setTranslation(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TRANSLATION, value);
    }

    @Override
    public String getUrl_audio_arabic() {
        realm.checkIfValid();
        return row.getString(INDEX_URL_AUDIO_ARABIC);
    }

    @Override
    public void setUrl_audio_arabic(String value) {
        realm.checkIfValid();
        row.setString(INDEX_URL_AUDIO_ARABIC, value);
    }

    @Override
    public String getUrl_audio_title() {
        realm.checkIfValid();
        return row.getString(INDEX_URL_AUDIO_TITLE);
    }

    @Override
    public void setUrl_audio_title(String value) {
        realm.checkIfValid();
        row.setString(INDEX_URL_AUDIO_TITLE, value);
    }

    @Override
    public String getUrl_audio_translation() {
        realm.checkIfValid();
        return row.getString(INDEX_URL_AUDIO_TRANSLATION);
    }

    @Override
    public void setUrl_audio_translation(String value) {
        realm.checkIfValid();
        row.setString(INDEX_URL_AUDIO_TRANSLATION, value);
    }

    @Override
    public String getLanguage_code() {
        realm.checkIfValid();
        return row.getString(INDEX_LANGUAGE_CODE);
    }

    @Override
    public void setLanguage_code(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LANGUAGE_CODE, value);
    }

    @Override
    public String getSort() {
        realm.checkIfValid();
        // Unlike detail_id and doa_id, sort is held as text, so this returns whatever string was
        // last written, including an empty string for a JSON null.
        return row.getString(INDEX_SORT);
    }

    @Override
    public void setSort(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SORT, value);
    }

    //endregion

    //region Inner Table Column Getter

    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned as is, without comparing its columns; checking them is
        // left to validateTable.
        if(!transaction.hasTable("class_DoaDetails")) {
            Table table = transaction.getTable("class_DoaDetails");
            // Columns are added in FIELD_NAMES order, so on a new table column i matches list
            // entry i.
            table.addColumn(ColumnType.INTEGER, "detail_id");
            table.addColumn(ColumnType.INTEGER, "doa_id");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "doa_name");
            table.addColumn(ColumnType.STRING, "arabic");
            table.addColumn(ColumnType.STRING, "transliteration");
            table.addColumn(ColumnType.STRING, "translation");
            table.addColumn(ColumnType.STRING, "url_audio_arabic");
            table.addColumn(ColumnType.STRING, "url_audio_title");
            table.addColumn(ColumnType.STRING, "url_audio_translation");
            table.addColumn(ColumnType.STRING, "language_code");
            table.addColumn(ColumnType.STRING, "sort");
            // The search index is put on detail_id before it becomes the primary key;
            // validateTable later requires both.
            table.addSearchIndex(table.getColumnIndex("detail_id"));
            table.setPrimaryKey("detail_id");
            return table;
        }
        return transaction.getTable("class_DoaDetails");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // Each failure raises RealmMigrationNeededException carrying the file path, so a schema
        // that differs from this class stops here instead of being read through wrong column
        // positions.
        if (!transaction.hasTable("class_DoaDetails")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The DoaDetails class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DoaDetails");
        // The count must be exactly 12, so a table with one extra column fails here even when all
        // the expected ones are present.
        if (table.getColumnCount() != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Maps each of the 12 column names to its type for the type checks further down.
        for (long i = 0; i < 12; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Replaced on every call, so getColumnIndices reflects the last validated table. If a
        // field is absent, the exception leaves this map holding only the names checked before it.
        columnIndices = new HashMap<String, Long>();

        for(String fieldName:getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex gives -1 for a name the table lacks.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type DoaDetails");
            }
            columnIndices.put(fieldName, index);
        }

        // These static positions are what every getter and setter uses. They are assigned only
        // after all twelve names were found by the loop above.
        INDEX_DETAIL_ID = table.getColumnIndex("detail_id");
        INDEX_DOA_ID = table.getColumnIndex("doa_id");
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_DOA_NAME = table.getColumnIndex("doa_name");
        INDEX_ARABIC = table.getColumnIndex("arabic");
        INDEX_TRANSLITERATION = table.getColumnIndex("transliteration");
        INDEX_TRANSLATION = table.getColumnIndex("translation");
        INDEX_URL_AUDIO_ARABIC = table.getColumnIndex("url_audio_arabic");
        INDEX_URL_AUDIO_TITLE = table.getColumnIndex("url_audio_title");
        INDEX_URL_AUDIO_TRANSLATION = table.getColumnIndex("url_audio_translation");
        INDEX_LANGUAGE_CODE = table.getColumnIndex("language_code");
        INDEX_SORT = table.getColumnIndex("sort");

        // From here the checks run field by field in FIELD_NAMES order, and the first mismatch
        // decides the message. For example, a detail_id stored as STRING stops at the type check
        // before the primary key is looked at.
        if (!columnTypes.containsKey("detail_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detail_id'");
        }
        if (columnTypes.get("detail_id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'detail_id'");
        }
        // Both the primary key and the search index must sit on detail_id, matching what initTable
        // sets up.
        if (table.getPrimaryKey() != table.getColumnIndex("detail_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'detail_id'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("detail_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'detail_id'");
        }
        // The remaining fields only need a presence and a type check: the two ids must be INTEGER
        // and the other ten STRING.
        if (!columnTypes.containsKey("doa_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'doa_id'");
        }
        if (columnTypes.get("doa_id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'doa_id'");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title'");
        }
        if (columnTypes.get("title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title'");
        }
        if (!columnTypes.containsKey("doa_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'doa_name'");
        }
        if (columnTypes.get("doa_name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'doa_name'");
        }
        if (!columnTypes.containsKey("arabic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'arabic'");
        }
        if (columnTypes.get("arabic") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'arabic'");
        }
        if (!columnTypes.containsKey("transliteration")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'transliteration'");
        }
        if (columnTypes.get("transliteration") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'transliteration'");
        }
        if (!columnTypes.containsKey("translation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'translation'");
        }
        if (columnTypes.get("translation") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'translation'");
        }
        if (!columnTypes.containsKey("url_audio_arabic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'url_audio_arabic'");
        }
        if (columnTypes.get("url_audio_arabic") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'url_audio_arabic'");
        }
        if (!columnTypes.containsKey("url_audio_title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'url_audio_title'");
        }
        if (columnTypes.get("url_audio_title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'url_audio_title'");
        }
        if (!columnTypes.containsKey("url_audio_translation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'url_audio_translation'");
        }
        if (columnTypes.get("url_audio_translation") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'url_audio_translation'");
        }
        if (!columnTypes.containsKey("language_code")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'language_code'");
        }
        if (columnTypes.get("language_code") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'language_code'");
        }
        if (!columnTypes.containsKey("sort")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sort'");
        }
        if (columnTypes.get("sort") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sort'");
        }
    }

    /**
     * Returns the shared unmodifiable list, whose order is the column order initTable uses.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        // Null until validateTable has run. After that it holds a name-to-position map for all
        // twelve fields, handed out as the same map object, not a copy.
        return columnIndices;
    }

    public static String getTableName() {
        // initTable and validateTable spell this name out themselves rather than calling here, so
        // a rename has to change all of them.
        return "class_DoaDetails";
    }

    private static Map<String, Long> columnIndices;

    //endregion

    //region JSON Methods

    @SuppressWarnings("cast")
    public static DoaDetails createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {

        DoaDetails obj = null;
        // An existing row is looked up by detail_id only when update is set. Without update, or
        // when no row matches, a new object is created.
        if (update) {
            final Table table = realm.getTable(DoaDetails.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1;
            // JSONObject.isNull is also true for a key that is absent, so JSON without detail_id
            // never matches an existing row.
            if (!json.isNull("detail_id"))
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("detail_id"));
            if (rowIndex != -1) {
                // The proxy is bound straight to the found row, so the setters below overwrite
                // that row in place.
                obj = new DoaDetailsRealmProxy();
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Created without a primary key value; detail_id is set from the JSON just below, if
            // present.
            obj = realm.createObject(DoaDetails.class);
        }
        // Integer fields are written only when present and non-null; an absent or null id leaves
        // the row's current value. getInt throws JSONException for a value that cannot be read as
        // a number.
        if (!json.isNull("detail_id")) {
            obj.setDetail_id((int) json.getInt("detail_id"));
        }
        if (!json.isNull("doa_id")) {
            obj.setDoa_id((int) json.getInt("doa_id"));
        }
        // String fields follow another rule: an absent key is left alone, an explicit null becomes
        // an empty string. For example, with update set and row 3 already stored,
        // {"detail_id":3,"title":null} reuses row 3, writes 3 and an empty title, and leaves the
        // other ten columns as they were.
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle("");
            } else {
                obj.setTitle((String) json.getString("title"));
            }
        }
        if (json.has("doa_name")) {
            if (json.isNull("doa_name")) {
                obj.setDoa_name("");
            } else {
                obj.setDoa_name((String) json.getString("doa_name"));
            }
        }
        if (json.has("arabic")) {
            if (json.isNull("arabic")) {
                obj.setArabic("");
            } else {
                obj.setArabic((String) json.getString("arabic"));
            }
        }
        if (json.has("transliteration")) {
            if (json.isNull("transliteration")) {
                obj.setTransliteration("");
            } else {
                obj.setTransliteration((String) json.getString("transliteration"));
            }
        }
        if (json.has("translation")) {
            if (json.isNull("translation")) {
                obj.setTranslation("");
            } else {
                obj.setTranslation((String) json.getString("translation"));
            }
        }
        if (json.has("url_audio_arabic")) {
            if (json.isNull("url_audio_arabic")) {
                obj.setUrl_audio_arabic("");
            } else {
                obj.setUrl_audio_arabic((String) json.getString("url_audio_arabic"));
            }
        }
        if (json.has("url_audio_title")) {
            if (json.isNull("url_audio_title")) {
                obj.setUrl_audio_title("");
            } else {
                obj.setUrl_audio_title((String) json.getString("url_audio_title"));
            }
        }
        if (json.has("url_audio_translation")) {
            if (json.isNull("url_audio_translation")) {
                obj.setUrl_audio_translation("");
            } else {
                obj.setUrl_audio_translation((String) json.getString("url_audio_translation"));
            }
        }
        if (json.has("language_code")) {
            if (json.isNull("language_code")) {
                obj.setLanguage_code("");
            } else {
                obj.setLanguage_code((String) json.getString("language_code"));
            }
        }
        if (json.has("sort")) {
            if (json.isNull("sort")) {
                obj.setSort("");
            } else {
                obj.setSort((String) json.getString("sort"));
            }
        }
        // Both branches return an object bound to a row of realm, with only the JSON keys that
        // were present written.
        return obj;
    }

    public static DoaDetails createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Always creates a new row. Unlike the JSONObject path, there is no lookup by detail_id,
        // so an existing row is never reused here.
        DoaDetails obj = realm.createObject(DoaDetails.class);
        // The reader must be positioned at the start of an object; the loop consumes every name
        // and value up to its end.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // For a null id this test fails, no other name matches, and the token falls through to
            // the final skipValue, so a null id leaves the field unchanged.
            if (name.equals("detail_id") && reader.peek() != JsonToken.NULL) {
                obj.setDetail_id((int) reader.nextInt());
            }  else if (name.equals("doa_id") && reader.peek() != JsonToken.NULL) {
                obj.setDoa_id((int) reader.nextInt());
            }  else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token still has to be consumed. Without skipValue, the next
                    // nextName would meet a value instead of a name.
                    obj.setTitle("");
                    reader.skipValue();
                } else {
                    obj.setTitle((String) reader.nextString());
                }
            }  else if (name.equals("doa_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDoa_name("");
                    reader.skipValue();
                } else {
                    obj.setDoa_name((String) reader.nextString());
                }
            }  else if (name.equals("arabic")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setArabic("");
                    reader.skipValue();
                } else {
                    obj.setArabic((String) reader.nextString());
                }
            }  else if (name.equals("transliteration")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTransliteration("");
                    reader.skipValue();
                } else {
                    obj.setTransliteration((String) reader.nextString());
                }
            }  else if (name.equals("translation")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTranslation("");
                    reader.skipValue();
                } else {
                    obj.setTranslation((String) reader.nextString());
                }
            }  else if (name.equals("url_audio_arabic")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setUrl_audio_arabic("");
                    reader.skipValue();
                } else {
                    obj.setUrl_audio_arabic((String) reader.nextString());
                }
            }  else if (name.equals("url_audio_title")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setUrl_audio_title("");
                    reader.skipValue();
                } else {
                    obj.setUrl_audio_title((String) reader.nextString());
                }
            }  else if (name.equals("url_audio_translation")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setUrl_audio_translation("");
                    reader.skipValue();
                } else {
                    obj.setUrl_audio_translation((String) reader.nextString());
                }
            }  else if (name.equals("language_code")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setLanguage_code("");
                    reader.skipValue();
                } else {
                    obj.setLanguage_code((String) reader.nextString());
                }
            }  else if (name.equals("sort")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setSort("");
                    reader.skipValue();
                } else {
                    obj.setSort((String) reader.nextString());
                }
            }  else {
                // Unknown names are skipped together with their value, including any nested object
                // or array.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is left just past this object.
        reader.endObject();
        return obj;
    }

    public static DoaDetails copyOrUpdate(Realm realm, DoaDetails object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned unchanged. An
        // unmanaged one has a null realm and goes on to be copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        DoaDetails realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DoaDetails.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the source's detail_id; -1 means no row holds it, so the call falls back to
            // copy even though update was asked for.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getDetail_id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                realmObject = new DoaDetailsRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the source object to the proxy that now stands for it.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static DoaDetails copy(Realm realm, DoaDetails newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // createObject gets the primary key value up front, and the cache entry is made before any
        // field is copied.
        DoaDetails realmObject = (DoaDetails)realm.createObject(DoaDetails.class, newObject.getDetail_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // detail_id is written again with the same value the row was created with.
        realmObject.setDetail_id(newObject.getDetail_id());
        realmObject.setDoa_id(newObject.getDoa_id());
        // Null strings on the source are stored as empty strings, the same rule the JSON methods
        // apply to an explicit null.
        realmObject.setTitle((newObject.getTitle() != null) ? newObject.getTitle() : "");
        realmObject.setDoa_name((newObject.getDoa_name() != null) ? newObject.getDoa_name() : "");
        realmObject.setArabic((newObject.getArabic() != null) ? newObject.getArabic() : "");
        realmObject.setTransliteration((newObject.getTransliteration() != null) ? newObject.getTransliteration() : "");
        realmObject.setTranslation((newObject.getTranslation() != null) ? newObject.getTranslation() : "");
        realmObject.setUrl_audio_arabic((newObject.getUrl_audio_arabic() != null) ? newObject.getUrl_audio_arabic() : "");
        realmObject.setUrl_audio_title((newObject.getUrl_audio_title() != null) ? newObject.getUrl_audio_title() : "");
        realmObject.setUrl_audio_translation((newObject.getUrl_audio_translation() != null) ? newObject.getUrl_audio_translation() : "");
        realmObject.setLanguage_code((newObject.getLanguage_code() != null) ? newObject.getLanguage_code() : "");
        realmObject.setSort((newObject.getSort() != null) ? newObject.getSort() : "");
        return realmObject;
    }

    static DoaDetails update(Realm realm, DoaDetails realmObject, DoaDetails newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // detail_id is not written. The row was found by that value, so it already matches
        // newObject.
        realmObject.setDoa_id(newObject.getDoa_id());
        realmObject.setTitle((newObject.getTitle() != null) ? newObject.getTitle() : "");
        realmObject.setDoa_name((newObject.getDoa_name() != null) ? newObject.getDoa_name() : "");
        realmObject.setArabic((newObject.getArabic() != null) ? newObject.getArabic() : "");
        realmObject.setTransliteration((newObject.getTransliteration() != null) ? newObject.getTransliteration() : "");
        realmObject.setTranslation((newObject.getTranslation() != null) ? newObject.getTranslation() : "");
        realmObject.setUrl_audio_arabic((newObject.getUrl_audio_arabic() != null) ? newObject.getUrl_audio_arabic() : "");
        realmObject.setUrl_audio_title((newObject.getUrl_audio_title() != null) ? newObject.getUrl_audio_title() : "");
        realmObject.setUrl_audio_translation((newObject.getUrl_audio_translation() != null) ? newObject.getUrl_audio_translation() : "");
        realmObject.setLanguage_code((newObject.getLanguage_code() != null) ? newObject.getLanguage_code() : "");
        realmObject.setSort((newObject.getSort() != null) ? newObject.getSort() : "");
        return realmObject;
    }
    //endregion

    //region Overriden Methods
    @Override
    public String toString() {
        // An invalid object yields this fixed text without reading any column.
        if (!isValid()) {
            return "Invalid object";
        }
        // Output looks like DoaDetails = [{detail_id:1},{doa_id:2},{title:...},...], with a comma
        // between entries and none after the last.
        StringBuilder stringBuilder = new StringBuilder("DoaDetails = [");
        stringBuilder.append("{detail_id:");
        stringBuilder.append(getDetail_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doa_id:");
        stringBuilder.append(getDoa_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doa_name:");
        stringBuilder.append(getDoa_name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arabic:");
        stringBuilder.append(getArabic());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transliteration:");
        stringBuilder.append(getTransliteration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{translation:");
        stringBuilder.append(getTranslation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url_audio_arabic:");
        stringBuilder.append(getUrl_audio_arabic());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url_audio_title:");
        stringBuilder.append(getUrl_audio_title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url_audio_translation:");
        stringBuilder.append(getUrl_audio_translation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{language_code:");
        stringBuilder.append(getLanguage_code());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sort:");
        stringBuilder.append(getSort());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash depends on where the row is, not on its contents. Two proxies for one row hash
        // alike, and editing a field does not change the hash.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // The usual 17/31 mix. The long row index is folded by XOR of its two halves, so index 5
        // adds 5, while 2^32 + 1 folds to 2^32, which the int cast turns into 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only another DoaDetailsRealmProxy can be equal; a plain
        // DoaDetails with the same values is not.
        if (o == null || getClass() != o.getClass()) return false;

        DoaDetailsRealmProxy aDoaDetails = (DoaDetailsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDoaDetails.realm.getPath();
        // Path, table name and row index must all match. These are the same three inputs hashCode
        // uses, which keeps equal objects hashing alike.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDoaDetails.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aDoaDetails.row.getIndex()) return false;

        return true;
    }

    //endregion

}
