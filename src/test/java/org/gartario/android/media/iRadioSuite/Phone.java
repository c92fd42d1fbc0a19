package org.gartario.android.media.iRadioSuite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The phone's part that Robolectric leaves undone, for the start and the tests: the system
 * creates RadioService when the app starts or binds it, the media player finds a stream at any
 * URL, and AsyncTasks run in turn on the main looper.
 */
final class Phone {
	/** How long a stream plays before it ends. */
	static final int STREAM_MS = 60 * 60 * 1000;

	static ServiceController<RadioService> radio;
	static MediaPlayer player;

	static void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(STREAM_MS, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// RadioService keeps its station in a static field, which outlives one test.
		RadioService.setCurrentStreamInfo(null);
		radio = Robolectric.buildService(RadioService.class).create();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, RadioService.class), radio.get().onBind(null));
	}

	/** The app's process ends. */
	static void stop() {
		radio.destroy();
	}
}
