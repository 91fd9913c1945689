package app.tracking;

/**
 * What a {@link RequestExecutor} fetches: the HTTP method, the URL and an optional body
 */
public final class ApiRequest {
    final String method;
    final String url;
    final String body;

    /**
     * @param body sent as UTF-8 when not null
     */
    public ApiRequest(final String method, final String url, final String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }
}
