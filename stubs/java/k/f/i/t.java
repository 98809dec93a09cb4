// Stand-in for RxHttp's request builder: collects params, runs the call with OkHttp on Schedulers.io() and parses the reply with Gson.
package k.f.i;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class t {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final boolean post;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    t(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    public t s(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public <T> Observable<T> b(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpUrl httpUrl = url.startsWith("http") ? HttpUrl.get(url) : HttpUrl.get(r.getBaseUrl()).resolve(url);
            if (httpUrl == null) {
                throw new IOException("Bad url: " + url);
            }
            Request.Builder request = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                params.forEach(form::add);
                request.url(httpUrl).post(form.build());
            } else {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                params.forEach(builder::addQueryParameter);
                request.url(builder.build());
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + httpUrl);
                }
                T value = GSON.fromJson(response.body().string(), type);
                if (value == null) {
                    throw new IOException("Empty reply from " + httpUrl);
                }
                return value;
            }
        }).subscribeOn(Schedulers.io());
    }
}
