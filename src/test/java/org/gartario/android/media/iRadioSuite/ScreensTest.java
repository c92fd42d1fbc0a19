/*
 * Checks the screens that work without a stream under Robolectric, with Phone started and stopped
 * around each test. Most tests build an activity, click a view and then read the intent it started
 * through started, which first drains the main looper. assertOpens compares that intent's target
 * class, and nowPlaying builds the intent that opens PlayingNow for a station id.
 */
package org.gartario.android.media.iRadioSuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens that need no stream: launch, Media Guide, Favorites, top menu, info, links, volume. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void setUp() {
		Phone.start();
	}

	@After
	public void tearDown() {
		Phone.stop();
	}

	/**
	 * Writes the flag through the provider, using the helpers from RadioDBProviderTest.
	 */
	static void markFavourite(long id) {
		RuntimeEnvironment.getApplication().getContentResolver()
				.update(RadioDBProviderTest.station(id), RadioDBProviderTest.favourite(true), null, null);
	}

	static Intent started(Activity from) {
		// Draining first catches activities started from posted work.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	static Intent nowPlaying(long rId) {
		return new Intent(RuntimeEnvironment.getApplication(), PlayingNow.class).putExtra("rId", rId);
	}

	@Test
	public void launchAsksForAStationAndOkOpensTheMediaGuide() {
		// Opened with no station, the screen asks for one.
		PlayingNow screen = Robolectric.buildActivity(PlayingNow.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please select a station.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertOpens(MediaGuide.class, started(screen));
	}

	@Test
	public void launchWithFtSkipsTheDialogAndOpensFavoritesWhenThereIsOne() {
		// With a favourite stored and the ft extra set, no dialog shows and Favorites opens.
		markFavourite(4);
		PlayingNow screen = Robolectric.buildActivity(PlayingNow.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayingNow.class).putExtra("ft", true)).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertOpens(Favs.class, started(screen));
	}

	@Test
	public void mediaGuideListsEveryStationUnderItsCategoryAndOpensOne() {
		markFavourite(3);
		MediaGuide guide = Robolectric.buildActivity(MediaGuide.class).setup().get();
		ListView list = guide.findViewById(R.id.radioList);
		ListAdapter rows = list.getAdapter();
		List<Integer> headers = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Disabled rows are category headings; only enabled rows are stations.
			if (!rows.isEnabled(i)) { headers.add(i); continue; }
			View row = rows.getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.item_text)).getText().toString());
			// Only station 3, the one marked, shows its favourite icon; the rest keep it
			// invisible.
			assertEquals(rows.getItemId(i) == 3 ? View.VISIBLE : View.INVISIBLE,
					row.findViewById(R.id.item_icon).getVisibility());
		}
		assertEquals(26, titles.size());
		assertEquals("Zenith Waves - 80s FM", titles.get(0));
		assertEquals("Top 40 Christmas", titles.get(25));
		// Same heading positions as the adapter test: 26 stations and 6 headings.
		assertEquals(List.of(0, 5, 9, 12, 18, 27), headers);

		// Row 6 is the first station after heading 5, which is station 5, and its id goes into the
		// rId extra.
		list.performItemClick(null, 6, rows.getItemId(6));
		Intent open = started(guide);
		assertOpens(PlayingNow.class, open);
		assertEquals(5L, open.getLongExtra("rId", 0));
	}

	@Test
	public void favoritesListsTheFavouritesAndOpensOne() {
		markFavourite(7);
		markFavourite(20);
		Favs favs = Robolectric.buildActivity(Favs.class).setup().get();
		ListView list = favs.findViewById(R.id.radioList);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		// With two favourites, row 0 is station 7 and row 1 is station 20.
		assertEquals("Zenith Waves - Classic Rock",
				((TextView) rows.getView(0, null, list).findViewById(R.id.item_text)).getText().toString());
		list.performItemClick(null, 1, rows.getItemId(1));
		assertEquals(20L, started(favs).getLongExtra("rId", 0));
	}

	@Test
	public void topMenuOpensEachScreen() {
		Class<?>[] screens = {PlayingNow.class, MediaGuide.class, Favs.class};
		int[] buttons = {R.id.btnNowPlaying, R.id.btnMediaGuide, R.id.btnFavs};
		for (Class<?> screen : screens) {
			Activity shown = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// Drains whatever setup started so the next intent comes from a button.
			started(shown);
			for (int i = 0; i < screens.length; i++) {
				// Each screen's own button is skipped; the other two must open their screens.
				if (screens[i] == screen) continue;
				shown.findViewById(buttons[i]).performClick();
				assertOpens(screens[i], started(shown));
			}
		}
	}

	@Test
	public void stationInfoShowsTheDescriptionWithTheLogo() {
		// Station 23 is the first station of the last category.
		PlayingNow screen = Robolectric.buildActivity(PlayingNow.class, nowPlaying(23)).setup().get();
		screen.findViewById(R.id.btnStationInfo).performClick();
		Intent info = started(screen);
		assertOpens(StationInfo.class, info);
		StationInfo shown = Robolectric.buildActivity(StationInfo.class, info).setup().get();
		TextView text = shown.findViewById(R.id.txtStationInformation2);
		assertEquals("XMAS", text.getText().toString());
		// The left compound drawable carries the station's logo.
		assertTrue(text.getCompoundDrawables()[0] != null);
	}

	@Test
	public void visitWebAndBuyNowOpenTheLink() {
		PlayingNow screen = Robolectric.buildActivity(PlayingNow.class, nowPlaying(1)).setup().get();
		// Drained so the first intent read is the button's.
		started(screen);
		for (int button : new int[] {R.id.btnVisitWeb, R.id.btnBuyNow}) {
			screen.findViewById(button).performClick();
			Intent web = started(screen);
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			// Both buttons open the same station web page in a viewer.
			assertEquals("http://www.zenithwaves.example", web.getDataString());
		}
	}

	@Test
	public void volumeBarShowsAndSetsTheMusicVolume() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Set before the screen opens, so the bar starts at 3.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		PlayingNow screen = Robolectric.buildActivity(PlayingNow.class, nowPlaying(1)).setup().get();
		SeekBar bar = screen.findViewById(R.id.seekBar);
		// The bar spans the whole music volume range.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(3, bar.getProgress());
		// A change made in code still sets the volume, so the bar's listener does not wait for a
		// user touch.
		bar.setProgress(9);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
