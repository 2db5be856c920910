/*
 * OkHttp network interceptor that lets the request proceed, then rebuilds the response with its
 * body wrapped in ProgressResponseBody, so each read of the body reports to the listener as bytes
 * arrive. loadWithGlide adds and removes it on the shared client.
 */
package molo.gui.image;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class ProgressInterceptor implements Interceptor
{
	final MessageImageLoader loader;
	final ProgressCallback listener;
	
	ProgressInterceptor(final MessageImageLoader loader, final ProgressCallback listener)
	{
	    super();
	    this.loader = loader;
	    this.listener = listener;
	}
	
	@Override
	public Response intercept(final Chain chain) throws IOException
	{
	    final Response proceed = chain.proceed(chain.request());
	    return proceed.newBuilder().body(new ProgressResponseBody(proceed.body(), this.listener)).build();
	}
}
