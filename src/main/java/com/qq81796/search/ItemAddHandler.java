/*
 * Runs on the UI thread and turns each message 1 from DetailFetcher into a ResultItemView appended
 * to the container; other codes, such as 0, add nothing.
 */
package com.qq81796.search;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

class ItemAddHandler extends Handler {
	final Activitty_second activity;
	private final LinearLayout container;
	ItemAddHandler(Activitty_second theactivity, LinearLayout cont) {
		activity = theactivity;
		container = cont;
	}

	@Override
	public void handleMessage(Message msg) {
		//只有1号消息带有条目
		if(msg.what == 1){
		ResultItemView newView = new ResultItemView(activity,(ResultItem)msg.obj);
		container.addView(newView);
		}

	
		super.handleMessage(msg);
	}
	
}
