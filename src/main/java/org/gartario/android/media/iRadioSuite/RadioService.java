/*
 * Plays internet radio streams from an Android service that clients bind to for a Messenger.
 * play() stores the stream and the caller's Messenger in static fields, then a background task
 * prepares one shared static MediaPlayer. When preparation finishes, the player starts, isPrepared
 * is set, the client gets MSG_START_Player and the service goes foreground with a notification;
 * stop() undoes this and sends MSG_STOP_Player. A call-state listener stops playback when a call
 * rings or is answered and restarts it when the line goes idle. The static methods synchronize on
 * the class and rely on onCreate having set context and mNM; below Froyo the stream goes through a
 * local StreamProxy.
 */
package org.gartario.android.media.iRadioSuite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RadioService extends Service implements MediaPlayer.OnInfoListener{
	
	
	/**
	 * Status codes sent to currClient: stopped, started, preparing and metadata changed.
	 */
	static final int MSG_STOP_Player = -1;
	static final int MSG_START_Player = 1;
	static final int MSG_STARTING_Player = 2;
    static final int MSG_META_DATA_UPDATE = 4;
    /**
     * Only one client hears status messages; each play() call replaces it, so an earlier client
     * stops getting updates.
     */
    static Messenger currClient = null;
    /**
     * Set in onCreate; static code uses it as the player's info listener and to post the
     * notification, so those paths need the service to exist.
     */
    static RadioService context = null;
    private static final String LOG_TAG = RadioService.class.getName();
    /**
     * True only from onPrepared until stop(); isPlaying and stop check it before touching mMP.
     */
    private static boolean isPrepared = false;
    
    private static StreamData currStream = null; 
    
    @Override
	public void onCreate() {
    	
    	context = this;
    	
    	// When these methods are not found both stay null, and the compat methods fall back to
    	// setForeground and plain notify/cancel.
    	try {
            mStartForeground = getClass().getMethod("startForeground",
                    mStartForegroundSignature);
            mStopForeground = getClass().getMethod("stopForeground",
                    mStopForegroundSignature);
        } catch (NoSuchMethodException e) {
            // Running on an older platform.
            mStartForeground = mStopForeground = null;
        }
    	
		mNM = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		initPlayer();
		
		Log.w(LOG_TAG, "iRadio service created");
		
		telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

	     // isPausedInCall records that this listener stopped playback, so going idle resumes only
	     // a stream that a call interrupted.
	     listener = new PhoneStateListener() {
	           @Override
	           public void onCallStateChanged(int state, String incomingNumber) {

	              switch (state) {
	              case TelephonyManager.CALL_STATE_IDLE:
	                 if(isPausedInCall) {
	                    startRadio();
	                    isPausedInCall = false;
	                 }
	                 break;
	              case TelephonyManager.CALL_STATE_RINGING:
	              case TelephonyManager.CALL_STATE_OFFHOOK:
	                 if(isPlaying()) {
	                    stop();
	                    isPausedInCall = true;
	                 }
	                 break;
	              }
	           }
	     };
	    
	    // Register the listener with the telephony manager
	    telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	/**
	 * The context field must already be set, otherwise metadata updates are not reported through
	 * onInfo.
	 */
	private static void initPlayer() {
		mMP = new MediaPlayer();
		mMP.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMP.setOnInfoListener(context);

	}
	
	final Messenger mMessenger = new Messenger(new Handler());    
	private PhoneStateListener listener;
	private TelephonyManager telephonyManager;
	private boolean isPausedInCall = false;
	
	
	/**
	 * Only logged; it plays no part in deciding when playback stops.
	 */
	private int bindCount = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		bindCount++;
		Log.d(LOG_TAG, "Bound IRadioSuiteService, count " + bindCount);
		return mMessenger.getBinder();
		
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    Log.i("LocalService", "Received start id " + startId + ": " + intent);
	    // We want this service to continue running until it is explicitly
	    // stopped, so return sticky.
	    return START_STICKY;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		bindCount--;
		Log.d(LOG_TAG, "Unbinding IRadioSuiteService, count" + bindCount); 
		// Leaving with nothing playing removes the notification; returning false means onRebind is
		// not called for later binds.
		if (!isPlaying()) {
			Log.w(LOG_TAG, "Stopping");
			mNM.cancel(R.string.player_running);
		} else {
			Log.d(LOG_TAG, "Service Active");
		}
		return false;
	}
	
	@Override
	public void onRebind(Intent intent) { 
		Log.d(LOG_TAG, "ReBound IRadioSuiteService, count " + bindCount);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.w(LOG_TAG, "Service exiting");
		// Stops call-state callbacks, then stops and releases the player before leaving the
		// foreground.
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
		destroyMP();
		
        synchronized (this) {
            stopForegroundCompat(R.string.player_running);
        }

		
	}
	
    /**
     * R.string.player_running doubles as the notification id, so stop(), onUnbind and
     * stopForegroundCompat cancel it with the same value.
     */
    private void showNotification() {
        // Use the same text for the ticker and the expanded notification
        CharSequence text = getText(R.string.player_running);

        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(R.drawable.icon, text,
                System.currentTimeMillis());

        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, PlayingNow.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 0);

        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(this, getText(R.string.player_service_label),
                       text, contentIntent);

        // Send the notification.
        // The string id serves as the notification id; it is used later to cancel.
        startForegroundCompat(R.string.player_running, notification);

    }
	
	private static NotificationManager mNM;
	
	
	private static final Class[] mStartForegroundSignature = new Class[] {
	    int.class, Notification.class};
	private static final Class[] mStopForegroundSignature = new Class[] {
	    boolean.class};
	private Method mStartForeground;
	private Method mStopForeground;
	private Object[] mStartForegroundArgs = new Object[2];
	private Object[] mStopForegroundArgs = new Object[1];
	
	/**
	 * When the method was found, failures are only logged and the old-API fallback is skipped
	 * because of the return.
	 */
	void startForegroundCompat(int id, Notification notification) {
	    // If we have the new startForeground API, then use it.
	    if (mStartForeground != null) {
	        mStartForegroundArgs[0] = Integer.valueOf(id);
	        mStartForegroundArgs[1] = notification;
	        try {
	            mStartForeground.invoke(this, mStartForegroundArgs);
	        } catch (InvocationTargetException e) {
	            Log.w("SBNRadio", "Unable to invoke startForeground", e);
	        } catch (IllegalAccessException e) {
	            Log.w("SBNRadio", "Unable to invoke startForeground", e);
	        }
	        return;
	    }

	    // Fall back on the old API.
	    setForeground(true);
	    mNM.notify(id, notification);
	}
	
	void stopForegroundCompat(int id) {
	    // If we have the new stopForeground API, then use it.
	    if (mStopForeground != null) {
	        // TRUE makes stopForeground remove the notification as well.
	        mStopForegroundArgs[0] = Boolean.TRUE;
	        try {
	            mStopForeground.invoke(this, mStopForegroundArgs);
	        } catch (InvocationTargetException e) {
	            Log.w("SBNRadio", "Unable to invoke stopForeground", e);
	        } catch (IllegalAccessException e) {
	            Log.w("SBNRadio", "Unable to invoke stopForeground", e);
	        }
	        return;
	    }

	    // Fall back on the old API.
	    mNM.cancel(id);
	}
	
	private static MediaPlayer mMP = null;
	
	/**
	 * Reports false until preparation has finished, so mMP.isPlaying is never asked of a player
	 * that is still preparing.
	 */
	public static synchronized boolean isPlaying() {
		boolean playing = false;
		if (isPrepared) playing = mMP.isPlaying();
		return playing;
	}
	
	public static StreamData getCurrentStreamInfo() {
		return currStream; 
	}
	
	public static void setCurrentStreamInfo(StreamData newStream) {
		currStream = newStream;
	}
	
	public static synchronized void play(StreamData radioStation, Messenger callBackMessenger) {
		
		// The same URL, compared ignoring case, is already playing, so the new client hears
		// MSG_START_Player at once and the stream plays on.
		if (currStream!=null && radioStation!=null && currStream.url.equalsIgnoreCase(radioStation.url) && mMP.isPlaying()) {
			currClient = callBackMessenger;
			try {
		        if (currClient != null) currClient.send(Message.obtain(null, MSG_START_Player));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return;
		}
		
		//enabling the client....
		currClient = callBackMessenger;
		
		// the current stream is updated
		currStream = radioStation;
    	
    	if (currStream == null) {
    		Log.d(LOG_TAG, "Cannot play: stream empty.");
    	}
    	else {
        	
        	// startRadio runs off the calling thread; onPostExecute does nothing.
        	new AsyncTask<Void, Void, Void>() {

        		@Override
        		protected Void doInBackground(Void... params) {
        			startRadio();
        			return null;
        		}

        		@Override
        		protected void onPostExecute(Void result) {

        		}

        	}.execute();
        	
        	Log.d(LOG_TAG, "play " + currStream.title);
    	}
    
	
	}
	
	private static StreamProxy proxy = null;

	/**
	 * Needs a non-null currStream. It stops any prepared playback, picks the URL, resets or
	 * recreates the player and calls prepareAsync; the client gets MSG_STARTING_Player right away
	 * and MSG_START_Player later from onPrepared. It is also called from the call-state listener.
	 */
	private static synchronized void startRadio() {
		
        String currPlayBackURL = currStream.url;
		
        if (isPrepared) stop();
        
           int currentapiVersion = 0;

           try
           {
               // If SDK does not parse, the level stays 0, which is below Froyo, so the proxy path
               // is taken.
               currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
           }
           catch (NumberFormatException nfe) {}
           
           // Older platforms play the stream through a local proxy
           if (currentapiVersion < Build.VERSION_CODES.FROYO) {
        	   
	        	// One proxy is created and reused until stop() shuts it down and clears it.
	        	if (proxy==null) { 
	        		proxy = new StreamProxy();
	                proxy.init();
	                proxy.start();
	        	}
	        	
	         	currPlayBackURL = String.format("http://127.0.0.1:%d/%s", 
	         			proxy.getPort(), currStream.url);
           }
     	
    	Log.d(LOG_TAG, "reset/init: " + currPlayBackURL);
        if (mMP == null) {
        	initPlayer();
        } else {
        	mMP.reset();
        }
        
    	// An empty URL skips preparation, leaving the player reset and isPrepared false.
    	if (!"".equals(currPlayBackURL)){
    		try {
	    		mMP.setDataSource(currPlayBackURL);
	    		mMP.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						Log.d(LOG_TAG, "Prepared");
						// Holding the class lock keeps start, the isPrepared flag and the
						// notification together relative to play() and stop().
						synchronized (RadioService.class) {
							if (mp!=null) {
								mp.start();
								try {
									if (currClient != null) 
										currClient.send(Message.obtain(null, MSG_START_Player));
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								isPrepared = true;
								context.showNotification();
							}
						}
						

					}
	    		});
	    		Log.d(LOG_TAG, "Preparing: " + currPlayBackURL);
	    		mMP.prepareAsync();
	    		Log.d(LOG_TAG, "Waiting for prepare");
	    		if (currClient != null) {
					currClient.send(Message.obtain(null, MSG_STARTING_Player));
				}
    		} catch (Exception ex) {
    			// Errors from setDataSource, prepareAsync or send are only printed, and isPrepared
    			// stays false.
    			ex.printStackTrace();
    		}
    	} 
	}
	
	/**
	 * Keeps isPrepared true and only leaves the foreground, so isPlaying turns false while stop()
	 * still has work to do.
	 */
	public synchronized void pause(){
		Log.d(LOG_TAG, "pause");
		if (isPrepared) mMP.pause();
        stopForegroundCompat(R.string.player_running);
	}
	
	/**
	 * Does nothing unless prepared, so stopping during preparation sends no MSG_STOP_Player and
	 * leaves the proxy running.
	 */
	public synchronized static void stop(){
		Log.d(LOG_TAG, "stop");
		if (isPrepared) {
			if (proxy!=null) {
		  		proxy.stop();
		  		proxy = null;
			}
			mMP.stop();
			isPrepared = false;
			mNM.cancel(R.string.player_running);
			try {
				if (currClient != null) currClient.send(Message.obtain(null, MSG_STOP_Player));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}	
	}
	
	/**
	 * After release mMP is null, so the next startRadio builds a fresh player through initPlayer.
	 */
	public synchronized void destroyMP(){
		stop();
		Log.d(LOG_TAG, "destroy");
		if (mMP != null) mMP.release();
		mMP = null;
	}

	/**
	 * Only metadata updates are forwarded; returning true marks every info event as handled.
	 */
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		try {
			if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
				if (currClient != null) {
					currClient.send(Message.obtain(null, MSG_META_DATA_UPDATE));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
    
}
