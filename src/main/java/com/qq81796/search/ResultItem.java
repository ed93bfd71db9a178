/*
 * Holds one name and size row scraped by DetailFetcher, for display in a ResultItemView.
 */
package com.qq81796.search;

class ResultItem {
	String name;
	String size;
	
	final Activitty_second activity;
	
	ResultItem(Activitty_second theactivity) {
		activity = theactivity;
	}
	
	
}
