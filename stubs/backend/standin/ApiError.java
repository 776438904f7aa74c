// Stand-in backend (test sources): an error reply. Thrown by an endpoint, it becomes the status code
// and the JSON body {"message": ..., "workflow": ...} that the app's AppUtils.extractJsonMessage reads.
package standin;

public class ApiError extends RuntimeException {
    public final int status;
    public final String workflow;

    public ApiError(int status, String message) {
        this(status, message, null);
    }

    public ApiError(int status, String message, String workflow) {
        super(message);
        this.status = status;
        this.workflow = workflow;
    }

    /** 401: only for a missing or expired access token on a protected route. */
    public static ApiError unauthorized() {
        return new ApiError(401, "Unauthenticated.");
    }

    /** 403: not allowed (also a bad refresh cookie). */
    public static ApiError forbidden(String message) {
        return new ApiError(403, message);
    }

    public static ApiError notFound(String what) {
        return new ApiError(404, what + " not found");
    }

    /** 422: the request's data is wrong (bad credentials, a missing field, a wrong code). */
    public static ApiError invalid(String message) {
        return new ApiError(422, message);
    }

    /** 409: the thing exists already; workflow tells the app which step comes next. */
    public static ApiError conflict(String message, String workflow) {
        return new ApiError(409, message, workflow);
    }
}
