/*
 * Builds a GET or form POST, runs it with OkHttp on an io thread when subscribed, and parses the
 * JSON reply with Gson.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RxHttp (not served by the registries here): builds a GET or a form POST, sends it
 * through OkHttp on an io thread and parses the JSON answer with Gson.
 */
public class RxHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String url;
    private final boolean form;
    private final Headers.Builder headers = new Headers.Builder();
    private final FormBody.Builder body = new FormBody.Builder();

    private RxHttp(String url, boolean form) {
        this.url = url;
        this.form = form;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, false);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, true);
    }

    public RxHttp setUrl(String url) {
        this.url = url;
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    public RxHttp add(String name, Object value) {
        body.add(name, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asObject(final Class<T> type) {
        return Observable.fromCallable(() -> {
            Request.Builder request = new Request.Builder().url(url).headers(headers.build());
            // Fields passed to add are dropped for a GET here, whereas RxHttp appends them to the
            // query.
            if (form) {
                request.post(body.build());
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                return new Gson().fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
