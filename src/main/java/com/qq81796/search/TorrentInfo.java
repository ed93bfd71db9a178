/*
 * Serializable record of one result, so it can travel as an Intent extra to the detail screen;
 * every field holds text as scraped.
 */
package com.qq81796.search;

import java.io.Serializable;

class TorrentInfo implements Serializable {
	String name,size,fileCount,link,magnet;
	
}
