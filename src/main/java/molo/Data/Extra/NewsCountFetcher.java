/*
 * Asks a news server for an item count with a blocking OkHttp call and returns the response body
 * parsed as an int. A failed call, a non-success status or an unparseable body all yield 0.
 */
package molo.Data.Extra;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

import gs.molo.moloapp.request.http.HttpClientProvider;

public final class NewsCountFetcher
{
	public static int fetchNewsCount(String local, String type)
	{
		// local and type go into the query without URL encoding, so they must contain only
		// query-safe characters.
		String url = "http://203.0.113.2:8080/moLoNews/QueryCountForMobile?local=" + local + "&type=" + type;
		int count = 0;
		
		try
		{
			OkHttpClient httpClient = HttpClientProvider.getClient();
			// Each timeout is 50 seconds and execute blocks, so this must run off Android's main
			// thread.
			httpClient.setConnectTimeout(50000, TimeUnit.MILLISECONDS);
			httpClient.setReadTimeout(50000, TimeUnit.MILLISECONDS);
			Call call = httpClient.newCall(new Request.Builder().url(url).build());
			Response response = call.execute();
			
			if (response.isSuccessful())
			{
				String body = response.body().string();
				count = Integer.parseInt(body);
			}
			else
			{
				response.body().close();
			}
		}
		catch (Exception e) {}
		return count;
	}
}
