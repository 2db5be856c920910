/*
 * Runs a blocking HTTP GET with okhttp and reports the outcome to a Handler as a Message: what 0
 * carries the body text, and what 1 means a non-200 status or any exception. ResultHandler turns
 * these codes into listener calls. Run it off the main thread.
 */
package molo.Data.Extra;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.OkHttpClient;

import gs.molo.moloapp.request.http.HttpClientProvider;

import java.util.concurrent.TimeUnit;

final class HttpGetTask implements Runnable{
	final String url;
	final Handler handler;

	HttpGetTask(String url,Handler handler){
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		try {
			OkHttpClient client = HttpClientProvider.getClient();
			client.setConnectTimeout(10,TimeUnit.SECONDS);
			client.setReadTimeout(10,TimeUnit.SECONDS);
			com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(this.url).build();
			com.squareup.okhttp.Response response = client.newCall(request).execute();
			// Only status 200 counts as success; any other code, including other 2xx, takes the
			// failure path with no body.
			if (response.code()==200){
				msg.what = 0;
				msg.obj = response.body().string();
				this.handler.sendMessage(msg);
			}else{
				// Closing the unread body releases the connection.
				response.body().close();
				msg.what = 1;
				this.handler.sendMessage(msg);
			}
		}catch (Exception e){msg.what = 1;this.handler.sendMessage(msg);}
	}
}
