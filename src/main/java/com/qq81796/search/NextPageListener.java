/*
 * On click, sends MainHandler a code 10 request for the page after the one the bar was built for.
 * For example, page 3 with keyword "search?keyword=abc" sends path "search?keyword=abc&p=4" and
 * page 4.
 */
package com.qq81796.search;

import android.os.Message;
import android.view.View;

class NextPageListener implements View.OnClickListener{
	final PaginationBar bar;
	private final String keyword;
	private final int page;
	
	NextPageListener(PaginationBar bar,String keyword,int page) {
		this.bar = bar;
		this.keyword = keyword;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 10;
		
		msg.obj = new PageRequest(keyword+"&p="+(page+1),(page+1));
		MainActivity.mainHandler.sendMessage(msg);
		

	}

}
