package app.callbacks;

/**
 * There are no default methods, so every implementer must handle success, success with a message,
 * and failure.
 */
public interface ApiCallback {
    void onSuccess(Object param1);

    void onSuccessWithMessage(Object param1, String param2);

    void onFailure(String param1);
}
