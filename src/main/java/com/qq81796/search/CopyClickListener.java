/*
 * Copies the torrent's magnet string to the system clipboard when the detail screen's button is
 * clicked, then shows a short toast.
 */
package com.qq81796.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener{

final Activitty_second activity;
private final TorrentInfo info;
CopyClickListener(Activitty_second activity, TorrentInfo info) {
	this.activity = activity;
	this.info = info;
	}

@Override
public void onClick(View v) {
	// API levels strictly above HONEYCOMB build a plain-text ClipData for the content clipboard.
	// HONEYCOMB itself and older levels use the android.text ClipboardManager, which takes the
	// string directly.
	if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
		ClipboardManager manager = (ClipboardManager)
				activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data = ClipData.newPlainText("sinaweibo", info.magnet);
		manager.setPrimaryClip(data);
	}else{
		android.text.ClipboardManager manager = 
				(android.text.ClipboardManager)activity.
				getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setText(info.magnet);
	}
	Toast.makeText(activity.getApplicationContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
	
}

}
