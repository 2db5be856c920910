/*
 * Glide data fetcher that POSTs the model's multipart body to its url and returns the image bytes
 * as an InputStream. With encoding 1, the response is JSON holding a Base64 image; otherwise the
 * raw body is streamed and the model's expired flag is updated. Glide calls loadData on a worker
 * thread and later calls cleanup to close the stream; failures return null.
 */
package gs.molo.moloapp.image.Glide;

import android.util.Base64;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.request.http.HttpClientProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamFetcher implements DataFetcher {
    private final ImageModel model;
    private InputStream stream;
    private Call call;
    /**
     * Volatile because cancel may be called on a different thread from loadData.
     */
    private volatile boolean cancelled;

    public StreamFetcher(ImageModel model) {
        this.model = model;
    }

    private InputStream fetchStream(ImageOptions info) {
        String url = info.url;
        MultipartBuilder body = info.postBody;
        // postBody must be non-null; ImageLoader builds an ImageModel only when it is set.
        Request request = new Request.Builder().url(url).post(body.build()).build();
        InputStream ret = null;
        call = HttpClientProvider.getClient().newCall(request);
        try {
            if (info.encoding == 1) {
                Response response = call.execute();
                String resultStr = response.body().string();
                JSONObject jsonObject = new JSONObject(resultStr);
                int r = jsonObject.getInt("resultCode");
                // Only resultCode 1 yields an image, taken from the Base64 icon field; any other
                // code returns null.
                if (r == 1) {
                    byte[] mbyt = Base64.decode(jsonObject.getString("icon"), Base64.NO_WRAP);
                    ret = new ByteArrayInputStream(mbyt);
                } else {
                    Log.e("debug", "fetchStream Base64Str2InputStream error");
                }
            } else {
                Response response = call.execute();
                // A 200 response with unknown content length (-1) marks the model expired, and any
                // other response clears the flag; the body is streamed whatever the status.
                if (response.code() == 200 && response.body().contentLength() == -1) {
                    model.setExpired(true);
                } else {
                    model.setExpired(false);
                }
                ret = response.body().byteStream();
            }
        } catch (IOException e) {
            Log.e("debug", "fetchStream error:" + e.toString());
            ret = null;
        } catch (JSONException e) {
            ret = null;
            e.printStackTrace();
        }
        // Network and JSON errors are logged and give null.
        return ret;
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Do nothing.
            } finally {
                stream = null;
            }
        }
    }

    @Override
    public final String getId() {
        return model.getKey();
    }

    @Override
    public final Object loadData(Priority priority) {
        // Cancellation is checked only before the request starts; cancel does not stop a call
        // already in progress.
        if (cancelled) {
            return null;
        } else {
            stream = fetchStream(model.getInfo());
            return stream;
        }
    }
}
