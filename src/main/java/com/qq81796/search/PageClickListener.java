/*
 * Requests the page shown on the clicked button through MainHandler code 10; the view must be a
 * PageButton. For example, button 5 sends keyword+"&p=5" with page 5.
 */
package com.qq81796.search;

import android.os.Message;
import android.view.View;

class PageClickListener implements View.OnClickListener{
	final PaginationBar bar;
	private final String keyword;
	
	PageClickListener(PaginationBar bar,String keyword) {
		this.bar = bar;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 10;
		
		msg.obj = new PageRequest(keyword+"&p="+((PageButton)v).page,((PageButton)v).page);
		MainActivity.mainHandler.sendMessage(msg);
	}

}
