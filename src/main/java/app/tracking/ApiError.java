package app.tracking;

/**
 * Why a request gave no answer
 */
public final class ApiError {
    public final int code;
    public final String message;

    public ApiError(final int code, final String message) {
        this.code = code;
        this.message = message;
    }
}
