package app.tracking;

/**
 * Runs an {@link ApiRequest} and reports the result to a {@link Callback}
 */
public final class NetworkRequest {

    static final String TAG = "z4";
    ApiRequest client;
    Callback callback;

    public NetworkRequest(ApiRequest client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * A {@link Runnable} that executes the request and reports the result
     */
    public static final class RequestTask implements Runnable {

        final NetworkRequest request;

        public RequestTask(final NetworkRequest request) {
            this.request = request;
        }

        @Override
        public final void run() {
            try {
                ApiResponse response = new RequestExecutor(request.client).execute();
                // Now report the result of the operation
                if (response.isEmpty()) {
                    request.callback.onEmpty();
                } else {
                    request.callback.onResult(response);
                }
            } catch (Exception error) {
                ApiResponse response = new ApiResponse();
                response.error = new ApiError(-1, "Network request failed with unknown error");
                request.callback.onResult(response);
            }
        }
    }

    /**
     * An interface for the implementor to receive the result of the request
     */
    public interface Callback {
        void onEmpty();
        void onResult(ApiResponse response);
    }
}
