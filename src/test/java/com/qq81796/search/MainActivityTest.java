/*
 * Robolectric tests that drive MainActivity against the local search site that App.siteUp serves
 * on port 80, and check what its screens show. Before each test, start() brings the site up,
 * builds and sets up a fresh MainActivity and keeps its result list; after each test, destroy()
 * tears the activity down. The search() helper types a keyword, presses the search button and
 * waits in App.settle() for the fetcher threads and the main looper. Every assertion on screen
 * content reads App.texts, so a disabled button shows as "label (disabled)". openedDetail() checks
 * the intent that a row starts and builds the detail activity from it.
 */
package com.qq81796.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.qq826920.search.R;

import net.youmi.android.banner.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The controller is kept so that destroy() can end the activity. The results field holds the
	 * R.id.lay list, where rows, the banner and the page bar are appended.
	 */
	ActivityController<MainActivity> controller;
	MainActivity main;
	LinearLayout results;

	@Before
	public void start() throws Exception {
		// This must run first because a test may have closed App.site; siteUp starts a new server
		// only when there is none or it is closed.
		App.siteUp();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		results = main.findViewById(R.id.lay);
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	/**
	 * Without App.settle() the assertions would run before the fetcher thread posts its rows to
	 * the main looper.
	 */
	void search(String keyword) throws InterruptedException {
		((EditText) main.findViewById(R.id.edittext)).setText(keyword);
		main.findViewById(R.id.button).performClick();
		App.settle();
	}

	@Test
	public void startShowsSearchBoxButtonAndEmptyList() {
		assertEquals(Arrays.asList("搜索"), App.texts(main.findViewById(android.R.id.content)));
		assertTrue(main.findViewById(R.id.edittext) instanceof EditText);
		assertEquals(0, results.getChildCount());
	}

	@Test
	public void emptyBoxToastsAndRequestsNothing() throws Exception {
		search("");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// A null fetcher shows that the empty keyword stopped the click before any request was
		// built.
		assertNull(main.fetcher);
		assertEquals(0, results.getChildCount());
	}

	@Test
	public void searchDropsSpacesAndShowsRowsBannerAndPageBar() throws Exception {
		search("li  nu x ");
		assertEquals("search?keyword=linux", main.fetcher.path);
		// Twelve children are the ten rows of a full page, then the AdView banner at index 10 and
		// the page bar at index 11. The keyword "li  nu x " loses its spaces and becomes "linux"
		// in the path.
		assertEquals(12, results.getChildCount());
		assertEquals(Arrays.asList("Arch Linux 2024.01 x86_64", "大小: 957.0 MB", "文件数: 1"),
				App.texts(results.getChildAt(0)));
		assertEquals("magnet:?xt=urn:btih:e362a955b68d5f6099cccf7fc9f7d1215f2c3796",
				((TorrentItemView) results.getChildAt(0)).info.magnet);
		assertEquals(Arrays.asList("Rocky Linux 9.3 DVD", "大小: 9.9 GB", "文件数: 1"),
				App.texts(results.getChildAt(9)));
		assertTrue(results.getChildAt(10) instanceof AdView);
		assertEquals(Arrays.asList("1 (disabled)", "2", "上一页 (disabled)", "下一页"),
				App.texts(results.getChildAt(11)));
	}

	@Test
	public void noMatchAndSiteDownAreShown() throws Exception {
		search("没有这个");
		assertEquals(Arrays.asList("没有找到相关资源"), App.texts(results));
		// With the server closed, the connection fails. The finally block restarts the site even
		// if search throws, so later tests still reach it.
		App.site.close();
		try {
			search("linux");
		} finally {
			App.siteUp();
		}
		assertEquals(Arrays.asList("无法连接服务器"), App.texts(results));

		// A page that ends after a result's name, before its 大小 line, is a failed connection too.
		App.site.close();
		// This takes port 80 for one connection. It reads the request headers up to the blank line
		// and answers with a page that stops after a result's name.
		try (ServerSocket cut = new ServerSocket(80)) {
			new Thread(() -> {
				try (Socket socket = cut.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					while (!in.readLine().isEmpty());
					socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n<a href=\"/torrent/x.html\">\nx\n".getBytes());
				} catch (IOException e) {
				}
			}).start();
			search("linux");
		} finally {
			App.siteUp();
		}
		assertEquals(Arrays.asList("无法连接服务器"), App.texts(results));
	}

	@Test
	public void pageBarLoadsNextPreviousAndNumberedPages() throws Exception {
		search("linux");
		results.getChildAt(11).findViewById(R.id.bt2).performClick();
		App.settle();
		assertEquals("search?keyword=linux&p=2", main.fetcher.path);
		List<String> page2 = App.texts(results);
		assertEquals(Arrays.asList("openSUSE Linux Leap 15.5", "大小: 4.0 GB", "文件数: 1"), page2.subList(0, 3));
		assertEquals(Arrays.asList("1", "2 (disabled)", "上一页", "下一页 (disabled)"), page2.subList(9, 13));
		// The nine texts before the bar's four buttons are three rows of three lines, and the
		// fourth child is the bar.
		assertEquals(4, results.getChildCount());

		// On page 2 the bar is child 3, and bt1 requests p=1.
		results.getChildAt(3).findViewById(R.id.bt1).performClick();
		App.settle();
		assertEquals("search?keyword=linux&p=1", main.fetcher.path);
		assertEquals(12, results.getChildCount());

		((PaginationBar) results.getChildAt(11)).pageButtons[1].performClick();
		App.settle();
		assertEquals("search?keyword=linux&p=2", main.fetcher.path);
		assertEquals(page2, App.texts(results));
	}

	@Test
	public void pageBarShowsAWindowOfUpToSixPages() {
		// On page 7 of 12 the window runs from 5 to 10. On page 11 it shifts to 7–12 so that it
		// still shows six pages. With 3 pages in total, all three are shown.
		assertEquals(Arrays.asList("5", "6", "7 (disabled)", "8", "9", "10"), pages(7, 12));
		assertEquals(Arrays.asList("7", "8", "9", "10", "11 (disabled)", "12"), pages(11, 12));
		assertEquals(Arrays.asList("1", "2 (disabled)", "3"), pages(2, 3));
	}

	List<String> pages(int page, int total) {
		// The bar is built straight from the application context, with no activity or fetch, only
		// to read its buttons.
		PaginationBar bar = new PaginationBar(RuntimeEnvironment.getApplication(), page, total, "search?keyword=x");
		return App.texts(bar.findViewById(R.id.lay));
	}

	@Test
	public void rowOpensDetailWithItsFiles() throws Exception {
		search("ubuntu");
		TorrentItemView row = (TorrentItemView) results.getChildAt(0);
		row.performClick();
		Activitty_second detail = openedDetail(row);
		LinearLayout files = detail.findViewById(R.id.l);
		assertEquals("Ubuntu Linux 22.04 Desktop", ((TextView) detail.findViewById(R.id.text)).getText().toString());
		// The file list starts with the banner, which has no text, so App.texts yields only file
		// names and sizes.
		assertTrue(files.getChildAt(0) instanceof AdView);
		assertEquals(Arrays.asList("ubuntu-22.04.3-desktop-amd64.iso", "4.7 GB", "SHA256SUMS", "203 B"),
				App.texts(files));
	}

	Activitty_second openedDetail(TorrentItemView row) throws InterruptedException {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Activitty_second.class.getName(), intent.getComponent().getClassName());
		// The extra must be the row's own info object, not an equal copy.
		assertSame(row.info, intent.getSerializableExtra("data"));
		// App.settle() then lets the detail screen's fetcher fill the file list.
		Activitty_second detail = Robolectric.buildActivity(Activitty_second.class, intent).setup().get();
		App.settle();
		return detail;
	}

	@Test
	public void detailButtonCopiesMagnetLink() throws Exception {
		search("三体");
		results.getChildAt(0).performClick();
		Activitty_second detail = openedDetail((TorrentItemView) results.getChildAt(0));
		detail.findViewById(R.id.bt).performClick();
		assertEquals("magnet:?xt=urn:btih:e0aa86a2fa0d5d431c729c9f3eaf279f53701cc9", clipboard());
		assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressMenuOpensAndCopies() throws Exception {
		search("linux");
		TorrentItemView row = (TorrentItemView) results.getChildAt(2);
		ContextMenuBuilder menu = new ContextMenuBuilder(main);
		// createContextMenu fills the builder, whose items 1 and 2 are then passed to
		// onContextItemSelected as a long press would.
		row.createContextMenu(menu);
		assertEquals("打开", menu.findItem(1).getTitle());
		main.onContextItemSelected(menu.findItem(1));
		openedDetail(row);

		assertEquals("复制磁力链接", menu.findItem(2).getTitle());
		main.onContextItemSelected(menu.findItem(2));
		assertEquals(row.info.magnet, clipboard());
		assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
	}

	String clipboard() {
		ClipboardManager manager = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		return manager.getPrimaryClip().getItemAt(0).getText().toString();
	}
}
