/*
 * Keeps saved payment cards in the local SQLite table "creditcard" and maps rows to and from
 * objects whose fields Gson can also read through SerializedName. Each database method takes the
 * shared database from DatabaseManager, runs one query or write, and releases it in finally.
 * Exceptions are logged (findFavorite reports them instead) and swallowed, so callers receive an
 * empty list, 0, false or null rather than an error. Rows are matched by cardId: save updates by
 * cardId and inserts only when nothing changed, saveAll clears the table first, and equals and
 * hashCode compare cardId alone. onUpgrade moves older schemas forward step by step.
 */
package me.com.bravono.infrastructure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;

import me.com.synetra.theme.common.ComponentIndices;

public class CreditCardRecord extends Record {

  /**
   * These names are shared by createTable, the migrations and fromCursor, so renaming one needs a
   * matching migration.
   */
  private static final String TABLE_NAME = "creditcard";
  private static final String ID_COLUMN = "_id";
  private static final String NAME_COLUMN = "name";
  private static final String FLAG_COLUMN = "flag";
  private static final String CARD_ID_COLUMN = "card_id";
  private static final String LASTDIGITS_COLUMN = "lastdigits";
  private static final String FAVORITE_COLUMN = "favorite";
  private static final String IMAGE_COLUMN = "image";

  /**
   * Marks a record with no stored id; toContentValues then leaves the id out so SQLite assigns the
   * INTEGER PRIMARY KEY.
   */
  private static final int NO_ID = -1;

  @SerializedName("id")
  public long id = NO_ID;
  @SerializedName("cardId")
  public String cardId;
  @SerializedName("name")
  public String name;
  @SerializedName("flag")
  public String flag;
  @SerializedName("lastDigits")
  public String lastDigits;
  @SerializedName("favorite")
  public boolean favorite;
  @SerializedName("image")
  public String image;

  public CreditCardRecord() {}

  private CreditCardRecord(long id, String cardId, String name, String flag, String lastDigits, String image,
      boolean favorite) {
    this.id = id;
    this.cardId = cardId;
    this.name = name;
    this.flag = flag;
    this.lastDigits = lastDigits;
    this.favorite = favorite;
    this.image = image;
  }

  public static void deleteAll() {
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
      db.delete(TABLE_NAME, null, null);
    } catch (Exception ex) {
      Log.w("CreditCardRecord.class", ex);
    } finally {
      DatabaseManager.getInstance().release();
    }
  }
  @SuppressWarnings("WeakerAccess")
  public static int count(){
    int amount = 0;
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
      String SQL = "select count(*) from " + TABLE_NAME;
      Cursor c = db.rawQuery(SQL, null);
      c.moveToFirst();
      amount = c.getInt(0);
      Record.closeCursor(c);
    } catch (Exception ex) {
      Log.w("CreditCardRecord.class", ex);
    } finally {
      DatabaseManager.getInstance().release();
    }

    return amount;
  }

  public static ArrayList<CreditCardRecord> getAll() {
    ArrayList<CreditCardRecord> creditcards = new ArrayList<>();
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
      // Favorites sort first because favorite is stored as 1 and the rest as 0.
      String orderBy = FAVORITE_COLUMN + " DESC";
      Cursor c = db.query(TABLE_NAME, null, null, null, null, null, orderBy, null);

      while (c.moveToNext()) {
        creditcards.add(fromCursor(c));
      }

      Record.closeCursor(c);
    } catch (Exception ex) {
      Log.w("CreditCardRecord.class", ex);
    } finally {
      DatabaseManager.getInstance().release();
    }

    return creditcards;
  }

  private ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    if (this.id != NO_ID) values.put(ID_COLUMN, this.id);

    values.put(NAME_COLUMN, this.name);
    values.put(CARD_ID_COLUMN, this.cardId);
    values.put(FLAG_COLUMN, this.flag);
    values.put(LASTDIGITS_COLUMN, this.lastDigits);
    // The boolean is stored as 1 or 0 and read back in fromCursor as "not 0".
    values.put(FAVORITE_COLUMN, favorite ? 1 : 0);
    values.put(IMAGE_COLUMN, image);
    return values;
  }

  public static CreditCardRecord fromCursor(Cursor c) {
    // An empty result leaves the cursor after the last row, so callers such as findFavorite get
    // null when no row matches.
    if (c.isAfterLast()) return null;
    CreditCardRecord creditCard = null;
    creditCard = new CreditCardRecord(
        c.getLong(c.getColumnIndex(ID_COLUMN)),
        c.getString(c.getColumnIndex(CARD_ID_COLUMN)),
        c.getString(c.getColumnIndex(NAME_COLUMN)),
        c.getString(c.getColumnIndex(FLAG_COLUMN)),
        c.getString(c.getColumnIndex(LASTDIGITS_COLUMN)),
        c.getString(c.getColumnIndex(IMAGE_COLUMN)),
        c.getInt(c.getColumnIndex(FAVORITE_COLUMN)) != 0);

    return creditCard;
  }

  // The id is derived from the card id's hash, kept non-negative.
  public static CreditCardRecord create(String cardId, String name, String flag, String lastDigits, String image,boolean favorite) {
    // Math.abs(Integer.MIN_VALUE) is still negative, so that one hash maps to 0; a hash of -5
    // gives id 5. cardId must not be null.
    long id = cardId.hashCode() == Integer.MIN_VALUE ? 0 : Math.abs(cardId.hashCode());
    return new CreditCardRecord(id, cardId, name, flag, lastDigits, image,favorite);
  }

  public static CreditCardRecord findFavorite() {
    CreditCardRecord creditCard;
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
      // Only the first favorite row is returned if several are marked; a failure is sent to
      // CrashReporter and yields null.
      String sql = "select * from creditcard where favorite = ?;";
      final String cond = "1";
      Cursor c = db.rawQuery(sql,new String[]{cond});
      c.moveToFirst();
      creditCard = fromCursor(c);
      Record.closeCursor(c);
    } catch (Exception ex) {
      CrashReporter.createExceptionReport(ex).send();
      creditCard = null;
    } finally {
      DatabaseManager.getInstance().release();
    }

    return creditCard;
  }

  public static CreditCardRecord findByCardId(String cardId) {
    CreditCardRecord creditCard = null;
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

      String where = CARD_ID_COLUMN + " = ?";
      Cursor c = db.query(TABLE_NAME, null, where,
          new String[]{ cardId }, null, null, null, null);
      // Returns null when no row has this card id.
      if (c.moveToFirst()) {
        creditCard = fromCursor(c);
      }
      Record.closeCursor(c);
    } catch (Exception ex) {
      Log.w("CreditCardRecord.class", ex);
    } finally {
      DatabaseManager.getInstance().release();
    }

    return creditCard;
  }

  public static boolean existsByCardId(String cardId) {
    boolean exists = false;
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

      String where = CARD_ID_COLUMN + " = ?";
      Cursor c = db.query(TABLE_NAME, null, where,
          new String[]{ cardId }, null, null, null, null);
      if (c.moveToFirst()) {
        exists = true;
      }
      Record.closeCursor(c);
    } catch (Exception ex) {
      Log.w("CreditCardRecord.class", ex);
    } finally {
      DatabaseManager.getInstance().release();
    }

    return exists;
  }

  /**
   * Builds the current schema directly; it must match what onUpgrade produces from any older
   * version.
   */
  static void createTable(SQLiteDatabase db) {
    final String createStatement = "CREATE TABLE " + TABLE_NAME +" (" +
        ID_COLUMN + " INTEGER PRIMARY KEY, " +
        CARD_ID_COLUMN + " TEXT, " +
        NAME_COLUMN + " TEXT, " +
        FLAG_COLUMN + " TEXT, " +
        LASTDIGITS_COLUMN + " TEXT, " +
        IMAGE_COLUMN + " TEXT, " +
        FAVORITE_COLUMN + " INTEGER NOT NULL DEFAULT 0" +")";
    db.execSQL(createStatement);
  }

  /**
   * The steps add up. From version 10, favorite is added, the table is then dropped and recreated
   * without image, and image is added last. From version 1, all four steps run in order.
   */
  static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (oldVersion < 2) {
      createInitialTable(db);
    }

    if (oldVersion < 11) {
      addFavoriteColumn(db);
    }

    if (oldVersion < 17) {
      recreateTable(db);
    }

    if(oldVersion<18){
      addImageColumn(db);
    }
  }

  public static void saveAll(List<CreditCardRecord> cards) {
    // Replaces the whole set of cards; a card whose save fails is simply missing afterwards.
    deleteAll();
    for (CreditCardRecord c : cards) {
      c.save();
    }
  }

  private static void addFavoriteColumn(SQLiteDatabase db) {
    final String createStatement = "ALTER TABLE " + TABLE_NAME +
        " ADD COLUMN " + FAVORITE_COLUMN + " INTEGER NOT NULL DEFAULT 0";
    db.execSQL(createStatement);
  }

  private static void recreateTable(SQLiteDatabase db) {
    // Dropping the table discards every stored card; the image column is missing here and is added
    // by addImageColumn in the next step.
    final String dropTable = "DROP TABLE " + TABLE_NAME;
    db.execSQL(dropTable);

    final String createStatement = "CREATE TABLE " + TABLE_NAME +" (" +
        ID_COLUMN + " INTEGER PRIMARY KEY, " +
        CARD_ID_COLUMN + " TEXT, " +
        NAME_COLUMN + " TEXT, " +
        FLAG_COLUMN + " TEXT, " +
        LASTDIGITS_COLUMN + " TEXT, " +
        FAVORITE_COLUMN + " INTEGER NOT NULL DEFAULT 0" +")";
    db.execSQL(createStatement);
  }
  private static void addImageColumn(SQLiteDatabase db){
      final String alter = "ALTER TABLE "+TABLE_NAME+
          " ADD COLUMN "+IMAGE_COLUMN + " TEXT";
      db.execSQL(alter);
  }


  private static void createInitialTable(SQLiteDatabase db) {
    final String createStatement = "CREATE TABLE " + TABLE_NAME +" (" +
        ID_COLUMN + " INTEGER PRIMARY KEY, " +
        CARD_ID_COLUMN + " TEXT, " +
        NAME_COLUMN + " TEXT, " +
        FLAG_COLUMN + " TEXT, " +
        LASTDIGITS_COLUMN + " TEXT" +")";
    db.execSQL(createStatement);
  }

  @SuppressWarnings("WeakerAccess")
  public void delete(){
    // Only a record with an id may be deleted, yet the row is matched by cardId rather than by id.
    if (this.id == NO_ID) {
      throw new IllegalAccessError();
    }
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
      String where = CARD_ID_COLUMN+"=?";
      db.delete(TABLE_NAME, where, new String[]{String.valueOf(this.cardId)});
      this.id = NO_ID;
    } catch (Exception ex) {
      Log.w(this.getClass().getSimpleName(), ex);
    } finally {
      DatabaseManager.getInstance().release();
    }

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CreditCardRecord that = (CreditCardRecord) o;
    // Two records with the same cardId are equal even if their other fields differ, which matches
    // hashCode.
    return Objects.equals(cardId, that.cardId);
  }

  @Override
  public int hashCode() {
    return cardId != null ? cardId.hashCode() : 0;
  }


  public int getBrandIconRes() {
    // flag must not be null; upper-casing with Locale.ROOT lets "visa" match "VISA" on any device
    // language.
    switch (this.flag.toUpperCase(Locale.ROOT)) {
      case "AMEX":   return R.drawable.icon_amex;
      case "ELO":    return R.drawable.icon_elo;
      case "VISA":   return ComponentIndices.INSTANCE.getVISA_CARD_ICON();
      case "DINERS": return R.drawable.icon_diners;
      // Mastercard flags share the default card icon.
      case "MASTER":
      case "MASTERCARD":
      // Any flag not listed above also gets the default icon.
      default:
        return ComponentIndices.INSTANCE.getDEFAULT_CARD_ICON();
    }
  }

  @NonNull
  public String getMaskedNumber() {
    // For lastDigits "1234" this gives four bullets, a space and 1234; a null lastDigits appears
    // as "null".
    return "\u2022\u2022\u2022\u2022 " + lastDigits;
  }

  public void save() {
    try {
      SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
      ContentValues values = this.toContentValues();

      // Updating by cardId first keeps one row per card; a result of 0 means no such row exists
      // yet.
      int rowsAffected = db.update(TABLE_NAME, values, CARD_ID_COLUMN+"=?",
              new String[]{String.valueOf(this.cardId)});
      if (rowsAffected <= 0) {
        // SQLiteDatabase.insert returns -1 on failure, which equals NO_ID and leaves the record
        // marked as unsaved.
        this.id = db.insert(TABLE_NAME, null, values);
      }
    } catch (Exception ex) {
      Log.w(this.getClass().getSimpleName(), ex);
    } finally {
      DatabaseManager.getInstance().release();
    }
  }
}
