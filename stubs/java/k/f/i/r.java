// Stand-in for RxHttp's request factory: form POST / GET requests, relative urls resolved against a base url.
package k.f.i;

public final class r {
    private static String baseUrl = "";

    private r() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    static String getBaseUrl() {
        return baseUrl;
    }

    public static t p(String url) {
        return new t(true, url);
    }

    public static t k(String url) {
        return new t(false, url);
    }
}
