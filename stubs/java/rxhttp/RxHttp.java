// Stand-in for RxHttp: form POST / GET requests whose relative urls resolve against a base url; collects params,
// runs the call with OkHttp on Schedulers.io() and parses the reply with Gson.
package rxhttp;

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

public final class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static String baseUrl = "";
    private final boolean post;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private RxHttp(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(true, url);
    }

    public static RxHttp get(String url) {
        return new RxHttp(false, url);
    }

    public RxHttp add(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpUrl httpUrl = url.startsWith("http") ? HttpUrl.get(url) : HttpUrl.get(baseUrl).resolve(url);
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
                    // A reply that is not 2xx fails here with a plain IOException, whereas RxHttp
                    // itself throws its HttpStatusCodeException, a subclass of IOException.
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
