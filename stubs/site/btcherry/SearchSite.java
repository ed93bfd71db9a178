package btcherry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the torrent search site that the app scrapes, which no machine here reaches. It
 * speaks HTTP/1.0 on a port of this machine (80 for the app), answers one request per connection
 * and closes it. Every answer is computed from the request and the data file beside this one
 * (torrents.txt: hash, name, then file name and size in bytes, tab separated, one torrent a line).
 * The markup holds what the app's fetchers read, line by line.
 * GET /search?keyword=K[&p=N]: the torrents whose name holds K, case and spaces ignored, 10 a page.
 * GET /torrent/HASH.html: the torrent's files. Anything else: 404.
 */
public class SearchSite {
	static final int PAGE_SIZE = 10;
	public static final String DATA = "stubs/site/btcherry/torrents.txt";
	final List<String[]> torrents = new ArrayList<>();

	SearchSite(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
			if (!line.isEmpty())
				torrents.add(line.split("\t"));
	}

	/** Serves on port, from a daemon thread, until the returned socket is closed. */
	public static ServerSocket start(int port, String dataFile) throws IOException {
		SearchSite site = new SearchSite(dataFile);
		ServerSocket server = new ServerSocket(port);
		Thread thread = new Thread(() -> site.serve(server));
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	/** Arguments: the port (80) and the data file (DATA). */
	public static void main(String[] args) throws IOException {
		SearchSite site = new SearchSite(args.length > 1 ? args[1] : DATA);
		site.serve(new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 80));
	}

	void serve(ServerSocket server) {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				String request = in.readLine();
				// The headers are read up to the blank line, so closing sends no reset.
				for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine());
				String page = request == null ? null : answer(request);
				String head = page == null ? "HTTP/1.0 404 Not Found" : "HTTP/1.0 200 OK";
				OutputStream out = socket.getOutputStream();
				out.write((head + "\r\nContent-Type: text/html; charset=utf-8\r\n\r\n"
						+ (page == null ? "<html><body>404</body></html>\n" : page)).getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				// A failed connection ends only itself; a closed server ends the loop.
			}
		}
	}

	/** The page for a request line, or null for 404. */
	String answer(String request) {
		// A request line is "GET path HTTP/1.0": a path with a raw space in it is malformed.
		String[] parts = request.split(" ");
		if (parts.length != 3 || !parts[0].equals("GET"))
			return null;
		String path = parts[1];
		if (path.startsWith("/search?")) {
			String keyword = "";
			int page = 1;
			for (String param : path.substring(8).split("&")) {
				if (param.startsWith("keyword="))
					keyword = URLDecoder.decode(param.substring(8), StandardCharsets.UTF_8);
				else if (param.startsWith("p="))
					page = Integer.parseInt(param.substring(2));
			}
			return search(keyword, page);
		}
		if (path.startsWith("/torrent/") && path.endsWith(".html")) {
			String hash = path.substring(9, path.length() - 5);
			for (String[] t : torrents)
				if (t[0].equals(hash))
					return files(t);
		}
		return null;
	}

	String search(String keyword, int page) {
		String key = fold(keyword);
		List<String[]> found = new ArrayList<>();
		for (String[] t : torrents)
			if (fold(t[1]).contains(key))
				found.add(t);
		StringBuilder html = new StringBuilder("<html><body>\n");
		if (found.isEmpty()) {
			html.append("<p class=\"none\">很抱歉，没有找到与“").append(keyword).append("”相关的种子。</p>\n");
		} else {
			for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
				String[] t = found.get(i);
				long size = 0;
				for (int f = 3; f < t.length; f += 2)
					size += Long.parseLong(t[f]);
				html.append("<div class=\"r\"><a href=\"/torrent/").append(t[0]).append(".html\" target=\"_blank\">\n")
					.append("<span class=\"name\">").append(t[1]).append("</span></a>\n")
					.append("<div class=\"info\"><span>大小</span>\n")
					.append("<b class=\"size\">").append(readable(size)).append("</b>\n")
					.append("<span>文件数</span>\n")
					.append("<b>").append((t.length - 2) / 2).append("</b>\n")
					.append("<a href=\"magnet:?xt=urn:btih:").append(t[0]).append("\">磁力链接</a></div></div>\n");
			}
			int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
			html.append("<script>var pager = {totalPages: ").append(pages).append(", page: ").append(page).append("};</script>\n");
		}
		return html.append("<p class=\"foot\">本站资源来自DHT协议网络</p></body></html>\n").toString();
	}

	String files(String[] t) {
		StringBuilder html = new StringBuilder("<html><body><table>\n");
		for (int f = 2; f + 1 < t.length; f += 2)
			html.append("<tr><td style=\"color:#333;\">").append(t[f]).append("</td><td style=\"padding:5px;\">")
				.append(readable(Long.parseLong(t[f + 1]))).append("</td></tr>\n");
		return html.append("</table>\n<script>eval(function(p,a,c,k,e,d){return p}('',0,0,[],0,{}))</script></body></html>\n").toString();
	}

	static String fold(String text) {
		return text.replace(" ", "").toLowerCase();
	}

	/** Bytes made readable: 203 B, 1.4 GB. */
	static String readable(long bytes) {
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		double value = bytes;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return unit == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
	}
}
