/*
 * Sends a blocking HTTP POST with an empty body and discards the response; exceptions are
 * swallowed, so callers get no result.
 */
package molo.Data.Extra;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import gs.molo.moloapp.request.http.HttpClientProvider;

final class HttpPostTask implements Runnable{
	final String url;

	HttpPostTask(String url){
		this.url = url;
	}

	@Override
	public final void run() {
		try{
			// A null media type with zero bytes gives an empty body, which a POST request still
			// needs.
			Request httpPost = new Request.Builder().url(this.url).post(RequestBody.create(null, new byte[0])).build();
			Response httpResponse = HttpClientProvider.getClient().newCall(httpPost).execute();
			httpResponse.body().close();
			int statusCode = httpResponse.code();
		}catch (Exception e){}
	}
}
