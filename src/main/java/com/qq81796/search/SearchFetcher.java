/*
 * Background thread that requests a search results page over a raw HTTP/1.0 socket and scrapes
 * each result into a TorrentInfo. Each record is stored in activity.torrents and posted to
 * mainHandler as code 1. Scanning ends at the total-pages line (code 2), the no-results marker
 * (code 3) or the end marker; end of stream or an I/O failure posts code 0. Each record's fields
 * are read from a fixed run of lines that follow its link line.
 */
package com.qq81796.search;

import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

class SearchFetcher extends Thread {
	final MainActivity activity;
	/**
	 * Only checked at the top of the outer loop, once per record; MainHandler clears it when a
	 * newer page is requested.
	 */
	boolean running = true;
	/**
	 * A relative path without a leading slash; run() prepends one.
	 */
	String path;
	
	SearchFetcher(MainActivity theactivity) {
		activity = theactivity;
	}
	
	/**
	 * Same naive search as in DetailFetcher: the first index of query or -1, and -1 as well when
	 * the query is empty.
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
		
		// A new array is made on each run; every code 1 message carries a reference to one of its
		// slots.
		activity.torrents = new TorrentInfo[25];
		
		Socket socket = new Socket();
		try {
			
			// Starts at -1 so that the first pre-increment stores into slot 0.
			int itemCounter = -1;
			socket.connect(new InetSocketAddress("www.btcherry.com", 80), 5000);
			socket.setSoTimeout(3000);
			
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
			
		
				OutputStreamWriter out = new OutputStreamWriter(socket.getOutputStream(),"UTF-8");
				out.write("GET /"+ path + " HTTP/1.0\r\n"+
						"HOST:www.btcherry.com\r\n\r\n");
				out.flush();
				
				// The status line is read here and passes through the same marker checks as every
				// later line.
				String line = in.readLine();
			
				int index;
				items:
				while(running){
					//逐行查找下一个条目，期间不检查running
					while(true){
						if(line==null){
						//连接失败
						Message msg = new Message();
						msg.what=0;
						activity.mainHandler.sendMessage(msg);
						break items;
						}
						// The link runs from "/torrent" to the next double quote. For example, the
						// line <a href="/torrent/abc.html"> gives "/torrent/abc.html".
						if((index=indexOf(line,"/torrent"))>=0){
							int qoutesIndex =indexOf(line.substring(index),"\"");
							activity.torrents[++itemCounter]=new TorrentInfo();
							//下载链接
							activity.torrents[itemCounter].link=line.substring(index, index+qoutesIndex);
							break;
						}else if((index=indexOf(line,"totalPages: "))>=0){
							Message msg = new Message();
							//总页面数已取得
							String pages=line.substring(index+12, indexOf(line,","));
							msg.what=2;
							msg.obj=Integer.parseInt(pages);
							activity.mainHandler.sendMessage(msg);
							// This line ends all parsing for the page; MainHandler then appends
							// the pagination bar after the rows.
							break items;
						}else if((index=indexOf(line,"很抱歉"))>= 0){
							Message msg = new Message();
							msg.what = 3;
							activity.mainHandler.sendMessage(msg);
							break items;
						}else if(indexOf(line,"DHT协议")>=0){
							//所有的条目已经读取完成
							break items;
						}
						line=in.readLine();
					}
					
					//名称，去掉其中的标签
					String nameLine = in.readLine();
					String text = new String();
					if(nameLine==null){
						Message msg = new Message();
						msg.what = 0;
						activity.mainHandler.sendMessage(msg);
						break;
					}
					while(true){
						// Each pass drops everything through the next '>' and keeps the text up to
						// the following '<'. For example, "<a><b>foo</b> bar</a>" yields "" then
						// "foo" then " bar", giving "foo bar", and the loop ends when no '<' is
						// left.
						nameLine = nameLine.substring(indexOf(nameLine,">")+1);
						int end = indexOf(nameLine,"<");
						if(end < 0)
							break;
						text += nameLine.substring(0,end);
					}
					activity.torrents[itemCounter].name = text;
					
					while((line=in.readLine())!=null && indexOf(line,"大小")<0);
					if(line==null){
						Message msg = new Message();
						msg.what = 0;
						activity.mainHandler.sendMessage(msg);
						break;
					}
					
					line = in.readLine();
					// The size starts just after the first quote-and-bracket pair and runs to the
					// next '<'.
					index = indexOf(line, "\">")+2;
					activity.torrents[itemCounter].size = line.substring(index,index+indexOf(line.substring(index),"<"));
					
					// One line is skipped; the file count is on the line after it, between the
					// first '>' and the next '<'.
					in.readLine();
					line = in.readLine();
							 
							 
					index = indexOf(line,">")+1;
					activity.torrents[itemCounter].fileCount = line.substring(index,index+indexOf(line.substring(index),"<"));
					
					line = in.readLine();
					
					// The magnet link runs from "magnet" to the next double quote on the line
					// after the file count.
					index = indexOf(line,"magnet");
					activity.torrents[itemCounter].magnet = line.substring(index,index+indexOf(line.substring(index),"\""));
					
					//此条已完成，发送信息通知
					Message msg = new Message();
							//添加新的Item条目
							msg.what = 1;
							msg.obj = activity.torrents[itemCounter];
							//发送msg给mainHandler
							activity.mainHandler.sendMessage(msg);
			}
				
			socket.close();
			in.close();
			out.close();
		} catch (UnknownHostException e) {
			//连接失败
			Message msg = new Message();
			msg.what = 0;
			activity.mainHandler.sendMessage(msg);
		} catch (SocketTimeoutException e){
			Message msg = new Message();
			msg.what = 0;
			activity.mainHandler.sendMessage(msg);
		}
		catch (IOException e) {
			Message msg = new Message();
			msg.what = 0;
			activity.mainHandler.sendMessage(msg);
		}
		finally {
			// Runs on every path, so the socket is closed even after an exception; Socket.close
			// has no effect on a socket that is already closed.
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

	}
	
	
}
