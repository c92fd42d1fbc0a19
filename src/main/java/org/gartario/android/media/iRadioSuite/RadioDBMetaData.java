/*
 * Constants for the radio-station database and the content provider that serves it: the database
 * name and version, the authority, and the radiostations table with its URIs, MIME types and
 * column names. PlayingNow uses CONTENT_URI, alone or with an id appended, together with these
 * column names for queries and for the favourite update.
 */
package org.gartario.android.media.iRadioSuite;

import android.net.Uri;
import android.provider.BaseColumns;

public class RadioDBMetaData {

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "iRadioSuite.db";
    public static final String AUTHORITY = "org.gartario.provider.iRadioSuite";

    
    // Radio stations table definitions

    public static final class RadioStationCols implements BaseColumns {

        // Informations about managed radio stations

        
        public static final String TABLE_NAME = "radiostations";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.iRadioSuite.radiostation";
        
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.iRadioSuite.radiostation";

        
        /**
         * Sorts by the _ID column inherited from BaseColumns.
         */
        public static final String DEFAULT_SORT_ORDER = _ID;


        public static final String TITLE = "title";
        
        public static final String CATEGORY = "category";

        public static final String URL = "url";

        public static final String DESCRIPTION = "description";

        public static final String LINK = "link";

        public static final String BUY_LINK="buy_link";

        /**
         * PlayingNow treats a value above 0 in this column as a favourite.
         */
        public static final String FLAG_FAV="favourite";

        public static final String LOGO="logo";

    }
    
    

}
