/*
 * Shows the stations marked as favourite and lets the user open one for playback. onCreate queries
 * the station provider for rows whose favourite column is "1" and binds them to a
 * ListPicTxtCurAdapter built without category headings. Tapping a row starts PlayingNow with that
 * row's id, and the bottom bar's buttons switch to other screens. Each launch sets
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so a running instance of the target activity is brought forward
 * instead of a new one being stacked.
 */
package org.gartario.android.media.iRadioSuite;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class Favs extends Activity implements OnItemClickListener,OnClickListener{
	ListView lv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favs);
		
		TextView tv = (TextView)findViewById(R.id.txtTopTitle);
		tv.setText("Favorites");
		
		String[] projection =new String[] {
				"_id",
				"title",
				"category",
				"favourite"
				};
		
		// managedQuery ties the cursor to this activity's lifecycle. The projection must include
		// "_id", "title", "category" and "favourite" because the adapter reads each of them by
		// name.
		Cursor cur = this.managedQuery(RadioDBMetaData.RadioStationCols.CONTENT_URI, projection, 
				"favourite" + "= ?", new String[] {"1"}, null);

		lv=(ListView) this.findViewById(R.id.radioList);
		
		lv.setAdapter(new ListPicTxtCurAdapter(this,cur));
		lv.setSoundEffectsEnabled(true);
		lv.setOnItemClickListener(this);
		lv.setDivider(null);
		
		ImageView btn = (ImageView)this.findViewById(R.id.btnFavs);
		btn.setOnClickListener(this);
		
		btn = (ImageView)this.findViewById(R.id.btnMediaGuide);
		btn.setOnClickListener(this);
		
		btn = (ImageView)this.findViewById(R.id.btnNowPlaying);
		btn.setOnClickListener(this);
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
        Intent newIntent = new Intent(this, PlayingNow.class);
        // The id comes from the adapter's getItemId, which is the row's "_id" value, so PlayingNow
        // receives the station id under "rId" as a long.
        newIntent.putExtra("rId",id);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(newIntent);	         
        
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnNowPlaying:
			Intent inte = new Intent(this,PlayingNow.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(inte);
			break;
		case R.id.btnMediaGuide:
			inte = new Intent(this,MediaGuide.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(inte);
			break;
		}
		
	}
	

}
