/*
 * Checks ListPicTxtCurAdapter over all 26 seeded stations. Given a heading prefix, it puts a
 * disabled picture row before each category's first station; without one, every row is a station
 * in cursor order.
 */
package org.gartario.android.media.iRadioSuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The station list's adapter, with and without category headings. */
@RunWith(RobolectricTestRunner.class)
public class ListPicTxtCurAdapterTest {
	final Application app = RuntimeEnvironment.getApplication();

	Cursor stations() {
		return app.getContentResolver().query(RadioDBMetaData.RadioStationCols.CONTENT_URI,
				new String[] {"_id", "title", "category", "favourite"}, null, null, null);
	}

	@Test
	public void headingsStandBeforeTheFirstRowOfEachCategory() {
		ListPicTxtCurAdapter rows = new ListPicTxtCurAdapter(app, stations(), "sh_");
		// 26 stations plus six category headings make 32 rows.
		assertEquals(32, rows.getCount());
		assertFalse(rows.areAllItemsEnabled());
		// Each heading sits one past the previous category's stations: heading 0, stations 1 to 4
		// in rows 1 to 4, next heading at 5.
		int[] headers = {0, 5, 9, 12, 18, 27};
		int[] firstIds = {1, 5, 8, 10, 15, 23};
		int[] pictures = {R.drawable.sh_80s, R.drawable.sh_rock, R.drawable.sh_country,
				R.drawable.sh_soft, R.drawable.sh_top40, R.drawable.sh_christmas};
		for (int i = 0; i < headers.length; i++) {
			assertFalse(rows.isEnabled(headers[i]));
			// A heading's id is its negated position, so it never equals a positive station id;
			// the heading at 0 has id 0.
			assertEquals(-headers[i], rows.getItemId(headers[i]));
			ImageView header = (ImageView) rows.getView(headers[i], null, null);
			assertEquals(pictures[i], shadowOf(((BitmapDrawable) header.getDrawable()).getBitmap()).getCreatedFromResId());
			assertTrue(rows.isEnabled(headers[i] + 1));
			assertEquals(firstIds[i], rows.getItemId(headers[i] + 1));
		}
		// Row 31, the last, is station 26, so no heading follows the last category.
		assertEquals(26, rows.getItemId(31));
	}

	@Test
	public void withoutHeadingsEveryRowIsAStation() {
		ListPicTxtCurAdapter rows = new ListPicTxtCurAdapter(app, stations());
		assertEquals(26, rows.getCount());
		assertTrue(rows.areAllItemsEnabled());
		assertEquals(1, rows.getViewTypeCount());
		assertTrue(rows.isEnabled(0));
		assertEquals(1, rows.getItemId(0));
		assertEquals(26, rows.getItemId(25));
	}
}
