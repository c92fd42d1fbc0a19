/*
 * Exposes one SQLite table of radio stations through an Android content provider. Each incoming
 * URI is routed either to the whole table or to one row chosen by its numeric id. onCreate opens
 * the database once through the nested helper, which builds the table and seeds it with a fixed
 * station list when the database is first created. query and update then share that open handle.
 * query returns a cursor registered for change notifications on the requested URI, and update,
 * which writes only the favourite column, notifies that URI so such cursors can refresh.
 */
package org.gartario.android.media.iRadioSuite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

/**
 * Each URI-based entry point first classifies the URI with sUriMatcher. query and getType throw
 * IllegalArgumentException for a URI matching neither pattern; update does so only when the values
 * carry favourite.
 */
public class RadioDBProvider extends ContentProvider {

  /**
   * Incoming URIs are matched against this authority, so a URI with any other authority falls to
   * NO_MATCH.
   */
  private static final String AUTHORITY = "org.gartario.provider.iRadioSuite";
  /**
   * The same name is used by the provider's queries and updates and by the helper's CREATE and
   * DROP statements, so all of them refer to one table.
   */
  private static final String TABLE_NAME = "radiostations";
  
  /**
   * These are the match codes returned by sUriMatcher: RADIOS for the bare collection path,
   * RADIO_ID for that path followed by one numeric segment.
   */
  private static final int RADIOS = 1;
  private static final int RADIO_ID = 2;
  
  /**
   * The fully qualified class name, used as the tag of the warning the helper logs before dropping
   * the table.
   */
  private static final String LOG_TAG = RadioDBProvider.class.getName();
  
  private static final UriMatcher sUriMatcher;
  
  /**
   * Opened once in onCreate and reused by every query and update call.
   */
  private SQLiteDatabase db;
  
  static {
      // NO_MATCH is what match returns for the root and for any unregistered path.
      sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
      sUriMatcher.addURI(AUTHORITY, "radiostations", RADIOS);
      // The '#' wildcard accepts only a segment of digits, so radiostations/5 yields RADIO_ID,
      // while radiostations/abc matches nothing and is rejected by the callers.
      sUriMatcher.addURI(AUTHORITY, "radiostations/#", RADIO_ID);
  }
  
  @Override
  public boolean onCreate() {
    // getWritableDatabase runs RadioHelper.onCreate on the first open (table creation and
    // seeding), or onUpgrade when the stored version is below DATABASE_VERSION. Both therefore
    // happen here, when the provider starts.
    RadioHelper dbHelper = new RadioHelper(getContext());
    db = dbHelper.getWritableDatabase();
    // Returning false reports to the system that the provider failed to load.
    return db != null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // Every branch below either assigns ret or throws, so the empty starting value is never
    // returned.
    String ret="";
    switch (sUriMatcher.match(uri)) { 
    case RADIOS:
      // The dir type describes a cursor of many rows for the collection URI; the item type below
      // describes a single row for radiostations/<id>.
      ret = "vnd.android.cursor.dir/vnd.iRadioSuite.radiostation";
      break;
    case RADIO_ID:
      ret = "vnd.android.cursor.item/vnd.iRadioSuite.radiostation";
      break;
    default:
        throw new IllegalArgumentException("Unknown URI "+ uri);
  }
    return ret;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // nothing is stored; the uri is returned with id 0
    return ContentUris.withAppendedId(uri, 0);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    
   // The builder keeps the row-id restriction separate from the caller's selection and joins the
   // two with AND when it builds the WHERE clause.
   SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
   
    String orderBy;

    // Get the database and run the query
    
    switch (sUriMatcher.match(uri)) { 
      case RADIOS:
          qb.setTables(TABLE_NAME);
          break;
      // Segment 0 is "radiostations" and segment 1 is the id, which the '#' pattern has already
      // required to be digits. For radiostations/7 the restriction becomes _id=7, and any caller
      // selection is ANDed onto it.
      case RADIO_ID:
          qb.setTables(TABLE_NAME);
          // limit query to one row at most:
          qb.appendWhere( BaseColumns._ID + "=" + uri.getPathSegments().get(1));
          break;
      default:
          throw new IllegalArgumentException("Unknown URI " + uri);
    }
    
    
    // Without a caller order, rows come back by _id ascending, which on a freshly created table is
    // the order of the seeding inserts.
    if (TextUtils.isEmpty(sortOrder)) {
        orderBy = BaseColumns._ID;
    } else {
        orderBy = sortOrder;
    }
    
    // groupBy and having are null; the caller's projection, selection and selectionArgs pass
    // through unchanged.
    Cursor c = qb.query(db, projection, selection, selectionArgs,
            null, null, orderBy);
    
    // forces the query to run now
    c.getCount();
    
    // Tell the cursor what uri to watch, so it knows when its source data changes
    c.setNotificationUri(getContext().getContentResolver(), uri);
    
    return c;
  }

  /**
   * Only the favourite key of values is written, and every other key is ignored. When values lacks
   * favourite, nothing is written, the URI is not even matched (so an unknown URI does not throw),
   * no change is announced, and 0 is returned.
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    
    int count = 0;
    // only the favourite flag can be updated
    if (values.containsKey("favourite")) {
      
      // Copying just the flag into a fresh ContentValues keeps any other columns the caller
      // supplied out of the UPDATE statement.
      ContentValues favouriteValues = new ContentValues();
      // getAsBoolean turns whatever type the caller put under favourite into a Boolean before it
      // is written.
      favouriteValues.put("favourite", values.getAsBoolean("favourite"));
    
    switch (sUriMatcher.match(uri)) {
        case RADIOS:
            // For the collection URI the caller's selection alone decides which rows change; a
            // null selection makes SQLite update every row.
            count = db.update(TABLE_NAME, favouriteValues, selection, selectionArgs);
            break;
        case RADIO_ID:         // limit query to one row at most:
            // Example: radiostations/7 with selection "category=?" gives the clause _id=7 AND
            // (category=?). At most one row changes, and only if it also passes the caller's
            // filter.
            String rowId = uri.getPathSegments().get(1);
            count = db.update(TABLE_NAME, favouriteValues,
                    BaseColumns._ID + "=" + rowId 
                    + (!TextUtils.isEmpty(selection) ? " AND ("+ 
                            selection + ')' : ""), 
                       selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
    }
    
    // Runs after any matched update, even one that changed 0 rows. Cursors that query registered
    // on this URI through setNotificationUri are told their data may have changed.
    getContext().getContentResolver().notifyChange(uri, null);
    }
    
    // This is the row count reported by db.update, or 0 when favourite was absent.
    return count;
  }


    /**
     * Owns creation and versioning of the database file; the provider only asks it for a writable
     * database.
     */
    protected static class RadioHelper extends SQLiteOpenHelper {
      
      /**
       * Raising this number makes the next open run onUpgrade, which here discards every row,
       * favourite flags included, and then re-seeds the table.
       */
      private static final int DATABASE_VERSION = 1;
      private static final String DATABASE_NAME = "iRadioSuite.db";

      RadioHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
      }
          
      @Override
      public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY is an alias for SQLite's rowid. The seeding inserts omit it, so
        // on a new table they receive ids 1, 2, 3 and so on in statement order. BaseColumns._ID in
        // the provider names this column.
        db.execSQL("CREATE TABLE " + TABLE_NAME 
            + " (_id INTEGER PRIMARY KEY,"
            + "title VARCHAR," 
            + "category VARCHAR," 
            + "description TEXT," 
            + "url VARCHAR," 
            + "link VARCHAR," 
            + "buy_link VARCHAR,"
            + "logo VARCHAR," 
            + "favourite BOOLEAN" 
            + ");");
        
        // Seeding runs inside the same onCreate call. SQLiteOpenHelper wraps onCreate in a
        // transaction, so if any insert throws, the table creation is rolled back with it.
        InputVals (db);
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
      // The drop must come first: onCreate's CREATE TABLE has no IF NOT EXISTS and would fail on a
      // table that still exists.
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
      // Re-running onCreate both rebuilds the schema and re-inserts the seed rows, so after an
      // upgrade the table holds only the seed data.
      onCreate(db);
      }
      
      /**
       * Inserts 26 fixed station rows, each with favourite given as '0'. BOOLEAN gives the column
       * numeric affinity, so SQLite stores that text as the integer 0.
       */
      public void InputVals(SQLiteDatabase db) {
        String strSQL;
        // Inside the SQL literals a doubled single quote ('') stands for one apostrophe, while \"
        // is only the Java escape for a double quote. A single unescaped apostrophe in new text
        // would end the literal early and make execSQL throw.
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 80s FM', '80sFMt.png', '80s'," 
            + "'http://203.0.113.1/80sfmmp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Our flagship 80s station, one of the first 80s Stations on the net. Since 2001 we''ve been serving up the best of the 80s! All the songs you hear on this station will bring you to a place in time when colors were brighter and pop music was taken to a whole new level. 80s FM \"we are your 80s Experience\".', '0')";
        // Each INSERT names its columns in the order title, logo, category, url, link, buy_link,
        // description, favourite, which differs from the table's declared order. The VALUES must
        // follow this list, not the CREATE TABLE.
        db.execSQL(strSQL);
        
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 80s Lite', '80slitet.png', '80s'," 
            + "'http://203.0.113.2/80slite', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'80s Lite broadcasts the \"softer\" side of the 80s. Programmed with you people working away in your office, or those of you who simply love the mellow side of the 80s.', '0');";
        db.execSQL(strSQL);
        
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 80s Metal FM', '80sFMmetalt.png', '80s'," 
            + "'http://harborlight.example:8008', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'80s Metal FM was the very first metal station on the net devoted solely to the 80s. We are proud to bring you 80s Metal FM, where guitar solos under 1 minute are considered weak and \"up the horns\" hits the center of our metal loving souls. Warning: We are not responsible for neck injuries due to head banging to our station, listen at your own risk.', '0');";
        db.execSQL(strSQL);
        
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - The Wave', 'thewavet.png', '80s'," 
            + "'http://harborlight.example:8018', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'A station built just for you 80s lovers! This is a unique mix of up-beat 80s Alternative and Retro Hits. You''re going to love this mix!', '0');";
        db.execSQL(strSQL);
        
        //Rock
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 90s Alternative', '90sALTt.png', 'Rock'," 
            + "'http://203.0.113.2/90saltmp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Zenith Waves''s 90s Alternative Rock is a tribute to the best rock and roll era the world has seen. You remember don''t you? When no one really knew what \"Alternative\" meant? The word was thrown around to describe every type of rock from the 90s. We gathered up all those hits and put them in the best 90s Alternative station on the net. Welcome back to the 90s we''ve missed you.', '0');";
        // The category strings written across these inserts are '80s', 'Rock', 'Country', 'Soft',
        // 'top40' and 'Christmas'. SQLite's default text comparison is case-sensitive, so a
        // selection must spell them exactly as written here.
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Alternative Rock', 'alternativet.png', 'Rock'," 
            + "'http://203.0.113.2/altrockmp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Considered one of the best Alternative Rock stations on the net. Our staff have mixed an alternative masterpiece and are serving it to the world!', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Classic Rock', 'classicrockt.png', 'Rock'," 
            + "'http://203.0.113.2/100point5mp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'This channel was made exclusively for our launch of the iRadio Suite application. You''ll hear classic rock artists like Foghat, The Rolling Stones, Motley Crue and all your favorite classic rock bands and artists.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Classic Country', 'classiccountryt.png', 'Country'," 
            + "'http://203.0.113.2/countrygoldmp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Classic Country plays 50 years of memories! Our Classic Country fans have begged us to add this to the iRadioSuite. Here you go, enjoy!', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Star Country', 'countryt.png', 'Country'," 
            + "'http://203.0.113.3/100point9mp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'We hope to make you a star country fan! Enjoy newer artists and a few classic hits from the 90s and early 2000.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 70s FM', '70sFMt.png', 'Soft'," 
            + "'http://203.0.113.4/70sfmmp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'70s FM was built from the ground up by Zenith and his program directors. The idea was to create a 70s station that included the decades various genres while keeping the more popular hits in high rotations. While you listen to 70s FM you will hear some classic rock, disco, and bubble gum pop.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 80s Lite', '80slitet.png', 'Soft'," 
            + "'http://203.0.113.2/80slite', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'80s Lite broadcasts the \"softer\" side of the 80s. Programmed with you people working away in your office, or those of you who simply love the mellow side of the 80s.', '0');";
        // This station also appears earlier under '80s'. As a separate row with its own _id, its
        // favourite flag is updated independently of that row.
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Christian Hits', 'christianhitst.png', 'Soft'," 
            + "'http://203.0.113.2/harborhits', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'You''ll hear all the newest Christian top 40 music here. Brought to you by Harbor Light Network visit www.harborlight.example to listen to Gospel, Worship and other stations. Good for the whole family.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Dana''s Chill', 'danat.png', 'Soft'," 
            + "'http://harborlight.example:8002', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Finally a radio station that understands ME. A sophisticated mix of Down tempo, Trip Hop, and Dream Pop all inspired by a dear friend of Zenith.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Warm 101.6', 'warmt.png', 'Soft'," 
            + "'http://203.0.113.4/101point6mp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Zenith built the first of its kind on the internet, specifically programmed with the Office environment in mind. While you work and now while you drive, walk or exercise you can take Warm 101.6 anywhere you are.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 100.7 The Mix', 'themixt.png', 'top40'," 
            + "'http://203.0.113.4/100point7mp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Listen to the BEST VARIETY of top 40 music. 100.7 The Mix plays the best of the 80s,90s and today.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 100.8 The Hawk', 'top40t.png', 'top40'," 
            + "'http://203.0.113.4/100point8mp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'We have mixed New Top 40 with some of the most popular New Rock hits. This station does very well played loud and the bass turned up!', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 108.1 JAMZ', 'jamzt.png', 'top40'," 
            + "'http://203.0.113.2/jamzshout', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'A mix of new Rap,R&B and a few classic rap hits. Your home for all things Rap!', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 101.1 The Beat', '101thebeatt.png', 'top40'," 
            + "'http://203.0.113.2/thebeatshout', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'101.1 The Beat is a rhythmic contemporary hits radio station. Unique programming you''ll be sure to hear all your favorites here!', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - 70s & 80s Pop', '70s80st.png', 'top40'," 
            + "'http://203.0.113.4/70s80smp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'70s & 80s Pop is one of our most popular broadcasts. We are proud of how much this station has grown in just 3 months. We are streaming to thousands everyday and hope all you iPhone fans like it just as much!', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Golden Oldies', 'oldiest.png', 'top40'," 
            + "'http://203.0.113.4/100point6mp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Golden Oldies streams the best of the 50s and 60s! One of our most listened to broadcasts, sure to please the most finicky Oldies fan.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - R&B', 'rnbt.png', 'top40'," 
            + "'http://203.0.113.4/rnbmp3', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'R&B is the Internet''s choice for Rythm and Blues! The station has the most loyal listeners on www.zenithwaves.example! We hope you will take part in one of the world''s largest radio networks!', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Zenith Waves - Rock Top 40', 'rocktop40t.png', 'top40'," 
            + "'http://203.0.113.2/rocktop40shout', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'Rock Top40 is a mix of rock songs from the 80s and 90s. Unique and brilliantly programmed. To be in this mix, the songs MUST have crossed over from the Rock markets to the Top 40 Markets.', '0');";
        db.execSQL(strSQL);
        strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
            + ") VALUES ('Christmas Classics', 'christmasclassicst.png', 'Christmas'," 
            + "'http://203.0.113.4/xmasclassics', 'http://www.zenithwaves.example', "
            + "'http://www.zenithwaves.example'," 
            + "'XMAS', '0');";
       // The four 'Christmas' rows carry the literal description 'XMAS' rather than prose, so a
       // description shown from them reads just that.
       db.execSQL(strSQL);
       strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
           + ") VALUES ('Christmas Country', 'christmascountryt.png', 'Christmas'," 
           + "'http://203.0.113.4/xmascountry', 'http://www.zenithwaves.example', "
           + "'http://www.zenithwaves.example'," 
           + "'XMAS', '0');";
       db.execSQL(strSQL);
       strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
           + ") VALUES ('Rockin'' Christmas', 'rockinchristmast.png', 'Christmas'," 
           + "'http://203.0.113.4/xmasrock', 'http://www.zenithwaves.example', "
           + "'http://www.zenithwaves.example'," 
           + "'XMAS', '0');";
       db.execSQL(strSQL);
       strSQL = "INSERT INTO " + TABLE_NAME + " (title, logo, category, url, link, buy_link, description, favourite"
           + ") VALUES ('Top 40 Christmas', 'top40christmast.png', 'Christmas'," 
           + "'http://203.0.113.4/xmastop40', 'http://www.zenithwaves.example', "
           + "'http://www.zenithwaves.example'," 
           + "'XMAS', '0');"; 
       // This is the last seed insert, so a freshly created table holds _id values 1 through 26.
       db.execSQL(strSQL);

      } 
      
  }

}
