/*
 * Shows one station's description with its logo beside it, both taken from the "stationInfo" and
 * "stationLogo" extras of the launching intent.
 */
package org.gartario.android.media.iRadioSuite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StationInfo extends Activity {
	
	String stationInfo = "";
	String stationLogo = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.station_info);
        
		stationInfo = this.getIntent().getStringExtra("stationInfo");
		stationLogo = this.getIntent().getStringExtra("stationLogo");
        
		((TextView) this.findViewById(R.id.txtTopTitle)).setText("Station Info");

		loadInfo();
        
    }

    /**
     * Maps the logo file name to a drawable: "Rock.png" becomes "irock". If no drawable has that
     * name, getIdentifier returns 0 and no icon is drawn.
     */
    private void loadInfo() {
	    	String strIcon = "i"; 
	    	
	    	strIcon = strIcon + stationLogo.toLowerCase();
	    	
	        if (strIcon.endsWith(".png")) strIcon = strIcon.subSequence(0, strIcon.length()-4).toString();        	
	        final int logoId = getResources().getIdentifier(strIcon, "drawable", getPackageName());
		
		    ((TextView) this.findViewById(R.id.txtStationInformation2)).setText(stationInfo);
		    ((TextView) this.findViewById(R.id.txtStationInformation2)).setCompoundDrawablesWithIntrinsicBounds(logoId, 0, 0, 0);
	   
    }
}
