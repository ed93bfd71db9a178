/*
 * Shows the detail screen for one TorrentInfo received as the intent extra "data". It displays the
 * item's name, lets a button copy its magnet link and adds a banner ad to the layout. It then
 * starts a DetailFetcher on the item's link; each row that thread scrapes is posted to
 * ItemAddHandler and appended below the banner in the same layout.
 */
package com.qq81796.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq826920.search.R;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

public class Activitty_second extends Activity{
Handler handler;
@Override
protected void onCreate(Bundle savedInstanceState)   
{               
	super.onCreate(savedInstanceState);       
	setContentView(R.layout.activity_second);
	TextView content = (TextView)findViewById(R.id.text);
	Button b = (Button)findViewById(R.id.bt);
	LinearLayout lay = (LinearLayout)findViewById(R.id.l);
	AdView adView = new AdView(this, AdSize.FIT_SCREEN);        
	lay.addView(adView);
	
	// The extra is put there as a Serializable TorrentInfo by MainActivity's context menu and by
	// OpenDetailListener.
	TorrentInfo info = (TorrentInfo)getIntent().getSerializableExtra("data");
	content.setText(info.name);
	b.setOnClickListener(new CopyClickListener(this,info));
	
	
	// The handler must be assigned before fetcher.start(), because the fetcher thread reads
	// activity.handler each time it posts a row.
	handler = new ItemAddHandler(this,lay);
	 DetailFetcher fetcher = new DetailFetcher(this);
	 fetcher.path = info.link;
	 fetcher.start();
	 
	 
}   

}
