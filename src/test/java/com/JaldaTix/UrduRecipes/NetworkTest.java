/*
 * Tests the app's networking pieces against a real HTTP server started on the loopback address,
 * plus the JSON parser and the connectivity check under Robolectric. Each test that needs replies
 * calls serve to add a path to one lazily started server. That server's handler records the last
 * request's body, content type and query so the test can check what the client sent. The download
 * helper drives the zip downloader and pumps the main looper until a completion callback arrives.
 * stopServer shuts the server down after every test.
 */
package com.JaldaTix.UrduRecipes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.MyQalam.zipDownloadingUtils.ZipDownloader;
import com.ralvivio.internet.JsonParsingClass;
import com.ralvivio.internet.ServiceHandler;
import com.ralvivio.objects.BookIndex;
import com.ralvivio.objects.Topics;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Written by the server's handler thread and read by the test thread only after the blocking
	 * call returns; each request overwrites all three.
	 */
	private HttpServer server;
	private String lastBody, lastType, lastQuery;

	/** Serves status and body at path on a local http server and gives its address. */
	private String serve(String path, int status, byte[] body) throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port, so the address is only known through
			// getAddress after binding.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.start();
		}
		// The JDK server rejects a second context on the same path, which is why every call in
		// these tests uses a distinct path.
		server.createContext(path, exchange -> {
			lastBody = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			lastType = exchange.getRequestHeaders().getFirst("Content-Type");
			lastQuery = exchange.getRequestURI().getRawQuery();
			// A length of zero here would mean a chunked reply to the JDK server, but every body
			// served in these tests is non-empty.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@After
	public void stopServer() {
		// JUnit makes a new instance per test, so this only stops the server that test started, if
		// any.
		if (server != null)
			server.stop(0);
	}

	/**
	 * Lets JSON literals be written without escapes; a value containing an apostrophe cannot be
	 * expressed this way.
	 */
	private static String json(String singleQuoted) {
		return singleQuoted.replace('\'', '"');
	}

	@Test
	public void parsesServerJsonAndRejectsOtherReplies() throws Exception {
		JsonParsingClass parser = new JsonParsingClass();
		List<BookIndex> chapters = parser.GetBookIndexJson(json("{'Categories':[{'id':'1','book_id':'1','name':'سالن'},{'id':'2','book_id':'1','name':'میٹھا'}]}"));
		assertEquals(2, chapters.size());
		BookIndex b = chapters.get(1);
		assertEquals(Arrays.asList("2", "1", "میٹھا"), Arrays.asList(b.getId_index(), b.getBook_id_index(), b.getBook_chapter_name()));

		// The chapter name passed in is copied onto each topic, and the favourite flag comes back
		// as "0" though the JSON has no such field.
		Topics t = parser.TopicsForSpeChap(json("{'Recipes':[{'id':'11','book_id':'1','cid':'2','title':'حلوہ','detail':'چینی'}]}"), "میٹھا").get(0);
		assertEquals(Arrays.asList("11", "1", "2", "حلوہ", "چینی", "میٹھا", "0"), Arrays.asList(t.getTopic_id_topics(), t.getTopic_book_id_topics(),
				t.getChapter_id_topics(), t.getTopic_name_topics(), t.getDetail_topics(), t.getTopic_belong_chapter(), t.getTopic_fav_info()));

		// Both the error marker the service handler returns and an HTML gateway page must fail
		// parsing rather than yield an empty list.
		assertThrows(JSONException.class, () -> parser.GetBookIndexJson("!Error!"));
		assertThrows(JSONException.class, () -> parser.TopicsForSpeChap("<html>502</html>", "x"));
	}

	@Test
	public void serviceCallSendsEncodedParamsAndReturnsTheReply() throws Exception {
		String url = serve("/recipes.php", 200, "[\"حلوہ\"]".getBytes(UTF_8));
		List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("Data", "Recipes"), new BasicNameValuePair("Cid", "2"),
				new BasicNameValuePair("q", "حلوہ & x"));
		// Expected UTF-8 form encoding: the Urdu word becomes percent-escaped bytes, the space
		// becomes '+', and the '&' inside the value becomes %26 so it cannot split the pair.
		String form = "Data=Recipes&Cid=2&q=%D8%AD%D9%84%D9%88%DB%81+%26+x";
		ServiceHandler handler = new ServiceHandler(context);
		assertEquals("[\"حلوہ\"]", handler.makeServiceCall(url, ServiceHandler.POST, params));
		assertEquals(form, lastBody);
		assertTrue(lastType, lastType.startsWith("application/x-www-form-urlencoded"));

		// A GET carries the same encoded string as the query and sends an empty body, so lastBody
		// is overwritten with "".
		handler.makeServiceCall(url, ServiceHandler.GET, params);
		assertEquals(form, lastQuery);
		assertEquals("", lastBody);
	}

	@Test
	public void serviceCallFailuresAndOfflineAreReported() throws Exception {
		ServiceHandler handler = new ServiceHandler(context);
		// only a 200 reply's body is returned (a 4xx or 5xx would also fail on reading the body)
		String accepted = serve("/accepted", 202, "queued".getBytes(UTF_8));
		assertTrue(handler.makeServiceCall(accepted, ServiceHandler.POST, null).contains("!Error!"));
		// Port 1 has no listener, so the connection is refused and the handler reports the same
		// error marker instead of throwing.
		assertTrue(handler.makeServiceCall("http://127.0.0.1:1/", ServiceHandler.POST, null).contains("!Error!"));

		assertTrue(handler.isOnline());
		// Clearing the shadow's active network is what makes isOnline report offline; Robolectric
		// starts with one active.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(handler.isOnline());
	}

	/** Downloads url as the app does; gives "ok" or the error reported. */
	private String download(ZipDownloader downloader, String url) throws Exception {
		// A one-slot array because the anonymous listener may only capture effectively final
		// locals but must hand a value back.
		String[] result = new String[1];
		downloader.StartDownloading(url, false);
		downloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
			@Override
			public void onCompleteSuccessfuly() {
				result[0] = "ok";
			}

			@Override
			public void onError(String error) {
				result[0] = "error " + error;
			}
		});
		// Gives up after 20 seconds and then returns null; idling the main looper lets callbacks
		// queued on it run.
		for (long end = System.currentTimeMillis() + 20000; result[0] == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return result[0];
	}

	@Test
	public void zipDownloaderUnpacksTheChapterZip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// A directory entry, a nested file, a top-level file and a "../" path; each file's content
		// is its own entry name.
		for (String name : new String[] { "imgs/", "imgs/11.jpg", "12.jpg", "../13.jpg" }) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.endsWith("/") ? new byte[0] : name.getBytes(UTF_8));
		}
		zip.close();
		// The id given here picks both the ".Recipies/2" folder checked below and nothing else in
		// this test.
		ZipDownloader downloader = new ZipDownloader(context, "2");
		assertFalse(downloader.areImagesPresent(1));

		assertEquals("ok", download(downloader, serve("/imgs/2.zip", 200, bytes.toByteArray())));
		File folder = new File(context.getExternalFilesDir(null), ".Recipies/2");
		List<String> files = Arrays.asList(folder.list());
		// File.list gives no fixed order, so the names are sorted before comparing.
		files.sort(null);
		// The directory entry yields no file and every entry is stored by its bare name, so all
		// three files land directly in the folder.
		assertEquals(Arrays.asList("11.jpg", "12.jpg", "13.jpg"), files);
		// The content proves this file came from the nested "imgs/11.jpg" entry.
		assertEquals("imgs/11.jpg", new String(Files.readAllBytes(new File(folder, "11.jpg").toPath()), UTF_8));
		// With three files unpacked, the test expects true for 2 and 3 and false for 4.
		assertTrue(downloader.areImagesPresent(2));
		assertTrue(downloader.areImagesPresent(3));
		assertFalse(downloader.areImagesPresent(4));
	}

	@Test
	public void zipDownloaderReportsMissingAndBrokenZips() throws Exception {
		ZipDownloader downloader = new ZipDownloader(context, "3");
		String missing = download(downloader, serve("/imgs/missing.zip", 404, "no".getBytes(UTF_8)));
		// The failure message must carry the HTTP status so a missing zip can be told apart.
		assertTrue(missing, missing.startsWith("error") && missing.contains("404"));
		// The same downloader is reused; a 200 reply whose body is not a zip must still end in
		// onError.
		String broken = download(downloader, serve("/imgs/3.zip", 200, "<html>error</html>".getBytes(UTF_8)));
		assertTrue(broken, broken.startsWith("error"));
		// Neither failed download may leave a file behind.
		assertFalse(downloader.areImagesPresent(1));
	}
}
