/*
 * Carries a relative search path and its page number from the search and page listeners to
 * MainHandler's code 10.
 */
package com.qq81796.search;

/*用于给handler发送request
 */
class PageRequest {
	String url;
	int page;
	
	PageRequest(String url,int page){
		this.url = url;
		this.page = page;
	}
}
