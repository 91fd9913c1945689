/*
 * Plain holder of request settings; the constructor sets every numeric field to -1.
 */
package app.tracking;

public final class RequestOptions {
    int retries;
    int timeout;
    int maxSize;
    int limit;
    String label;

    public RequestOptions() {
        this.retries = -1;
        this.timeout = -1;
        this.maxSize = -1;
        this.limit = -1;
    }
}
