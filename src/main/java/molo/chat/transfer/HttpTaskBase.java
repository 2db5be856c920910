/*
 * Base for the transfer tasks: each instance owns an Apache HttpClient with five-second connect
 * and read timeouts, plus its own HttpContext. initSsl registers the https scheme on that client.
 * FileDownloadManager, FileUploadManager and PointCardUploadTask call it first and stop on false.
 */
package molo.chat.transfer;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpTaskBase
{
	HttpClient client;
	HttpContext context;
	HttpParams params = new BasicHttpParams();

	public HttpTaskBase()
	{
		// Both values are milliseconds, and they must be set before the client is built from
		// params below.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 5000);
		client = new DefaultHttpClient(params);
		context = new BasicHttpContext();
	}

	/***************************
	 * 載入ssl憑證
	 */
	protected final boolean initSsl()
	{
		// Registers an "https" scheme on port 443 through SSLSocketFactory. Calling again
		// replaces the earlier registration. Any exception gives false instead of being thrown.
		try
		{
		    String keyStoreType = KeyStore.getDefaultType();

		    KeyStore keyStore   = KeyStore.getInstance(keyStoreType);

		    // 我們的Keystore使用的是空白的Keystore 
		    keyStore.load(null, null);
		    SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		    Scheme sch = new Scheme("https", sf, 443);
		    client.getConnectionManager().getSchemeRegistry().register(sch);
		    
		    return true;
		}
		catch (Exception e)
		{
			System.out.println("載入ssl key出問題" + e.getMessage());
			return false;
		}
	}
}
