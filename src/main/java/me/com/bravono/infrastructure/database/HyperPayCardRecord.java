/*
 * Stores saved payment cards in the hyperCreditCard table and loads them back. Each static query
 * takes the shared database from DatabaseManager and releases it in a finally block, so every open
 * is matched by a release. A card is identified by registrationID: save() updates the row with
 * that value and inserts a new row only if no row matched, and delete() removes rows by that value
 * too. The Gson names let the same object be filled from JSON, while the local row id is kept out
 * of JSON.
 */
package me.com.bravono.infrastructure.database;

import android.annotation.SuppressLint;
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

public class HyperPayCardRecord extends Record {

	/**
	 * Marks a record that was built with the public constructor and has not been inserted yet.
	 */
	private static final int NO_ID = -1;

	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_NUMBER = "number";
	private static final String COLUMN_EXPIRE = "expire";
	private static final String COLUMN_BIN = "bin";
	private static final String COLUMN_REGISTRATION_ID = "registrationID";
	private static final String COLUMN_CARD_BRAND = "cardBrand";
	private static final String COLUMN_FAVORITE = "favorite";

	private static final String TABLE_NAME = "hyperCreditCard";

	/**
	 * transient keeps the local row id out of Gson and Java serialization.
	 */
	public transient long id;


	@SerializedName("cc_number")
	public String cardNumber;
	@SerializedName("cc_name")
	public String cardName;
	@SerializedName("expire")
	public String expiry;
	@SerializedName("bin")
	public String bin;
	@SerializedName("registration_id")
	public String registrationID;
	@SerializedName("card_brand")
	public String cardBrand;
	@SerializedName("favorite")
	public Boolean favorite;

	public HyperPayCardRecord() {
		id = NO_ID;
	}

	/**
	 * The id is not set here, so cards built from this constructor, through create() or
	 * fromCursor(), have id 0 rather than NO_ID.
	 */
	private HyperPayCardRecord(String number, String name, String expire, String bin, String registrationID,
							   String cardBrand, Boolean favorite) {
		this.cardNumber = number;
		this.cardName = name;
		this.expiry = expire;
		this.bin = bin;
		this.registrationID = registrationID;
		this.cardBrand = cardBrand;
		this.favorite = favorite;
	}

	public static void saveRecord(HyperPayCardRecord record) {
		record.save();
	}

	public static void save(HyperPayCardRecord record) {
		saveRecord(record);
	}

	public static void saveRecords(List<HyperPayCardRecord> records) {
		// Swaps the whole table for this list; see replaceAll.
		replaceAll(records);
	}

	public static void saveAll(List<HyperPayCardRecord> records) {
		replaceAll(records);
	}

	public static ArrayList<HyperPayCardRecord> getAllWithFavoriteFirst() {
		return getAllOrderedByFavorite();
	}

	public static void deleteAll() {
		try {
			// A null where clause deletes every row.
			DatabaseManager.getInstance().getDatabase().delete(TABLE_NAME, null, null);
		} catch (Exception ex) {
			Log.w("CreditCardRecord.class", ex);
		} finally {
			DatabaseManager.getInstance().release();
		}
	}

	public static int count() {
		int count = 0;
		try {
			Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select count(*) from " + TABLE_NAME, null);
			cursor.moveToFirst();
			// If the query fails, count() returns 0 instead of throwing.
			count = cursor.getInt(0);
			closeCursor(cursor);
		} catch (Exception ex) {
			Log.w("CreditCardRecord.class", ex);
		} finally {
			DatabaseManager.getInstance().release();
		}

		return count;
	}

	/**
	 * Unlike the other queries, this one has no catch, so SQL errors reach the caller, but the
	 * database is still released.
	 */
	public static List<HyperPayCardRecord> getAll() {
		final List<HyperPayCardRecord> all = new ArrayList<HyperPayCardRecord>();
		try {
			final Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select * from " + TABLE_NAME, null);

			try {
				while (cursor.moveToNext()) {
					all.add(fromCursor(cursor));
				}
			} finally {
				closeCursor(cursor);
			}
		} finally {
			DatabaseManager.getInstance().release();
		}

		return all;
	}

	public static ArrayList<HyperPayCardRecord> getAllOrderedByFavorite() {
		final ArrayList<HyperPayCardRecord> all = new ArrayList<HyperPayCardRecord>();

		try {
			// favorite holds 1 or 0, so DESC puts favorite cards first, and the rest come back in
			// no fixed order.
			Cursor cursor = DatabaseManager.getInstance().getDatabase().query(TABLE_NAME, null, null, null, null, null, COLUMN_FAVORITE + " DESC", null);
			while (cursor.moveToNext()) {
				all.add(fromCursor(cursor));
			}
			closeCursor(cursor);
		} catch (Exception ex) {
			Log.w("CreditCardRecord.class", ex);
		} finally {
			DatabaseManager.getInstance().release();
		}
		return all;
	}

	private ContentValues toContentValues() {
		final ContentValues values = new ContentValues();

		// A record that was never inserted gets no _id column here, so SQLite assigns a new rowid
		// when it is inserted.
		if (id > 0) {
			values.put(COLUMN_ID, id);
		}
		values.put(COLUMN_NUMBER, cardNumber);
		values.put(COLUMN_NAME, cardName);
		values.put(COLUMN_EXPIRE, expiry);
		values.put(COLUMN_BIN, bin);
		values.put(COLUMN_REGISTRATION_ID, registrationID);
		values.put(COLUMN_CARD_BRAND, cardBrand);
		// favorite is unboxed here, so it must be set before a save.
		values.put(COLUMN_FAVORITE, favorite ? 1 : 0);

		return values;
	}

	/**
	 * Matches favorite = 1 and returns the first such row, or null when none exists, because the
	 * cursor is then past its end. Failures are reported and also give null.
	 */
	public static HyperPayCardRecord findFavorite() {
		try {
			Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_FAVORITE + " = ?;", new String[]{"1"});

			cursor.moveToFirst();
			HyperPayCardRecord res = fromCursor(cursor);

			closeCursor(cursor);
			return res;
		} catch (Exception ex) {
			CrashReporter.createExceptionReport(ex).report();
		} finally {
			DatabaseManager.getInstance().release();
		}

		return null;
	}


	public static HyperPayCardRecord create(String number, String name, String expire, String bin,
											String registrationID, String cardBrand, Boolean favorite) {
		return new HyperPayCardRecord(number, name, expire, bin, registrationID, cardBrand, favorite);
	}

	@SuppressLint("Range")
	public static HyperPayCardRecord fromCursor(Cursor cursor) {
		// The caller must have moved the cursor onto a row. A cursor past its last row gives null
		// instead of a record.
		if (cursor.isAfterLast()) {
			return null;
		}

		HyperPayCardRecord record = null;

		// _id is not read, so the loaded record keeps id 0.
		record = new HyperPayCardRecord(
				cursor.getString(cursor.getColumnIndex(COLUMN_NUMBER)),
				cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
				cursor.getString(cursor.getColumnIndex(COLUMN_EXPIRE)),
				cursor.getString(cursor.getColumnIndex(COLUMN_BIN)),
				cursor.getString(cursor.getColumnIndex(COLUMN_REGISTRATION_ID)),
				cursor.getString(cursor.getColumnIndex(COLUMN_CARD_BRAND)),
				cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE)) != 0
		);

		return record;
	}

	/**
	 * Returns null when no row has this registration id or when the query fails.
	 */
	public static HyperPayCardRecord findByRegistrationId(String registrationId) {

		HyperPayCardRecord card = null;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			Cursor cursor = db.query(TABLE_NAME, null, COLUMN_REGISTRATION_ID + " = ?",
					new String[]{registrationId}, null, null, null, null);

			if (cursor.moveToFirst()) {
				card = fromCursor(cursor);
			}

			closeCursor(cursor);
		} catch (Exception ex) {
			Log.w("CreditCardRecord.class", ex);
		} finally {
			DatabaseManager.getInstance().release();
		}

		return card;
	}


	public static boolean existsByRegistrationId(String registrationId) {
		boolean exists = false;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			Cursor cursor = db.query(TABLE_NAME, null, COLUMN_REGISTRATION_ID + " = ?",
					new String[]{registrationId}, null, null, null, null);

			exists = cursor.moveToFirst();
			closeCursor(cursor);
		} catch (Exception ex) {
			Log.w("CreditCardRecord.class", ex);
		} finally {
			DatabaseManager.getInstance().release();
		}

		return exists;
	}


	/**
	 * favorite defaults to 0, so rows inserted without a favorite value are not favorites.
	 */
	static void createTable(SQLiteDatabase db) {
		db.execSQL(
				"CREATE TABLE " + TABLE_NAME + " (" +
						COLUMN_ID + " INTEGER PRIMARY KEY, " +
						COLUMN_NUMBER + " TEXT, " +
						COLUMN_NAME + " TEXT, " +
						COLUMN_EXPIRE + " TEXT, " +
						COLUMN_BIN + " TEXT, " +
						COLUMN_REGISTRATION_ID + " TEXT, " +
						COLUMN_CARD_BRAND + " TEXT," +
						COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0" +
						")"
		);
	}


	static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The table first appears at version 21, so any older database gets it created here. For
		// example, 20 to 21 creates it, while 21 to a later version skips this step.
		if (oldVersion < 21) {
			createTableInternal(db);
		}
	}

	/**
	 * The old rows are deleted before each card is saved, so the table ends up holding exactly
	 * these cards. The steps do not run in a transaction, so a failure partway leaves only some
	 * cards saved.
	 */
	public static void replaceAll(List<HyperPayCardRecord> saved) {
		HyperPayCardRecord.deleteAll();
		for (HyperPayCardRecord card : saved) {
			card.save();
		}
	}

	private static void createTableInternal(SQLiteDatabase db) {
		db.execSQL(
				"CREATE TABLE " + TABLE_NAME + " (" +
						COLUMN_ID + " INTEGER PRIMARY KEY, " +
						COLUMN_NUMBER + " TEXT, " +
						COLUMN_NAME + " TEXT, " +
						COLUMN_EXPIRE + " TEXT, " +
						COLUMN_BIN + " TEXT, " +
						COLUMN_REGISTRATION_ID + " TEXT, " +
						COLUMN_CARD_BRAND + " TEXT," +
						COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0" +
						")"
		);
	}


	/**
	 * Two cards are equal when both their number and their registration id match. The row id, name
	 * and other fields are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		HyperPayCardRecord that = (HyperPayCardRecord) o;
		return Objects.equals(this.cardNumber, that.cardNumber) &&
				Objects.equals(this.registrationID, that.registrationID);
	}

	public void delete() {
		// Throws only for records from the public constructor that were never saved. Loaded
		// records pass this check with id 0.
		if (id == NO_ID) {
			throw new IllegalAccessError();
		}

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			// Deletes every row with this registration id, not the row matching the local id.
			db.delete(TABLE_NAME, COLUMN_REGISTRATION_ID + "=?", new String[]{String.valueOf(registrationID)});
			id = NO_ID;
		} catch (Exception ex) {
			Log.w(getClass().getSimpleName(), ex);
		} finally {
			DatabaseManager.getInstance().release();
		}

	}

	@Override
	public int hashCode() {
		// Uses only cardNumber, which agrees with equals, because equal cards share the same
		// number.
		return cardNumber != null ? cardNumber.hashCode() : 0;
	}

	/**
	 * Brand is upper-cased independently of the locale, so cardBrand must be non-null. MASTERCARD,
	 * MASTER and unknown brands all get the default icon.
	 */
	public int getBrandIconResId(){
		String brand = cardBrand.toUpperCase(Locale.ROOT);
		switch (brand) {
			case "AMEX":
				return R.drawable.ic_payment_american_express;
			case "MADA":
				return ComponentIndices.INSTANCE.getMADA_ICON();
			case "DINERS":
				return R.drawable.ic_payment_diners;
			case "ELO":
				return R.drawable.ic_payment_elo;
			case "VISA":
				return ComponentIndices.INSTANCE.getVISA_ICON();
			case "MASTERCARD":
			case "MASTER":
			default:
				return ComponentIndices.INSTANCE.getDEFAULT_CARD_ICON();
		}
	}

	@NonNull
	public String getMaskedNumber() {
		// For example, a cardNumber of "4242" gives "**** 4242".
		return "**** " + cardNumber;
	}

	public void save() {
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

			ContentValues values = toContentValues();
			// This is an upsert keyed by registrationID. If a row matches, the update overwrites
			// it and id is left unchanged.
			int updated = db.update(TABLE_NAME, values, COLUMN_REGISTRATION_ID + "=?", new String[]{String.valueOf(registrationID)});

			if (updated > 0) {
				return;
			}

			// insert returns the new rowid, or -1 on failure, and that value is stored as id.
			this.id = db.insert(TABLE_NAME, null, values);
		} catch (Exception ex) {
			Log.w(getClass().getSimpleName(), ex);
		} finally {
			DatabaseManager.getInstance().release();
		}
	}

	/**
	 * The previous card gets the opposite flag and is saved first, so passing true moves the
	 * favorite mark from that card to this one. Each save opens and releases the database
	 * separately.
	 */
	public void setFavorite(HyperPayCardRecord previousFavoriteCard, boolean value) {
		if (previousFavoriteCard != null) {
			previousFavoriteCard.favorite = !value;
			previousFavoriteCard.save();
		}
		this.favorite = value;
		save();
	}
}
