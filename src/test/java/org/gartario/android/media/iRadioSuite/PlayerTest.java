/*
 * Plays stations in PlayingNow with RadioService under Robolectric, against an IcyStreamServer on
 * the port that http.proxyPort names, so the app's stream connections reach it. Each test starts
 * Phone, starts a server whose metadata carries the given titles and opens a station. It then
 * drives the main looper, at once or over fake time, before checking playback state, the song
 * title, notifications, favourites, call handling and the relay. tearDown destroys the service and
 * closes the server, freeing the port for the next test.
 */
package org.gartario.android.media.iRadioSuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubs.IcyStreamServer;

/** Now Playing with a station: playing, song titles, favourites, calls, the service, the proxy. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Integer.getInteger reads the system property; if it were unset, unboxing its null would fail
	 * when the class loads.
	 */
	static final int STREAM_PORT = Integer.getInteger("http.proxyPort");

	IcyStreamServer streams;
	PlayingNow screen;

	@Before
	public void setUp() {
		Phone.start();
	}

	@After
	public void tearDown() throws Exception {
		Phone.stop();
		if (streams != null) streams.close();
	}

	/** The stations' stream servers, as the stand-in that the proxy setting points at. */
	void streaming(String... titles) throws Exception {
		// The port is fixed, so a running server must close, which waits for its accept thread,
		// before a new one can bind it.
		if (streams != null) streams.close();
		streams = new IcyStreamServer(STREAM_PORT, titles);
	}

	void play(long rId) {
		// Idling after setup lets playback start and the first title read finish, so callers can
		// assert at once.
		screen = Robolectric.buildActivity(PlayingNow.class, ScreensTest.nowPlaying(rId)).setup().get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void after(int seconds) {
		// Advances the looper's clock, running the delayed messages due in that span, such as the
		// ten-second title read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	String songTitle() {
		return ((TextView) screen.findViewById(R.id.txtSubTitle)).getText().toString();
	}

	boolean showsStop() {
		return screen.findViewById(R.id.btnPlayerStop).getVisibility() == View.VISIBLE
				&& screen.findViewById(R.id.btnPlayerPlay).getVisibility() == View.GONE;
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void playShowsTheStationBuffersThenPlaysAndStopStops() throws Exception {
		streaming("Artist - Song");
		// Built without play so the buffering dialog can be checked before the looper runs.
		screen = Robolectric.buildActivity(PlayingNow.class, ScreensTest.nowPlaying(1)).setup().get();
		assertEquals("Zenith Waves - 80s FM", ((TextView) screen.findViewById(R.id.txtTopTitle)).getText().toString());
		assertEquals(R.drawable.i80sfmt, shadowOf(((ImageView) screen.findViewById(R.id.imgStationLogo)).getDrawable()).getCreatedFromResId());
		assertEquals(1, RadioService.getCurrentStreamInfo().id);
		Dialog buffering = ShadowDialog.getLatestDialog();
		assertEquals("Buffering...", shadowOf((ProgressDialog) buffering).getMessage().toString());

		idle();
		assertTrue(RadioService.isPlaying());
		assertTrue(showsStop());
		assertFalse(buffering.isShowing());
		assertEquals("Radio player running",
				shadowOf(notifications()).getNotification(R.string.player_running).tickerText.toString());
		// Asked for again, the station that plays plays on.
		RadioService.play(RadioService.getCurrentStreamInfo(), screen.mMessenger);
		assertTrue(RadioService.isPlaying());

		screen.findViewById(R.id.btnPlayerStop).performClick();
		assertFalse(RadioService.isPlaying());
		assertFalse(showsStop());

		screen.findViewById(R.id.btnPlayerPlay).performClick();
		idle();
		assertTrue(RadioService.isPlaying());
		assertTrue(showsStop());
	}

	@Test
	public void songTitleIsReadWhenPlayingEveryTenSecondsAndOnAMetadataUpdate() throws Exception {
		// The server gives each new connection the next title in turn, so each read opens one
		// connection: the first title on start, the second ten seconds later, the third on the
		// metadata update.
		streaming("First Artist - First Song", "Second Artist - Second Song", "Third Artist - Third Song");
		play(2);
		assertEquals("First Artist - First Song", songTitle());
		after(10);
		assertEquals("Second Artist - Second Song", songTitle());
		// A metadata update reads the title in the background, not on the UI thread.
		List<Runnable> background = new ArrayList<>();
		// Collecting AsyncTasks instead of running them shows that the update alone, with the
		// looper idle, leaves the title unchanged.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		shadowOf(Phone.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 0);
		idle();
		assertEquals("Second Artist - Second Song", songTitle());
		background.forEach(Runnable::run);
		idle();
		assertEquals("Third Artist - Third Song", songTitle());
		// Each read lets go of its connection.
		for (int i = 0; i < 50 && streams.listening() > 0; i++) Thread.sleep(100);
		// The wait above allows up to 50 tries of 100 ms, five seconds, for the server's threads
		// to notice closed sockets.
		assertEquals(0, streams.listening());
	}

	@Test
	public void songTitleRules() throws Exception {
		// The last StreamTitle of a block wins; ids and file names show empty.
		streaming("Old Artist - Old Song';StreamTitle='New Artist - New Song",
				"01 Intro", "Artist - Song", "jingle.mp3", "Artist - Song", "AIS_TAG 4711", "Artist - Song");
		// Reads take the titles in order: the first holds two StreamTitle fields and shows the
		// second; the five loop reads then alternate an id or file name with a plain title.
		play(3);
		assertEquals("New Artist - New Song", songTitle());
		for (int i = 0; i < 5; i++) {
			after(10);
			// Even i reads 01 Intro, jingle.mp3 and AIS_TAG 4711, which show empty; odd i reads
			// Artist - Song.
			assertEquals(i % 2 == 0 ? "" : "Artist - Song", songTitle());
		}
		// A stream without icy-metaint leaves the title as it was.
		after(10);
		assertEquals("Artist - Song", songTitle());
		// With no titles the server sends no icy-metaint, so the next read finds no metadata.
		streaming();
		after(10);
		assertEquals("Artist - Song", songTitle());
	}

	@Test
	public void addToFavouritesMarksTheStationEverywhere() throws Exception {
		streaming("Artist - Song");
		// The guide is built before the station is added, so its list must pick up the change
		// afterwards.
		MediaGuide guide = Robolectric.buildActivity(MediaGuide.class).setup().get();
		play(9);
		screen.findViewById(R.id.btnAddToFavs).performClick();
		assertEquals("Station added to favorites.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		idle();

		ListView guideList = guide.findViewById(R.id.radioList);
		// Station 9 is the second row under the third header.
		View row = guideList.getAdapter().getView(11, null, guideList);
		// Headings at 0, 5 and 9 put station 8 at row 10 and station 9 at row 11.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_icon).getVisibility());
		ListView favs = Robolectric.buildActivity(Favs.class).setup().get().findViewById(R.id.radioList);
		assertEquals(1, favs.getAdapter().getCount());
		assertEquals(9, favs.getAdapter().getItemId(0));
	}

	@Test
	public void aCallStopsPlaybackUntilItEnds() throws Exception {
		streaming("Artist - Song");
		play(4);
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing stops playback and clears the song title once the looper runs.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		assertFalse(RadioService.isPlaying());
		assertFalse(showsStop());
		assertEquals("", songTitle());

		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertTrue(RadioService.isPlaying());
		assertTrue(showsStop());

		// A destroyed service hears no more calls.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// Destroying the service while the call still rings means playback could only come back
		// through a listener that outlived it.
		Phone.radio.destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertFalse(RadioService.isPlaying());
	}

	@Test
	public void serviceIsStartedAndBoundAndLetsGoOfThePlayer() throws Exception {
		streaming("Artist - Song");
		play(5);
		ComponentName radio = new ComponentName(screen, RadioService.class);
		// Opening the screen both starts the service and binds to it.
		assertEquals(radio, shadowOf(screen).getNextStartedService().getComponent());
		assertTrue(screen.mIsBound);
		assertNotNull(shadowOf(notifications()).getNotification(R.string.player_running));

		// The stream ends, the screen goes away: the notification goes with it.
		MediaPlayer player = Phone.player;
		shadowOf(player).invokeCompletionListener();
		assertFalse(RadioService.isPlaying());
		Phone.radio.unbind();
		assertNull(shadowOf(notifications()).getNotification(R.string.player_running));

		Phone.radio.destroy();
		// Destroying the service releases its player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void oldPlatformsPlayThroughTheStreamProxy() throws Exception {
		streaming("Artist - Song");
		String sdk = Build.VERSION.SDK;
		// SDK 7 sends playback through StreamProxy; the old value is put back in finally, so a
		// failure in play leaves it as it was.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "7");
		try {
			play(1);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
		assertTrue(RadioService.isPlaying());
		String played = ReflectionHelpers.getField(shadowOf(Phone.player).getDataSource(), "dataSource");
		// The player got the loopback relay address and port, followed by the station's own URL as
		// the path, the form StreamProxy splits apart.
		assertTrue(played, played.matches("http://127\\.0\\.0\\.1:\\d+/http://203\\.0\\.113\\.1/80sfmmp3"));

		HttpURLConnection relayed = (HttpURLConnection) new URL(played).openConnection();
		// StreamProxy passes this header on, so the server answers with icy-metaint and metadata
		// blocks.
		relayed.setRequestProperty("Icy-MetaData", "1");
		assertEquals(200, relayed.getResponseCode());
		assertEquals("audio/mpeg", relayed.getContentType());
		int metaInt = Integer.parseInt(relayed.getHeaderField("icy-metaint"));
		InputStream in = relayed.getInputStream();
		// Reads one metadata interval of 0x55 audio filler, the block's length byte and 63 bytes
		// after it; the title text starts right after the length byte, at metaInt + 1.
		byte[] body = in.readNBytes(metaInt + 64);
		in.close();
		assertEquals(0x55, body[0]);
		assertTrue(new String(body, metaInt + 1, 63, "UTF-8").startsWith("StreamTitle='Artist - Song';"));
		// The player gone, the relay lets go of the stream too.
		for (int i = 0; i < 50 && streams.listening() > 0; i++) Thread.sleep(100);
		assertEquals(0, streams.listening());
	}
}
