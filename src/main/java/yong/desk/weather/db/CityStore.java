/*
 * Keeps the saved cities in a SQLite table and returns them in insertion order. Each method opens
 * the database, runs one statement and closes it again. saveCity skips a name that is already
 * there because the name column is UNIQUE and the insert uses INSERT OR IGNORE. loadCities pairs
 * each row with the weather StorageUtil has stored for it, or falls back to a bare CityWeather.
 */
package yong.desk.weather.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weather.model.CityWeather;
import com.weather.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cities, in saving order (SQLite table city; names are unique).
 */
public final class CityStore extends SQLiteOpenHelper {

	public CityStore(Context context) {
		// Version 1; onUpgrade does nothing, so raising the number alone changes no table.
		super(context, "cities.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids growing, so ORDER BY _id gives saving order and a city that is
		// deleted and then saved again goes to the end.
		db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE NOT NULL,"
				+ " country_code TEXT, state_code TEXT, latitude TEXT, longitude TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Does nothing when the name is saved already. */
	public void saveCity(String name, String latitude, String longitude) {
		SQLiteDatabase db = getWritableDatabase();
		// Country and state codes are stored as empty strings; the coordinates are bound as given.
		db.execSQL("INSERT OR IGNORE INTO city (name, country_code, state_code, latitude, longitude)"
				+ " VALUES (?, '', '', ?, ?)", new Object[] { name, latitude, longitude });
		db.close();
	}

	public void deleteCity(String name) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting a name that is not in the table changes nothing.
		db.execSQL("DELETE FROM city WHERE name = ?", new Object[] { name });
		db.close();
	}

	public List getCityNames() {
		ArrayList names = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT name FROM city ORDER BY _id", null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return names;
	}

	/** A CityWeather per saved city: its stored weather, or only its name and codes. */
	public ArrayList loadCities() {
		ArrayList cities = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT name, country_code, state_code FROM city ORDER BY _id", null);
		while (cursor.moveToNext()) {
			// On null the fallback keeps only the name and codes, so the list still has one entry
			// per row.
			CityWeather city = StorageUtil.loadCityWeather(cursor.getString(0), cursor.getString(1),
					cursor.getString(2));
			if (city == null) {
				city = new CityWeather();
				city.setCityName(cursor.getString(0));
				city.setCountryCode(cursor.getString(1));
				city.setStateCode(cursor.getString(2));
			}
			cities.add(city);
		}
		cursor.close();
		db.close();
		return cities;
	}
}
