/*
 * Uploads one file as a named part of a multipart POST and reports progress and outcome through
 * the inherited BaseRequest state. execute3 wraps the stream in a request body, adds it to the
 * caller's MultipartBuilder, and wraps the built body in a CountingRequestBody whose listener
 * turns bytes written into a percentage. After the call it parses the response body as a number
 * and compares it with the file part's length. A match stores state 18; every failure path that
 * dispatches stores 19 with a result code. call() returns the Integer from dispatchState, or the
 * inherited resultCode when nothing was dispatched.
 */
package gs.molo.moloapp.upload;

import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.request.http.HttpClientProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

final class FileUploadTask extends UploadRequest {
    /**
     * Both timeouts are applied to the client from HttpClientProvider each time the task runs; 10
     * * 1000 milliseconds is ten seconds.
     */
    final long connectTimeoutMs = 10 * 1000;
    final long readTimeoutMs = 10 * 1000;
    final String fieldName;
    final String fileName;
    final InputStream fileStream;
    final MultipartBuilder multipartBuilder;
    FileUploadTask(RequestListener2 requestListener2, String address, InputStream inputStream, MultipartBuilder body, String fieldName, String filename) {
        super(requestListener2, address);
        this.fileStream = inputStream;
        this.multipartBuilder = body;
        this.fieldName = fieldName;
        this.fileName = filename;
    }
    private Integer execute3() {
        try {
            Response response = null;
            OkHttpClient client = HttpClientProvider.getClient();
            client.setConnectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
            client.setReadTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
            RequestBody fileBody = HttpClientProvider.createBody(MediaType.parse("*.*"), fileStream);
            // This is the length of the file part alone; progress uses the whole multipart length.
            long totalSize = fileBody.contentLength();
            // This appends the file part to the caller's own builder, so the part stays in that
            // builder after the task finishes.
            multipartBuilder.addFormDataPart(fieldName, fileName, fileBody);
            RequestBody multipart = multipartBuilder.build();
            // The listener divides by the whole multipart length, so progress reaches 100 only
            // when every part, not just the file, has been written.
            UploadProgressListener uploadListener = new UploadProgressListener(this, multipart.contentLength());
            CountingRequestBody requestMultipart = new CountingRequestBody(multipart, uploadListener);
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestMultipart)
                    .build();
            try {
                //send requestData
                dispatchState(17, 48);
                response = client.newCall(request).execute();
            } catch (IOException e) {
                if (!isCancelled()) {
                    state = 19;
                    return dispatchState(state, 36);
                }
            }catch (IllegalArgumentException ex){
                state = 19;
                return dispatchState(state, 35);
            }


            try {
                if (response != null && response.isSuccessful()) {
                    // the server answers with the number of bytes it received
                    contentLength = response.body().string();
                    // parseInt sits outside the inner try. A non-numeric body throws
                    // NumberFormatException, a subclass of IllegalArgumentException, so it lands
                    // in the outer catch and yields result 36 with the HTTP code logged, not 33.
                    long responseSize = Integer.parseInt(contentLength);
                    try {
                        // Example: a 2048-byte file with a body of "2048" stores state 18, while a
                        // body of "2000" gives state 19 and result 33.
                        if (totalSize != responseSize) {
                            throw new IllegalArgumentException("The size is different between file and response's size : responseSize:"+responseSize+"fileSize:"+totalSize);
                        }
                        state = 18;
                        return dispatchState(state, 48);
                    } catch (IllegalArgumentException ex) {
                        state = 19;
                        return dispatchState(state, 33);
                    }
                } else {
                    if (response != null) {
                        // An unsuccessful response has its body closed before the failure is
                        // raised; the catch below then records and logs its HTTP code.
                        response.body().close();
                    }
                    throw new IllegalArgumentException("The Request get Response Failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!isCancelled()) {
                    state = 19;
                    return dispatchState(state, 36);
                }
            }
            catch (IllegalArgumentException ex){
                if (response != null) {
                    httpCode = response.code();
                    Log.e("responseFailCode =", String.valueOf(httpCode));
                }
                if (!isCancelled()) {
                    state = 19;
                    return dispatchState(state, 36);
                }
            }
        }catch (Exception e){
           e.printStackTrace();
        }
        return resultCode;
    }
    @Override
    public final Object call() {
        return execute3();
    }
}
