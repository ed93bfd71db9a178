/*
 * Inflates a two-line row layout into itself and fills it with a ResultItem's name and size;
 * ItemAddHandler creates one per scraped row.
 */
package com.qq81796.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq826920.search.R;

public class ResultItemView extends LinearLayout {
	public ResultItemView(Context context,ResultItem item) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children, which is why findViewById below
		// can find text1 and text2.
		inflater.inflate(R.layout.mylist, this);
		TextView nameView = (TextView)findViewById(R.id.text1);
		nameView.setText(item.name);
		
		TextView sizeView = (TextView)findViewById(R.id.text2);
		sizeView.setText(item.size);
		
		
	}

}
