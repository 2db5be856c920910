package gs.molo.moloapp.request.http;

import android.content.Context;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

import molo.resources.AppUtils;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The one OkHttp client of the application (Glide's loads use it too). Every host the code names
 * is a placeholder: each request is sent to the server in the SETTING_HTTP_SERVER preference
 * (file SETTINGS_FILE, which logging out and registering leave alone; e.g. "http://127.0.0.1:8080",
 * loopback when unset) with its path and query
 * kept, and its original host in the X-Original-Host header.
 */
public final class HttpClientProvider {
	public static final String SETTINGS_FILE = "MoloServer";
	public static final String SETTING_HTTP_SERVER = "SETTING_HTTP_SERVER";
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
	private static OkHttpClient client;

	public static synchronized OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient();
			client.interceptors().add(new ServerRedirect());
		}
		return client;
	}

	/** A body streaming the input; its length is what the stream has available when created. */
	public static RequestBody createBody(MediaType type, InputStream input) {
		long length;
		try {
			length = input.available();
		} catch (IOException e) {
			length = -1;
		}
		return new StreamBody(type, input, length);
	}

	public static HttpUrl server() {
		String server = DEFAULT_SERVER;
		Context context = AppUtils.context;
		if (context != null) {
			server = context.getSharedPreferences(SETTINGS_FILE, 0).getString(SETTING_HTTP_SERVER, DEFAULT_SERVER);
		}
		return HttpUrl.parse(server);
	}

	private static final class ServerRedirect implements Interceptor {
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			HttpUrl server = server();
			HttpUrl url = request.httpUrl().newBuilder().scheme(server.scheme()).host(server.host())
					.port(server.port()).build();
			return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.httpUrl().host()).build());
		}
	}

	private static final class StreamBody extends RequestBody {
		private final MediaType type;
		private final InputStream input;
		private final long length;

		StreamBody(MediaType type, InputStream input, long length) {
			this.type = type;
			this.input = input;
			this.length = length;
		}

		public MediaType contentType() {
			return type;
		}

		public long contentLength() {
			return length;
		}

		public void writeTo(BufferedSink sink) throws IOException {
			Source source = Okio.source(input);
			try {
				sink.writeAll(source);
			} finally {
				source.close();
			}
		}
	}
}
