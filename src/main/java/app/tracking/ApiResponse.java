package app.tracking;

/**
 * The answer to an {@link ApiRequest}: its status code and body, or the error that replaced it
 */
public final class ApiResponse {
    public int code;
    public String body;
    public ApiError error;

    /**
     * @return if the answer holds no body
     */
    public boolean isEmpty() {
        return body == null || body.isEmpty();
    }
}
