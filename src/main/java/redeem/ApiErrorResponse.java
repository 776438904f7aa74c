package redeem;

/** Reply of a redeem request; its message is shown to the user. */
public class ApiErrorResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
