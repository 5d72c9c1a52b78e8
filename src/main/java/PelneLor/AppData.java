/*
 * Keeps a local SQLite copy of bus timetable rows in one table whose seven columns are all stored
 * as text. insertDataFromJSON empties the table and refills it from a JSON array, handing each row
 * to addBusDetails; the query methods then read rows back as maps keyed by column name, or as
 * distinct origin and destination lists. The read methods fetch columns by position, so they
 * depend on the column order fixed in onCreate.
 */
package PelneLor;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "BegasondDB";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which drops and rebuilds the
	 * table and discards every stored row.
	 */
	private static final int DATABASE_VERSION = 1;

	public static String TABLE_NAME = "bus_details";
	public static String ID = "id";
	public static String DAY = "day";
	public static String SALIDA = "salida";
	public static String DESTINATION = "destination";
	/**
	 * The stored column is named depurate_time, and the read methods also use depurate_time as the
	 * map key, so callers must look it up under that spelling.
	 */
	public static String DEPARTURE_TIME = "depurate_time";
	public static String ARRIVAL_TIME = "arrival_time";
	public static String VISIBLE = "visible";

	public String tables[] = new String[8];

    public AppData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
}

	public AppData(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("", "SQL CREATE TABLE =>>");
		String SQL = "";

		// Every column is VARCHAR with no primary key or uniqueness rule, so identical rows can be
		// inserted more than once.
		SQL += "CREATE TABLE " + TABLE_NAME;
		SQL += "(";
		SQL += "	" + ID + " VARCHAR, ";
		SQL += "	" + DAY + " VARCHAR, ";
		SQL += "	" + SALIDA + " VARCHAR, ";
		SQL += "	" + DESTINATION + " VARCHAR, ";
		SQL += "	" + DEPARTURE_TIME + " VARCHAR, ";
		SQL += "	" + ARRIVAL_TIME + " VARCHAR, ";
		SQL += "	" + VISIBLE + " VARCHAR ";
		SQL += ")";
		db.execSQL(SQL);
		Log.e("", "SQL CREATE TABLE =>>" + SQL);


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

	public void insertDataFromJSON(JSONArray json) {
		System.out.println(json);
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		// The whole table is cleared before parsing, so if a JSONException stops the loop part
		// way, only the rows added before it remain; an empty array leaves the table empty.
		db.delete(TABLE_NAME, null, null);
		// One BusItems object is reused for every row; this works because addBusDetails copies its
		// fields into new ContentValues before the next iteration overwrites them.
		BusItems theObject = new BusItems();
		try {
			for (int i = 0; i < json.length(); i++) {
				JSONObject c = json.getJSONObject(i);
				// Neither id nor visible comes from the JSON; both are written as empty strings.
				theObject.id = "";
				// JSON key title fills the day column and key out fills salida; getString throws
				// if a key is missing, which ends the import at that row.
				theObject.day = c.getString("title");
				theObject.salida = c.getString("out");
				theObject.destination = c.getString("destination");
				theObject.depurate_time = c.getString("depurate_time");
				theObject.arrival_time = c.getString("arrival_time");
				theObject.visible = "";

				addBusDetails(theObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void addBusDetails(BusItems theObject) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(ID, theObject.id);
		values.put(DAY, theObject.day);
		values.put(SALIDA, theObject.salida);
		values.put(DESTINATION, theObject.destination);
		values.put(DEPARTURE_TIME, theObject.depurate_time);
		values.put(ARRIVAL_TIME, theObject.arrival_time);
		values.put(VISIBLE, theObject.visible);

		db.insert(TABLE_NAME, null, values);

		// The database is closed after every single insert, so importing n rows opens and closes
		// it n times.
		db.close();
	}

	public List<HashMap<String, String>> getDestinations() {
		List<HashMap<String, String>> theList = new ArrayList<HashMap<String, String>>();

		String selectQuery = "SELECT * FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> object = new HashMap<String, String>();
				// Columns are read by index in onCreate's order, 0 for id through 6 for visible;
				// the id column is read with getInt and converted back to a string.
				object.put("id", String.valueOf(cursor.getInt(0)));
				object.put("day", cursor.getString(1));
				object.put("salida", cursor.getString(2));
				object.put("destination", cursor.getString(3));
				object.put("depurate_time", cursor.getString(4));
				object.put("arrival_time", cursor.getString(5));
				object.put("visible", cursor.getString(6));
				theList.add(object); // Adding object to list
			} while (cursor.moveToNext());
		}

		cursor.close();

		return theList;
	}
	
	public List<String> getDistinctDestinations(){
		List<String> theList = new ArrayList<String>();

		// Returns each distinct destination once, in whatever order SQLite yields, since no ORDER
		// BY is given.
		String selectQuery = "SELECT DISTINCT destination" + " FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				theList.add(cursor.getString(0)); // Adding object to list
			} while (cursor.moveToNext());
		}

		cursor.close();

		return theList;
	}
	
	/**
	 * Removes all rows but keeps the table, unlike onUpgrade, which drops it.
	 */
	public void deleteDB(){
		String deleteQuery = "DELETE FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(deleteQuery);
	}
	
	public List<String> getDistinctSource(){
		List<String> theList = new ArrayList<String>();

		String selectQuery = "SELECT DISTINCT salida" + " FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				theList.add(cursor.getString(0)); // Adding object to list
			} while (cursor.moveToNext());
		}

		cursor.close();

		return theList;
	}
	
	/**
	 * Both values are bound through the ? placeholders, so they are matched as literal text rather
	 * than spliced into the SQL; SQL column names ignore case, so SALIDA matches salida. Returns
	 * an empty list when no row has both the given destination and origin.
	 */
	@SuppressLint("Recycle") public List<HashMap<String, String>> getDestinations(String destinations,
			String salida) {
		List<HashMap<String, String>> theList = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "select * from " + TABLE_NAME + " WHERE "
				+ DESTINATION + "=?" + "AND SALIDA=?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				destinations, salida });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> object = new HashMap<String, String>();
				object.put("id", String.valueOf(cursor.getInt(0)));
				object.put("day", cursor.getString(1));
				object.put("salida", cursor.getString(2));
				object.put("destination", cursor.getString(3));
				object.put("depurate_time", cursor.getString(4));
				object.put("arrival_time", cursor.getString(5));
				object.put("visible", cursor.getString(6));
				theList.add(object); // Adding object to list
			} while (cursor.moveToNext());
		}

		cursor.close();

		return theList;
	}
}
