/*
 * Holds one station's stream URL, title, category, description, links, favourite flag and logo
 * name; RadioService compares URLs ignoring case.
 */
package org.gartario.android.media.iRadioSuite;

public class StreamData {
	public final String url;
	public final String title;
	public final String desc;
	public final String link;
	public final String buyLink;
	public final boolean favourite;
	public final String category;
	public final String logo;
	/**
	 * The only mutable field; every other value is fixed at construction.
	 */
	public long id;

	
	public StreamData (long _id, String _url, String _title, String _category, String _desc
			, String _link, String _buyLink, boolean _favourite, String _logo) {
		
		id = _id;
		
		url = _url;
		title = _title;
		favourite = _favourite;
		category = _category;
		desc = _desc;
		link = _link;
		buyLink = _buyLink;
		logo = _logo;
		
	}
}
