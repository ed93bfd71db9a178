/*
 * Background thread that requests one detail page over a raw HTTP/1.0 socket and scrapes name and
 * size rows out of it. Each matching line becomes a ResultItem, posted as message 1 to the
 * activity's handler. An unknown host posts message 0. Reading stops at end of stream, at a script
 * marker line, or when running is cleared between lines.
 */
package com.qq81796.search;

import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class DetailFetcher extends Thread{
	String path;
	final Activitty_second activity;
	boolean running = true;
	
	DetailFetcher(Activitty_second theactivity) {
		activity = theactivity;
	}
	
	/**
	 * Naive substring search that returns the first index of query in orig, or -1. On a mismatch
	 * it restarts one character after where the partial match began. For example, orig "aab" with
	 * query "ab": the first 'a' matches, then 'a' against 'b' fails and index resets to 1, after
	 * which "ab" matches and 3-2 = 1 is returned. An empty query throws inside charAt, which is
	 * caught and gives -1.
	 */
	private int indexOf(String orig,String query){
		try{	
		int index = 0;
		int queryIndex = 0;
		while(index < orig.length()){
			if(orig.charAt(index)==query.charAt(queryIndex)){
				index++;
				queryIndex++;
				if(queryIndex==query.length())
					return index-queryIndex;
			}else{
				index=index-queryIndex+1;
				queryIndex=0;
			}
		}
		return -1;
		}catch(IndexOutOfBoundsException e){
			return -1;
		}
	}
	
	@Override
  public void run() {
	  super.run();
	  Socket socket = new Socket();
	  
	 
			try {
				// The connect waits at most 5 seconds, and each later read blocks at most 3
				// seconds. A read timeout falls into the IOException catch, which posts nothing.
				socket.connect(new InetSocketAddress("www.btcherry.com", 80), 5000);
				socket.setSoTimeout(3000);
				
				BufferedReader in = new BufferedReader(new InputStreamReader(
						socket.getInputStream(),"UTF-8"));
				
			
				OutputStreamWriter out = new OutputStreamWriter(socket.getOutputStream(),"UTF-8");
				// path is sent as-is, so it must start with a slash; links stored by SearchFetcher
				// begin at "/torrent".
				out.write("GET "+ path + " HTTP/1.0\r\n"+
						"HOST:www.btcherry.com\r\n\r\n");
				out.flush();
				
	
				// This first line is the HTTP status line.
				String line = in.readLine();//ignore first line
				int index = -1;
				
				while(running){
				line = in.readLine();
				if(line == null)
					break;
				// 7 is the length of the marker, so index+7 is the name's first character, and the
				// name runs to the next '<'. The size marker below is 6 characters long in the
				// same way.
				index = indexOf(line,"#333;\">");
			
				if(index >=0){
				ResultItem item = new ResultItem(activity);
				//name
				int endIndex = indexOf(line.substring(index+7),"<");
				item.name = line.substring(index+7,index+7+endIndex);
				
				index = indexOf(line,"5px;\">");
				endIndex =  indexOf(line.substring(index+6),"<");
				item.size = line.substring(index+6,index+6+endIndex);
				
				Message msg = new Message();
				//添加新的Item条目
				msg.what = 1;
				msg.obj = item;
				// The message is queued to the handler created in onCreate, so the view is added
				// on the UI thread rather than here.
				activity.handler.sendMessage(msg);
				continue;
				}
				
				if(indexOf(line,"function(p,a,c,k,e,d)")>=0){
					break;//已经结束了
				}
			
				}
	
			
			
			socket.close();
			
			in.close();
		out.close();
		
			} catch (UnknownHostException e) {
				//连接失败
				Message msg = new Message();
				msg.what = 0;
				
				activity.handler.sendMessage(msg);
			} catch (IOException e) {
				
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
	  
	 
	  }
	
	
}
