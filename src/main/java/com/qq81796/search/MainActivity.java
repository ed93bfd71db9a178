/*
 * Search screen. The search button passes the typed text to SearchClickListener, which sends a
 * page request through the static mainHandler. MainHandler then starts a SearchFetcher and builds
 * the result rows, the pagination bar and any status text in the layout. Long-pressing a row opens
 * a context menu that either opens the detail screen or copies the magnet link. The fields below
 * are state shared among the handler, the fetcher thread and the listeners.
 */
package com.qq81796.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qq826920.search.R;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends android.support.v7.a.f { 
	/**
	 * Static so that the page listeners can reach it through the class; each onCreate replaces it
	 * with a handler bound to the new layout.
	 */
	static Handler mainHandler;
	TorrentInfo[] torrents;
	int totalPages,currentPage;
	String keyword;
	int itemCount = 0;
	SearchFetcher fetcher;
	/**
	 * Set in onCreateContextMenu and read in onContextItemSelected, so a menu choice acts on the
	 * row that was long-pressed last.
	 */
	TorrentItemView selectedItem;
	/**
	 * MainHandler allocates a new 21-slot array and resets itemCount to 0 on each page request.
	 */
	TorrentItemView[] items;
	
	public boolean onContextItemSelected(MenuItem item) {
  	// Id 1 is the "open" entry added in onCreateContextMenu; every other id copies the magnet
  	// link.
  	if(item.getItemId() == 1){
  		Intent intent = new Intent(MainActivity.this,Activitty_second.class);
				intent.putExtra("data", selectedItem.info);
  		startActivity(intent);
  	}else{
  		// Unlike CopyClickListener, this check uses >=, so HONEYCOMB itself takes the ClipData
  		// path.
  		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager manager = (ClipboardManager)getSystemService(
							Context.CLIPBOARD_SERVICE);
					ClipData data = ClipData.newPlainText("sinaweibo", selectedItem.info.magnet);
					manager.setPrimaryClip(data);
				}else{
					android.text.ClipboardManager manager = (android.text.ClipboardManager)
							getSystemService(Context.CLIPBOARD_SERVICE);
					manager.setText(selectedItem.info.magnet);
				}
				Toast.makeText(getApplicationContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();  		}
  

  	return super.onContextItemSelected(item);
  }

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final LinearLayout lay = (LinearLayout)findViewById(R.id.lay);
		Button button = (Button)findViewById(R.id.button);
		EditText edittext = (EditText)findViewById(R.id.edittext);
		mainHandler = new MainHandler(this,lay);
		
		button.setOnClickListener(new SearchClickListener(this,edittext));
		
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);

	}
	
	 public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
	  	// The cast holds because registerForContextMenu is only called on TorrentItemView rows.
	  	selectedItem = (TorrentItemView)v;
	
	  	menu.add(0, 1, 0, "打开");
	  	menu.add(0, 2, 0, "复制磁力链接");
	  	
	  	super.onCreateContextMenu(menu,v,menuInfo);
	  }
	 
	@Override
	protected void onDestroy() {
		// The interstitial is shown, and the ad SDK's screen receiver unregistered, before the
		// base class tears the activity down.
		SpotManager.getInstance(this).showSpotAds(this);
		SpotManager.getInstance(this).unregisterSceenReceiver();
		super.onDestroy();
	}
}
