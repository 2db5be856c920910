/*
 * Checks that RequestManager2 sends requests to the HTTP server named in HttpClientProvider's
 * settings whatever host the URL names, and that results reach a RequestListener2. A JDK
 * HttpServer on loopback echoes the X-Original-Host header and the request URI as its body, so
 * each result shows which host and path were asked for. Listener turns successes into "ok ..." and
 * result codes into "code ..." on the results queue, which tests poll for up to ten seconds each.
 * The server is started and its address stored before every test, and stopped after it.
 */
package gs.molo.moloapp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.squareup.okhttp.MultipartBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.resources.AppUtils;

/**
 * Requests to the placeholder hosts go to the server of the HTTP setting; the reply reaches the
 * listener, in memory or as a file.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManager2Test {
	private HttpServer server;
	private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<String>();

	private final class Listener extends RequestListener2 {
		public void onSuccess(String content) {
			results.add("ok " + content);
		}

		public void onResultCode(int resultCode) {
			results.add("code " + resultCode);
		}
	}

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = (exchange.getRequestHeaders().getFirst("X-Original-Host") + " "
						+ exchange.getRequestURI()).getBytes("UTF-8");
				// a body under /chunked goes without its length
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200,
						exchange.getRequestURI().getPath().startsWith("/chunked") ? 0 : body.length);
				// Only the /missing path gets status 404; a response length of 0 makes the JDK
				// server send the body chunked.
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		// AppUtils.context is set before the preference is written, so it is in place when the
		// request code runs.
		AppUtils.context = RuntimeEnvironment.getApplication();
		AppUtils.context.getSharedPreferences(HttpClientProvider.SETTINGS_FILE, 0).edit()
				.putString(HttpClientProvider.SETTING_HTTP_SERVER, "http://127.0.0.1:" + server.getAddress().getPort()).commit();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void repliesReachTheListener() throws Exception {
		RequestManager2.get(new Listener(), "http://203.0.113.1/webProtocolVer.txt");
		assertEquals("ok 203.0.113.1 /webProtocolVer.txt", results.poll(10, TimeUnit.SECONDS));

		// Gives the shadowed external storage directory non-zero block counts before a download is
		// started.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "person/7/7");
		RequestManager2.download(new Listener(), "https://files.example/pic/7", file.getPath(), null);
		// 20 is the byte count of the echoed body "files.example /pic/7": 13 + 1 + 6.
		assertEquals("ok 20", results.poll(10, TimeUnit.SECONDS));
		assertEquals("files.example /pic/7", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

		// the sticker downloads' many-file task takes a body without a length as it came
		File sticker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sticker/8");
		RequestManager2.downloadAll(new Listener(), Arrays.asList("https://files.example/chunked/8"), Arrays.asList(sticker.getPath()));
		// Only the "ok" prefix is checked here; the file contents below prove the chunked body was
		// saved whole.
		assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("ok"));
		assertEquals("files.example /chunked/8", new String(Files.readAllBytes(sticker.toPath()), "UTF-8"));

		RequestManager2.get(new Listener(), "http://203.0.113.1/missing");
		// The 404 from /missing reaches the listener as result code 36, not through onSuccess.
		assertEquals("code 36", results.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void uploadProgressStopsAtAHundred() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "icon.png");
		// "twenty bytes of data" is exactly 20 bytes, which gives the upload a known, non-empty
		// size.
		Files.write(file.toPath(), "twenty bytes of data".getBytes("UTF-8"));
		int[] most = new int[1];
		RequestManager2.uploadFile(new RequestListener2() {
			public void onProgress(int progress) {
				most[0] = Math.max(most[0], progress);
			}

			public void onResultCode(int resultCode) {
				results.add("code " + resultCode);
			}
		}, "https://picapp.example/mongo/uploaded-auth.php", file, "uploadedfile", new MultipartBuilder().type(MultipartBuilder.FORM));
		// The polled value is ignored; the wait only gives the upload time to finish, or up to ten
		// seconds, before the highest progress seen is checked.
		results.poll(10, TimeUnit.SECONDS);
		assertTrue("progress " + most[0], most[0] > 0 && most[0] <= 100);
	}
}
