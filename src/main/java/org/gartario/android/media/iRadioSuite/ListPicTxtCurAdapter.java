/*
 * Feeds a ListView from a station cursor, drawing each row as a title with a favourite icon. When
 * built with a drawable prefix, it also inserts a picture header before each run of rows that
 * share a category. InitHeadings walks the cursor once to record the headers' list positions and
 * bitmaps. getCurPos then maps a list position back to a cursor row by subtracting the headers
 * before it, and getItemId and getView rely on that mapping. A content observer requeries the
 * cursor and rebuilds the headers on change, and a data-set observer tells the list to redraw.
 */
package org.gartario.android.media.iRadioSuite;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListPicTxtCurAdapter extends BaseAdapter {
	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_FIELD = 1;
	private Bitmap mFavIcon;
	private Cursor mCur;
	private MyContentObserver mContentObserver;
	private MyDataSetObserver mDataSetObserver;
	private boolean mCurOK = false;
	private boolean useHeadings = false;
	private String headingDrawablePrefix = "";
	private LayoutInflater mInflater;
	/**
	 * Holds the list positions of the header rows in ascending order; HeadingPics holds the bitmap
	 * for each one at the same index.
	 */
	private ArrayList<Integer> HeadingPositions = new ArrayList<Integer>();
	private ArrayList<Bitmap> HeadingPics = new ArrayList<Bitmap>();
	private Context theContext;

	public ListPicTxtCurAdapter(Context context, Cursor c) {
		initData(context, c);

	}
	
	/**
	 * Only this constructor turns headings on. The prefix must be set before InitHeadings runs,
	 * because it is used to build the drawable names.
	 */
	public ListPicTxtCurAdapter(Context context, Cursor c,String headingDrawablePrefix) {
		initData(context, c);
		useHeadings =true;
		this.headingDrawablePrefix = headingDrawablePrefix;
		InitHeadings();
	}	
	
	private void initData(Context context, Cursor c){
		mCur = c;
		// A null cursor leaves mCurOK false and skips observer registration, and getCount then
		// returns 0, so the list stays empty.
		mCurOK = mCur != null;
		mInflater = LayoutInflater.from(context);
		
		mFavIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.fav_icon);
		theContext = context;
		mContentObserver = new MyContentObserver();
		mDataSetObserver = new MyDataSetObserver();
		if (mCurOK) {
			mCur.registerContentObserver(mContentObserver);
			mCur.registerDataSetObserver(mDataSetObserver);
		}		
	}
	
	/**
	 * Requery refreshes the cursor rows, and the header positions are rebuilt because the category
	 * runs may have shifted.
	 */
	protected void onContentChanged() {
		if (!mCur.isClosed()) {
			mCurOK = mCur.requery();
			InitHeadings();
		}
	}

	private class MyContentObserver extends ContentObserver {
		public MyContentObserver() {
			// A Handler created without a looper binds to the constructing thread, so onChange is
			// delivered on that thread.
			super(new Handler());
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}

		@Override
		public void onChange(boolean selfChange) {

			onContentChanged();
		}
	}

	private class MyDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			mCurOK = true;
			// Makes the ListView redraw, so rows and headers are rebuilt from the requeried
			// cursor.
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {

		}
	}
	
	private void InitHeadings() {
		// cnt counts the headers added so far. A header's list position is its first cursor row
		// plus the number of headers placed before it.
		int cnt = 0;
		HeadingPositions.clear();
		HeadingPics.clear();
		String currCategory = "";
		// A header starts wherever the category differs from the previous row's, compared
		// lowercased and trimmed, so a category gets a single header only when its rows are
		// adjacent. Example: categories jazz, jazz, rock give headers at list positions 0 and 3.
		mCur.moveToFirst();
		while (!mCur.isAfterLast()) {
			String tmpCat = mCur.getString(
					mCur.getColumnIndex("category"))
					.toLowerCase().trim();
			if (!currCategory.equals(tmpCat)) {
				currCategory = tmpCat;
				HeadingPositions
						.add(mCur.getPosition() + cnt);
				// The drawable is looked up by name as prefix plus category; for example, "sh_"
				// and "rock" give "sh_rock".
				HeadingPics.add(BitmapFactory.decodeResource(theContext
						.getResources(), theContext.getResources()
						.getIdentifier(headingDrawablePrefix + currCategory, "drawable",
								theContext.getPackageName())));
				cnt++;

			}
			mCur.moveToNext();
		}
	}	
	
	/**
	 * With headers at [0, 3], list position 4 passes both headers, so inc ends at 2 and cursor row
	 * 2 is returned. Position 1 stops at header 3 with inc 1 and maps to row 0.
	 */
	private int getCurPos(int listPos){
		if(useHeadings){
			int inc = 0;
			for (Integer pos : HeadingPositions) {
				if (listPos < pos) {
					return listPos - inc;
				}
				inc += 1;
			}
			return listPos-(inc);
		}else {
			return listPos;
		}
	}

	@Override
	public int getCount() {
		int tmp = 0;
		if(useHeadings){
			tmp = HeadingPositions.size();
		}
		// Adds the cursor rows and the header rows: three stations in two categories give five
		// list rows.
		return mCur ==null? 0 : mCur.getCount() + tmp;
		
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		if (isHeader(position)) // indicates a disabled list row that serves as
			// a list header
			return position * -1;
		mCur.moveToPosition(getCurPos(position));
		return mCur.getInt(mCur.getColumnIndex("_id"));
	}

	/*
	 * Vede daca randul conduce la un header de capitol. Returneaza true pentru
	 * positia de header si false pentru pozitia capitolului.
	 */
	private boolean isHeader(int position) {
		if(useHeadings){
			for (Integer pos : HeadingPositions) {
				if (pos == position) {
					return true;
				}
			}
			return false;	
		}else
			return false;
	
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// For a station row, the code reuses the recycled view's holder or inflates the row
		// layout. It then fills the row from the cursor row that getCurPos maps to.
		if (!isHeader(position)) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.list_item_pictxt, null);
				
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				holder.img	= (ImageView) convertView.findViewById(R.id.item_icon);
				convertView.setTag(holder);
			} else {
				if(getItemViewType(position)==VIEW_TYPE_FIELD){
					holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
					convertView = mInflater.inflate(
							R.layout.list_item_pictxt, null);
					
					holder.text = (TextView) convertView.findViewById(R.id.item_text);
					holder.img	= (ImageView) convertView.findViewById(R.id.item_icon);
					convertView.setTag(holder);
				}
			}
			
			mCur.moveToPosition(getCurPos(position));
			
			holder.text.setText(mCur.getString(mCur.getColumnIndex("title")));
			holder.img.setImageBitmap(mFavIcon);
			int isFav = mCur.getInt(mCur.getColumnIndex("favourite"));
			// The icon is shown only when favourite equals 1. INVISIBLE, unlike GONE, keeps the
			// icon's space in the row.
			if (isFav !=1) {
				holder.img.setVisibility(ImageView.INVISIBLE);
			} else {
				holder.img.setVisibility(ImageView.VISIBLE);
			}
			
			
		} else { // Daca avem header
			// For a header row, holder.text stays null because the header layout holds only an
			// image.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.list_header, null);
				holder.img	= (ImageView) convertView.findViewById(R.id.header);
				holder.text = null;
				convertView.setTag(holder);
			} else {
				if(getItemViewType(position)==VIEW_TYPE_HEADER){
					holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
					holder.text = null;
					convertView = mInflater.inflate(
							R.layout.list_header, null);
					holder.img	= (ImageView) convertView.findViewById(R.id.header);
					convertView.setTag(holder);
				}
			}
			// Uses the bitmap stored at the same index as this position in HeadingPositions.
			holder.img.setImageBitmap(HeadingPics.get(HeadingPositions
					.indexOf(position)));
		}
			return convertView;
		
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each row, which is what disables
		// the headers.
		if(useHeadings)
			return false;
		else
			return super.areAllItemsEnabled();
	}
	
	@Override
	public int getItemViewType(int position) {
		if(isHeader(position)){
			return VIEW_TYPE_HEADER;
		} else {
			return VIEW_TYPE_FIELD;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		if(useHeadings){
			// Two view types let the ListView recycle header views and station views separately.
			return 2;
		} else {
			return 1;
		}
	}
	
	@Override
	public boolean isEnabled(int position) {
		if(isHeader(position)){
			return false;
		} else {
			return true;
		}
	}	

	static class ViewHolder {
		ImageView img;
		TextView text;
	}

}
