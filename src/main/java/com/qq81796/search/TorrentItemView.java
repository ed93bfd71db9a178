/*
 * Result row view: it inflates the item layout into itself and shows the name, size and file
 * count. It keeps its TorrentInfo so that click and context-menu handlers can cast the view back
 * and reach the record.
 */
package com.qq81796.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq826920.search.R;

public class TorrentItemView extends LinearLayout {
	/**
	 * Read by OpenDetailListener and MainActivity's context menu; it stays null when the
	 * one-argument constructor is used alone.
	 */
	TorrentInfo info;
	
	public TorrentItemView(Context context) {
		super(context);

	}
	public TorrentItemView(Context context ,TorrentInfo info) {
		this(context);
		this.info = info;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the children, so the findViewById calls below
		// find name, size and number.
		inflater.inflate(R.layout.myitem, this);
		TextView nameView = (TextView)findViewById(R.id.name);
		nameView.setText(info.name);
		
		TextView sizeView = (TextView)findViewById(R.id.size);
		sizeView.setText("大小: " + info.size);
		
		TextView numberView = (TextView)findViewById(R.id.number);
		numberView.setText("\t文件数: " + info.fileCount);
	}
	
}
