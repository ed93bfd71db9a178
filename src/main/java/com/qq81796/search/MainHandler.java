/*
 * Handles the UI-thread side of searching, keyed on msg.what. Code 10 starts a fetch for a page
 * and clears the list. Code 1 appends a result row, and code 2 adds the pagination bar once the
 * total is known. Codes 3 and 0 show the no-results text and the connection-failure text.
 */
package com.qq81796.search;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

class MainHandler extends Handler {
	final MainActivity activity;
	private final LinearLayout container;
	
	MainHandler(MainActivity theactivity,LinearLayout container) {
		activity = theactivity;
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		TorrentInfo newInfo;
			
		switch(msg.what){
		//第msg项
		case 1:
			newInfo = (TorrentInfo)msg.obj;
			activity.items[activity.itemCount] = new TorrentItemView(activity,newInfo);
			activity.items[activity.itemCount].setOnClickListener(new OpenDetailListener(this));
			container.addView(activity.items[activity.itemCount]);
			activity.registerForContextMenu(activity.items[activity.itemCount++]);
			// The check is for exactly 10, so the banner is inserted once per page, right after
			// the tenth row.
			if(activity.itemCount == 10){
				AdView adView = new AdView(activity, AdSize.FIT_SCREEN);
					container.addView(adView);
			}
			break;
		//加载指定页面
		case 10:
			PageRequest req = (PageRequest)msg.obj;
			activity.currentPage = req.page;
			
			// Clearing running asks the old thread to stop at its next outer-loop check. It is not
			// joined, so a message it is already sending can still arrive.
			if(activity.fetcher != null)
			activity.fetcher.running = false;
			
			activity.fetcher = new SearchFetcher(activity);
			activity.fetcher.path = req.url;
			activity.fetcher.start();
			
			// This reset happens after start() but is still in time. The new thread's messages go
			// to this same handler and cannot be handled until this case returns.
			activity.items = new TorrentItemView[21];
			activity.itemCount = 0;
			container.removeAllViews();
		
			break;
		//所有页面数
		case 2:
			activity.totalPages = (Integer)msg.obj;
			PaginationBar paginationBar = new 
			PaginationBar(activity,activity.currentPage,activity.totalPages,activity.keyword);
			container.addView(paginationBar);
			break;
		//未找到相关内容
		case 3:
			TextView noResult = new TextView(activity);
			noResult.setText("\n没有找到相关资源");
			noResult.setTextSize(15.0f);
			noResult.setGravity(Gravity.CENTER);
			container.addView(noResult);
			break;
		//无法连接服务器
		case 0:
			TextView noConnection = new TextView(activity);
			noConnection.setText("\n无法连接服务器");
			noConnection.setTextSize(15.0f);
			noConnection.setGravity(Gravity.CENTER);
			container.addView(noConnection);
		break;
		}
	}
}
