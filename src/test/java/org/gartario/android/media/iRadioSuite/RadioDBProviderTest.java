/*
 * Exercises the stations' content provider through the app's ContentResolver: the 26 seeded rows,
 * MIME types, what update writes and which rows it may reach, what insert and delete leave behind,
 * and which URIs are rejected. station and favourite build the item URI and the one-column values
 * that ScreensTest reuses.
 */
package org.gartario.android.media.iRadioSuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stations' content provider, reached as any caller reaches it: through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class RadioDBProviderTest {
	static final Uri STATIONS = RadioDBMetaData.RadioStationCols.CONTENT_URI;
	final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	static Uri station(long id) {
		return ContentUris.withAppendedId(STATIONS, id);
	}

	static ContentValues favourite(boolean fav) {
		ContentValues values = new ContentValues();
		values.put("favourite", fav);
		return values;
	}

	/**
	 * Joins the column's values with commas in cursor order; no rows give an empty string.
	 */
	String column(Uri uri, String column, String selection) {
		StringBuilder all = new StringBuilder();
		try (Cursor c = resolver.query(uri, new String[] {column}, selection, null, null)) {
			while (c.moveToNext()) all.append(all.length() > 0 ? "," : "").append(c.getString(0));
		}
		return all.toString();
	}

	@Test
	public void providerServesTheSeededStations() {
		try (Cursor all = resolver.query(STATIONS, null, null, null, null)) {
			// With no sort order the last row is id 26; the DESC query below puts it first.
			assertEquals(26, all.getCount());
			all.moveToLast();
			assertEquals(26, all.getLong(all.getColumnIndex("_id")));
		}
		try (Cursor sorted = resolver.query(STATIONS, new String[] {"_id"}, null, null, "_id DESC")) {
			sorted.moveToFirst();
			assertEquals(26, sorted.getLong(0));
		}
		assertEquals("Zenith Waves - Classic Country", column(station(8), "title", null));
		assertEquals("vnd.android.cursor.dir/vnd.iRadioSuite.radiostation", resolver.getType(STATIONS));
		assertEquals("vnd.android.cursor.item/vnd.iRadioSuite.radiostation", resolver.getType(station(8)));

		assertEquals(1, resolver.update(station(8), favourite(true), null, null));
		// Station 9's category is Country, so the selection ANDed with its id still matches.
		assertEquals(1, resolver.update(station(9), favourite(true), "category = ?", new String[] {"Country"}));
		assertEquals("8,9", column(STATIONS, "_id", "favourite = 1"));
		// Clears both, leaving no favourites for the checks below.
		assertEquals(2, resolver.update(STATIONS, favourite(false), "favourite = 1", null));

		// Insert hands back the item URI for id 0, yet the count stays 26, and deleting station 8
		// reports 0 rows.
		assertEquals(station(0), resolver.insert(STATIONS, favourite(true)));
		assertEquals(0, resolver.delete(station(8), null, null));
		assertEquals(26, resolver.query(STATIONS, null, null, null, null).getCount());
		assertEquals("", column(STATIONS, "_id", "favourite = 1"));
		// A non-numeric id segment is rejected.
		assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.withAppendedPath(STATIONS, "abc"), null, null, null, null));
	}

	@Test
	public void unknownUrisThrow() {
		Uri unknown = Uri.parse("content://" + RadioDBMetaData.AUTHORITY + "/genres");
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, favourite(true), null, null));
	}

	@Test
	public void updateWritesOnlyTheFavouriteFlagOfTheRowsItMayReach() {
		ContentValues noFavourite = new ContentValues();
		noFavourite.put("title", "Renamed");
		// Values without favourite update no row.
		assertEquals(0, resolver.update(station(2), noFavourite, null, null));

		ContentValues both = favourite(true);
		both.put("title", "Renamed");
		assertEquals(1, resolver.update(station(2), both, null, null));
		// The title in the same values is left alone; only the flag was written.
		assertEquals("Zenith Waves - 80s Lite", column(station(2), "title", null));

		// The caller's selection is ANDed with the id, an OR inside it included.
		assertEquals(0, resolver.update(station(3), favourite(true), "category = ?", new String[] {"Rock"}));
		// A count of 1 shows the OR widened nothing past station 3.
		assertEquals(1, resolver.update(station(3), favourite(true), "category = 'Rock' OR 1 = 1", null));
		assertEquals("2,3", column(STATIONS, "_id", "favourite = 1"));
	}

	@Test
	public void queryByIdReturnsAtMostThatRow() {
		// Though the selection holds for every row, only station 4 comes back.
		assertEquals("4", column(station(4), "_id", "1 = 1 OR _id > 0"));
		// An unknown id gives an empty cursor, not an error.
		assertEquals("", column(station(99), "_id", null));
	}
}
