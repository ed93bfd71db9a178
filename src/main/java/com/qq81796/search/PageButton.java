/*
 * A Button that remembers the page number it stands for, so PageClickListener can read it back
 * from the clicked view.
 */
package com.qq81796.search;

import android.content.Context;
import android.widget.Button;

class PageButton extends Button {
int page=0;
	PageButton(Context context,int page) {
		super(context);
		this.page = page;
	}

}
