package molo.Data.Extra;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends a POST with no body to the given URL and reports nothing back to the caller.
 */
final class HttpPostTask implements Runnable{
	final String url;

	HttpPostTask(String url){
		this.url = url;
	}

	@Override
	public final void run() {
		try{
			HttpPost httpPost = new HttpPost(this.url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpPost);
			HttpEntity entity = httpResponse.getEntity();
			int statusCode = httpResponse.getStatusLine().getStatusCode();
		}catch (Exception e){}
	}
}
