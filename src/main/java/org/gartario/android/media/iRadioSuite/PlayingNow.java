/*
 * Shows the station that is selected or playing and controls it through RadioService: it starts
 * and binds the service, plays or stops the stream, sets the music volume, marks favourites and
 * shows the current song title. onResume picks the station from the "rId" extra or from the
 * service, then sets the Play/Stop buttons and may start playback. Messages from the service reach
 * IncomingHandler through mMessenger. While playing, setToPlay posts this activity as a Runnable
 * on titleHandler. Each run starts a DownloadMetaDataTask, which reads the ICY metadata in the
 * background and reschedules itself every 10 s until setToStop removes the callbacks.
 */
package org.gartario.android.media.iRadioSuite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runnable is implemented so that titleHandler can schedule run(), which is one tick of the
 * song-title poll.
 */
public class PlayingNow extends Activity implements View.OnClickListener,Runnable {
	private static final String LOG_TAG=PlayingNow.class.getName();
	
	
	//main functionsButtons
	  Button btnAddToFav = null;
	  Button btnStationInfo = null;	
	  Button btnBuyNow = null;
	  Button btnVisitWeb = null;
	  Button btnSettings = null;
	  Button btnMediaGuide = null;
	  Button btnFavs = null;
	
	  ImageView btnPlay = null;
	  ImageView btnStop = null;
	StreamData currStation=null;
	/**
	 * Works with startOK to decide whether onResume starts playback by itself.
	 */
	boolean playOnLoadIfNotPlaying = true;
	String currentSong="";
	/**
	 * Set in onCreate and onNewIntent and cleared once onResume has shown a station, so returning
	 * to this screen without a new intent does not restart playback.
	 */
	boolean startOK = false;

	/**
	 * Created while the activity is constructed, so run() is posted to that thread, which is also
	 * the thread that starts each DownloadMetaDataTask.
	 */
	private Handler titleHandler = new Handler();

    AudioManager audioManager;
	
	/**
	 * The buffering dialog from ShowBufferingDialog; IncomingHandler cancels it when the service
	 * reports MSG_START_Player.
	 */
	ProgressDialog alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.now_playing);
        startOK=true;
        
    	// The service is started as well as bound, so the unbind in onDestroy does not by itself
    	// end a started service.
    	startService(new Intent(PlayingNow.this, RadioService.class));
		this.findViewById(R.id.btnFavs).setOnClickListener(this);
		this.findViewById(R.id.btnMediaGuide).setOnClickListener(this);
		this.findViewById(R.id.btnNowPlaying).setOnClickListener(this);
		this.findViewById(R.id.btnStationInfo).setOnClickListener(this);
		this.findViewById(R.id.btnVisitWeb).setOnClickListener(this);	
		this.findViewById(R.id.btnBuyNow).setOnClickListener(this);
		this.findViewById(R.id.btnAddToFavs).setOnClickListener(this);
		btnPlay = (ImageView)this.findViewById(R.id.btnPlayerPlay);
		btnPlay.setOnClickListener(this);
		btnStop = (ImageView)this.findViewById(R.id.btnPlayerStop);
		btnStop.setOnClickListener(this);
	    InitAlert();

	}


	@Override
	protected void onNewIntent(Intent intent) {
		startOK=true;
		// Replacing the intent makes onResume read the new "rId" and "ft" extras instead of those
		// from the first launch.
		setIntent(intent);

		super.onNewIntent(intent);
	}

    @Override
    protected void onStart() {
      super.onStart();
    }
    @Override
    protected void onStop() {
      super.onStop();
    }
    @Override
    protected void onDestroy() {
      doUnbindService();
      super.onDestroy();
    }
    
    protected void onResume() {
    	super.onResume();
    	
        ((TextView)this.findViewById(R.id.txtSubTitle)).setText("");

        if(!mIsBound) doBindService();


        //if we have id we get full Streamdata
        long rId = getIntent().getLongExtra("rId", 0);
        String[] projection = new String[] { // get all data of the station
        		RadioDBMetaData.RadioStationCols._ID
        		,RadioDBMetaData.RadioStationCols.TITLE,RadioDBMetaData.RadioStationCols.URL
        		,RadioDBMetaData.RadioStationCols.LINK,RadioDBMetaData.RadioStationCols.BUY_LINK
        		,RadioDBMetaData.RadioStationCols.FLAG_FAV,RadioDBMetaData.RadioStationCols.CATEGORY
        		,RadioDBMetaData.RadioStationCols.DESCRIPTION,RadioDBMetaData.RadioStationCols.LOGO};


        if(rId>0){// get by id
        	// getFromCursor returns null when no row has this id, and the service's stream is then
        	// used below.
        	currStation = getFromCursor(this.getContentResolver().query(ContentUris.withAppendedId(RadioDBMetaData.RadioStationCols.CONTENT_URI, rId),projection, null,null,null));
        }
    	if(RadioService.getCurrentStreamInfo()==null && currStation==null){
    		alertNoStreamSelected();
    	}else{
    		// A station named by the intent takes precedence over the one the service holds.
    		if(currStation==null) currStation = RadioService.getCurrentStreamInfo();
    		try{
    			// Stations are matched by URL: if the service is already playing this URL, only
    			// the buttons and the title poll are set, and playback is not restarted.
    			if(RadioService.isPlaying() && currStation.url.equals(RadioService.getCurrentStreamInfo().url)){
    				setToPlay();
    			}else{
    				// The service's current stream is replaced only while nothing plays; a
    				// different station that is playing keeps running until Play is pressed.
    				if(currStation!=null && !RadioService.isPlaying()) RadioService.setCurrentStreamInfo(currStation);
    				setToStop();
    				// Auto-play happens only on the first resume after onCreate or onNewIntent,
    				// because startOK is cleared below.
    				if(playOnLoadIfNotPlaying && startOK) Play();
    			}
    		}catch(Exception e){
    			// ignored, station info is still shown below
    		}
    		loadInfo();
    		setSeekBar();
    		
    		startOK = false;
    	}
    }
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnMediaGuide:
			startActivity(new Intent(this,MediaGuide.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		break;
		case R.id.btnFavs:
			startActivity(new Intent(this,Favs.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		break;
		case R.id.btnAddToFavs:
			// Updates the database row of the station shown on screen, using its id.
			markAsFavourite(currStation.id);
		break;		
		case R.id.btnStationInfo:
			startActivity(new Intent(this,StationInfo.class)
				.putExtra("stationLogo", currStation.logo)
				.putExtra("stationInfo", currStation.desc));
		break;		
		case R.id.btnBuyNow:
		// Both buttons open the same web page, taken from the big_radio_link string resource.
		case R.id.btnVisitWeb:
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.big_radio_link))));
		break;
		case R.id.btnPlayerStop:
			Stop();
		break;
		case R.id.btnPlayerPlay:
			Play();
		break;
		default:
		break;			
		}
	}
	
	/**
	 * Sets the title and picks the logo drawable by name: "i" plus the lower-cased logo with any
	 * ".png" removed, so "TheWaveT.png" becomes "ithewavet". getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	private void loadInfo() {
		((TextView)findViewById(R.id.txtTopTitle)).setText(currStation.title);
		
		
		
		String strIcon="i";
		strIcon+=currStation.logo.toLowerCase();
		if(strIcon.endsWith(".png")) strIcon=strIcon.subSequence(0, strIcon.length()-4).toString();
	    int logoId = getResources().getIdentifier(strIcon, "drawable", getPackageName());
	    ((ImageView)findViewById(R.id.imgStationLogo)).setImageResource(logoId);
	}


	/**
	 * Sends the user to choose a station. With the "ft" extra set it navigates at once; otherwise
	 * a dialog that cannot be cancelled waits for OK. Either way, Favs opens if at least one
	 * station has a favourite flag above 0, and MediaGuide opens if none does.
	 */
	private void alertNoStreamSelected() {

    	if(getIntent().getBooleanExtra("ft", false)){//if the ft flag is set, skip the dialog and go to favs or the media guide
			// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
			Cursor c = managedQuery(RadioDBMetaData.RadioStationCols.CONTENT_URI, new String[]{RadioDBMetaData.RadioStationCols._ID}, RadioDBMetaData.RadioStationCols.FLAG_FAV+"> ?", new String[] {"" + 0}, null);
    		if(c.getCount()>0){
        		startActivity(new Intent(PlayingNow.this, Favs.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
           	}else{
        		startActivity(new Intent(PlayingNow.this, MediaGuide.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
           	}
    		
    	}else{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please select a station.")
               .setCancelable(false)
               .setPositiveButton("OK", 
            		   new DialogInterface.OnClickListener() {
            		   public void onClick(DialogInterface dialog, int id) {
                		   Cursor c = managedQuery(RadioDBMetaData.RadioStationCols.CONTENT_URI, new String[]{RadioDBMetaData.RadioStationCols._ID}, RadioDBMetaData.RadioStationCols.FLAG_FAV+"> ?", new String[] {"" + 0}, null);
                    		if(c.getCount()>0){
                        		startActivity(new Intent(PlayingNow.this, Favs.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                           	}else{
                        		startActivity(new Intent(PlayingNow.this, MediaGuide.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                           	}


            		   }
            	   });
        
        AlertDialog alert = builder.create();
        alert.show();
    	}

        return;
	}

	/**
	 * mMessenger is passed so the service can answer with MSG_START_Player or MSG_STOP_Player; the
	 * buffering dialog stays open until MSG_START_Player arrives.
	 */
	private void Play(){
		RadioService.play(currStation,mMessenger);
        ShowBufferingDialog();
		            
	}
	private void Stop(){
        RadioService.context.pause();

        // If the player still reports playing, it is checked once more after 1 s. After that, only
        // a MSG_STOP_Player message from the service resets the buttons.
        if(!RadioService.isPlaying()) setToStop();
        else{
        	
           //player has not stopped yet, check again after one second
           new Handler().postDelayed(new Runnable() {
              public void run() {
          		if(!RadioService.isPlaying()) setToStop();
              }
           }, 1000);
        }

	}
	
	private void InitAlert(){
		
	}
	
     private void ShowBufferingDialog() {

		 // Indeterminate and cancelable, so the user can dismiss it with Back before the service
		 // reports that playback started.
		 alert = ProgressDialog.show(PlayingNow.this, currStation.title, "Buffering...", true, true);
    	    
      }

    /**
     * A delay of 0 starts the first title read at once; later reads are scheduled by
     * DownloadMetaDataTask.onPostExecute.
     */
    private void setToPlay(){
        btnPlay.setVisibility(View.GONE);
        btnStop.setVisibility(View.VISIBLE);
        
        titleHandler.postDelayed(PlayingNow.this, 0);
        
    } 

    private void setToStop(){
        btnPlay.setVisibility(View.VISIBLE);
        btnStop.setVisibility(View.GONE);
        
        // Only removes a pending run(); a task that is already running reschedules only if the
        // service still reports playing.
        titleHandler.removeCallbacks(this);
        ((TextView)this.findViewById(R.id.txtSubTitle)).setText("");

       
    }
    /**
     * The seek bar maps one to one onto STREAM_MUSIC volume steps: with a maximum of 15 and a
     * current volume of 7, the bar gets max 15 and progress 7. The listener is attached after
     * setProgress, so the initial value is not written back to the volume.
     */
    private void setSeekBar(){
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        
        SeekBar volControl = (SeekBar)findViewById(R.id.seekBar);
        
        volControl.setMax(maxVolume);
        volControl.setProgress(curVolume);
        volControl.setThumbOffset(0);
        
    	volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
  		  public void onStopTrackingTouch(SeekBar seekBar) {
        		  }
        	  
        	  public void onStartTrackingTouch(SeekBar seekBar) {
        		  }  	
        	  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        		  // Flag 0 changes the volume without showing the system volume panel or playing a
        		  // sound.
        		  audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        		  }
        	  }); 
    
    }
	/**
	 * Sets the favourite flag on the row addressed by id. The change counts as success only when
	 * exactly one row changed, and the same test picks the dialog message and the return value.
	 */
	private boolean markAsFavourite(long id){
			Uri update = ContentUris.withAppendedId(RadioDBMetaData.RadioStationCols.CONTENT_URI, id);
		    ContentValues values = new ContentValues();
		    values.put(RadioDBMetaData.RadioStationCols.FLAG_FAV, true);
		    int result =this.getContentResolver().update(update, values, null, null);
		    

			String msgOK = "Station added to favorites.";
			String msgFalse = "Error adding in favorites. Please try again.";
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage(result==1?msgOK:msgFalse)
		           .setCancelable(false)
		           .setPositiveButton("OK", null);
		    AlertDialog alert = builder.create();
		    alert.show();
		    
			return (result == 1);

	    }
    /**
     * Builds a StreamData from the first row only and returns null when the cursor is empty. The
     * cursor is closed in both cases. Every column read here must be in the caller's projection,
     * or getColumnIndex returns -1.
     */
    private StreamData getFromCursor(Cursor c){
		StreamData res = null;
	    if (c.moveToFirst()) {

	    	res =new StreamData(c.getInt(c.getColumnIndex(RadioDBMetaData.RadioStationCols._ID)),
     			c.getString(c.getColumnIndex(RadioDBMetaData.RadioStationCols.URL)),
     			c.getString(c.getColumnIndex(RadioDBMetaData.RadioStationCols.TITLE)),
     			c.getString(c.getColumnIndex(RadioDBMetaData.RadioStationCols.CATEGORY)),
     			c.getString(c.getColumnIndex(RadioDBMetaData.RadioStationCols.DESCRIPTION)),
     			c.getString(c.getColumnIndex(RadioDBMetaData.RadioStationCols.LINK)),
     			c.getString(c.getColumnIndex(RadioDBMetaData.RadioStationCols.BUY_LINK)),
     			c.getInt(c.getColumnIndex(RadioDBMetaData.RadioStationCols.FLAG_FAV)) > 0,
     			c.getString(c.getColumnIndex(RadioDBMetaData.RadioStationCols.LOGO)));
	    }
	    c.close();
		return res; 
    }
    

    /**
     * Runs on an AsyncTask worker thread. It uses the ICY convention: the "Icy-MetaData: 1"
     * request header asks the server to insert metadata, and "icy-metaint" gives the number of
     * audio bytes before each metadata block. Only the first block after connecting is read.
     */
    private void MetaDataUpdate() {

        URLConnection uc = null;
        try
        {
        	int bytesToMetaData=-1;
            
            uc = new URL(currStation.url).openConnection();
            uc.addRequestProperty("Icy-MetaData", "1");

            // getHeaderFields opens the connection; the status line appears under a null key,
            // which the equalsIgnoreCase calls on string literals accept.
            Map<String, List<String>> hf = uc.getHeaderFields();
            for (String headerName : hf.keySet()) {
                   for (String headerValue : hf.get(headerName)){
                	   
                        Log.d("METADATA TEST",headerName+":"+headerValue);
                        
                        if("icy-name".equalsIgnoreCase(headerName)){

                        }
                        if("icy-metaint".equalsIgnoreCase(headerName)){
                        	bytesToMetaData=Integer.parseInt(headerValue);
                        }
                   }
            }
            
            // Without icy-metaint the stream carries no metadata, so the body is never read.
            if(bytesToMetaData<0) {
                Log.e("UpdateMetaData", "Error in stream");
                return;
            }
        	InputStream in = uc.getInputStream();

 

            // Reads and discards the audio bytes that come before the first metadata block.
            for(int i=0;i<bytesToMetaData;i++) {

                int c = in.read();

                if(c==-1) {
                    Log.e("UpdateMetaData", "Error in stream");
                    return;
                }

            }

 

        	int c= in.read();	//Need the multiple to get the length of metadata

            String tmpMeta ="";

            // The block length is the length byte times 16: a byte of 2 gives a 32-byte block.
            byte [] bytemeta = new byte[c*16];

            c= in.read(bytemeta, 0, bytemeta.length);

            if(c!=-1) {

            	// Uses the platform default charset; any zero padding at the end of the block does
            	// not matter to the pattern below.
            	tmpMeta = new String(bytemeta);

                Log.d("metadata", tmpMeta);
            }

 

            //Will get all Streamtitles but will return only the last one that is the current song

            //Useful if stream contains also the next song

            Pattern p = Pattern.compile("StreamTitle='([^;]*)';");         
            // Group 1 is the text between "StreamTitle='" and the next "';". For
            // "StreamTitle='Artist - Song';StreamUrl='';" it yields "Artist - Song".
            Matcher m = p.matcher(tmpMeta);

            while(m.find()){


                        String tmpT = m.group(1);
                        //check Artist - Title
                        if(tmpT.matches("\\d.+")||tmpT.endsWith(".mp3")||tmpT.contains("AIS_TAG") ){
                            //has no title song is id or fname
                            tmpT="";
                        }
                        // Written on the worker thread; setSong reads it on the UI thread through
                        // runOnUiThread.
                        currentSong = tmpT;

                        runOnUiThread(new Runnable() {
                    		public void run() {
                    			 setSong();
                                          
                         }});


            }

                     
       
        } catch (Exception  ex) {
            Log.e("UpdateMetadata", "Error in stream", ex);
        } finally {
            // Closes the stream's socket, whichever way the read ended.
            if (uc instanceof HttpURLConnection) ((HttpURLConnection) uc).disconnect();
        }

    }

    private void setSong() {
    	((TextView)findViewById(R.id.txtSubTitle)).setText(currentSong);
    	
    }
    
    /**
     * Messenger to the service, set while connected.
     */
	Messenger mService = null;
	
	boolean mIsBound = false; // true while bound to the service

    /**
     * Handler of incoming messages from service.
     */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
    /**
     * Created in a field initializer on the activity's thread, so every service message is handled
     * there and may touch views directly.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case RadioService.MSG_START_Player: // player ready
	    	    setToPlay();
		        setProgressBarIndeterminateVisibility(false);
		        // alert is set only by ShowBufferingDialog, so MSG_START_Player relies on Play having
		        // run in this activity.
		        alert.cancel();
            		break;
            case RadioService.MSG_STOP_Player: // player stopped
            	setToStop();
            		break;
            case RadioService.MSG_META_DATA_UPDATE: // refresh info, read off the UI thread
            	// The metadata read is network I/O, so it runs in a fresh AsyncTask each time the
            	// service reports new metadata.
            	new AsyncTask<Void, Void, Void>() {
            		@Override
            		protected Void doInBackground(Void... params) {
            			MetaDataUpdate();
            			return null;
            		}
            	}.execute();
    			break;
            default:
            	super.handleMessage(msg);
                
                
            }
        }
    }
  

    /**
     * Class for interacting with the main interface of the service.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.w(LOG_TAG, "CONNECT");
            // This is called when the connection with the service has been
            // established.
            mService = new Messenger(service);
            // mIsBound becomes true only once the connection is reported, not when bindService is
            // called.
            mIsBound = true;
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.w(LOG_TAG, "DISCONNECT");
            // This is called when the connection with the service has been
            // unexpectedly disconnected.
            mService = null;
            mIsBound = false;
        }
    };


    void doBindService() {
        // Establish a connection with the service.
    	bindService(new Intent(PlayingNow.this, 
                RadioService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only after a connection was reported; mIsBound is left unchanged here.
     */
    void doUnbindService() {
        if (mIsBound) {
            // Detach our existing connection.
            unbindService(mConnection);
        }
    }
  
  
  /**
   * One title poll. doInBackground does the network read, and onPostExecute runs on the UI thread,
   * where it schedules the next run() 10 s later while the service reports playing. This forms the
   * loop that setToStop ends.
   */
  private class DownloadMetaDataTask extends AsyncTask<URL, Integer, Long> {
      protected Long doInBackground(URL... urls) {
          MetaDataUpdate();
          return 1L;
      }

      protected void onProgressUpdate(Integer... progress) {
      }

      protected void onPostExecute(Long result) {
          if(RadioService.isPlaying()) titleHandler.postDelayed(PlayingNow.this, 10000);
      }
  }
     
  /**
   * Called on titleHandler's thread, which is where the task is executed from.
   */
  public void run() {
	  new DownloadMetaDataTask().execute();
	  
	  
  }
  
}
