/*
 * Posts a caller-built multipart body and reports the outcome through the inherited BaseRequest
 * state, without progress tracking or response checking. execute2 builds the body and sends it. On
 * success it stores the response text in contentLength and stores state 18. On each failure path
 * it stores 19 with a result code, unless the request was cancelled.
 */
package gs.molo.moloapp.upload;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.request.http.HttpClientProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

final class MultipartUploadTask extends UploadRequest {
    final long connectTimeoutMs = 10 * 1000;
    final long readTimeoutMs = 10 * 1000;
    final MultipartBuilder multipartBuilder;
    MultipartUploadTask(RequestListener2 requestListener2, String address, MultipartBuilder multipartBuilder) {
        super(requestListener2, address);
        this.multipartBuilder = multipartBuilder;
    }
    private Integer execute2() {
        Response response = null;
        OkHttpClient client = HttpClientProvider.getClient();
        client.setConnectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        client.setReadTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
        // No counting wrapper is used here, so this task never reports upload progress.
        RequestBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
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
            // This path returns result 35 without checking cancellation.
            return dispatchState(state, 35);
        }

        try {
            if (response != null && response.isSuccessful()) {
                // Any successful body is accepted: unlike FileUploadTask, the text is stored but
                // neither parsed nor compared.
                contentLength = response.body().string();
                state = 18;
                // The return value of this success dispatch is discarded, so call() yields
                // resultCode on this path.
                dispatchState(state, 48);
            } else {
                // A null response, left by a cancelled IOException above, also reaches this throw;
                // with no response and cancellation set, the method returns resultCode.
                throw new IllegalArgumentException("The Request get Response Failed");
            }
        } catch (IOException e) {
            // A failed body read is reported as a failure unless cancelled.
            e.printStackTrace();
            if (!isCancelled()) {
                state = 19;
                return dispatchState(state, 36);
            }
        }
        catch (IllegalArgumentException ex){
            if (response != null) {
                httpCode = response.code();
                try {
                    // Errors while closing are ignored so that the failure result is still
                    // dispatched.
                    response.body().close();
                } catch (Exception ignored) {
                }
            }
            if (!isCancelled()) {
                state = 19;
                return dispatchState(state, 36);
            }
        }
        return resultCode;
    }
    @Override
    public final Object call() {
        return execute2();
    }
}
