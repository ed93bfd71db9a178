/*
 * Click handler on each result row: it reads the TorrentInfo from the clicked TorrentItemView and
 * starts the detail activity with it as the "data" extra, using the handler's activity as the
 * context.
 */
package com.qq81796.search;

import android.content.Intent;
import android.view.View;

class OpenDetailListener implements View.OnClickListener{
final MainHandler handler ;

OpenDetailListener(MainHandler theHandler){
	handler = theHandler;
}	
	
	@Override
	public void onClick(View arg0) {
				
		Intent intent = new Intent(handler.activity,Activitty_second.class);
		intent.putExtra("data", ((TorrentItemView)arg0).info);
		handler.activity.startActivity(intent);
		
	}

}
