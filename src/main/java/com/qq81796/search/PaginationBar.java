/*
 * Builds a bar of up to six numbered page buttons around the current page, between previous and
 * next buttons inflated from a layout. Every button turns a click into a page request that
 * MainHandler handles with code 10. The current page's button, and the previous or next button at
 * either end, are disabled.
 */
package com.qq81796.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qq826920.search.R;

   public class PaginationBar extends LinearLayout {
		PageButton[] pageButtons;
	
		public PaginationBar(Context context, int page,int total,String keyword) {
			super(context);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.mybutton, this);
			LinearLayout lay = (LinearLayout)findViewById(R.id.lay);
			pageButtons = new PageButton[6];
			int li[] = new int[6];
			// The window starts at 1 for pages 1 to 3, otherwise two before the current page. For
			// example, page 7 of 20 starts at 5 and shows 5 to 10.
			if(page <= 3){
				li[0] = 1;
				}
			else 
				li[0] = page-2;
			int length = 6;	
			// Near the end the window is shifted back: page 19 of 20 starts at 17, and 20-17 = 3 <
			// 5, so it moves to 15 and shows 15 to 20. With five or fewer pages, only buttons 1 to
			// total are made.
			if(total - li[0] < 5){
				if(total > 5){
					li[5] = total;
					li[0] = total - 5;
				}else{
					li[0] = 1;
					li[total-1] = total;
					length = total;
				}
			}
				for(int i = 0;i < length;i++){
					// Each value is recomputed from li[0], so only the start chosen above carries
					// through.
					li[i]=i+li[0];
					pageButtons[i] = new PageButton(context,li[i]);
					pageButtons[i].setText(String.valueOf(li[i]));
					pageButtons[i].
		       setOnClickListener(new PageClickListener(this,keyword));
					// The current page's button is disabled, so it cannot re-request itself.
					if(li[i]==page)
						pageButtons[i].setEnabled(false);
					
					LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams
							(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutLP.weight = 1;
					pageButtons[i].setLayoutParams(layoutLP);
						lay.addView(pageButtons[i]);
			}
		Button bt1 = (Button)findViewById(R.id.bt1);
		bt1.setOnClickListener(new PrevPageListener(this,keyword,page));
		// Previous is disabled on the first page and next on the last, so neither can request page
		// 0 or total+1.
		if(page==1)
			bt1.setEnabled(false);
		Button bt2 = (Button)findViewById(R.id.bt2);
		bt2.setOnClickListener(new NextPageListener(this,keyword,page));
		if(page == total)
			bt2.setEnabled(false);
		
		}
	
	}
