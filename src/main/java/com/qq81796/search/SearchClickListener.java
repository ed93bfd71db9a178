/*
 * Turns the typed text into a search for page 1, or shows a toast if the field is empty. It
 * removes every space, builds the relative path "search?keyword=" plus the encoded text and stores
 * it as the activity's keyword. The pagination listeners later append "&p=N" to that keyword. It
 * then sends a code 10 request to mainHandler and hides the soft keyboard.
 */
package com.qq81796.search;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener{
	final MainActivity activity;
	private final EditText input;
	
	SearchClickListener(MainActivity theactivity,EditText edittext) {
		activity = theactivity;
		input = edittext;
	}

	@Override
	public void onClick(View v) {
		String inputResult = input.getText().toString();
		if(inputResult.length() != 0){
			input.clearFocus();
			//去除空格
			for(int i = 0;i < inputResult.length();i++){
					if(inputResult.charAt(i) == ' '){
						inputResult = inputResult.substring(0, i) +
								(i<inputResult.length()?inputResult.substring(i+1, inputResult.length()):null);
						// Stepping i back re-checks the character that slid into position i, so
						// runs of spaces are removed too. For example, "a  b" becomes "a b" and
						// then "ab".
						i--;
					}
				}
			//发送信息到Handler，通知显示搜索结果
			Message msg = new Message();
				msg.what = 10;
				 
				// Uri.encode percent-encodes reserved characters, so the text stays a single query
				// value even after "&p=N" is appended.
				activity.keyword = "search?keyword="+Uri.encode(inputResult);
				msg.obj = new PageRequest(activity.keyword,1);
				activity.currentPage=1;
				MainActivity.mainHandler.sendMessage(msg); 
			
			//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		
	}else{
		Toast.makeText(activity.getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
	}
	}

}
