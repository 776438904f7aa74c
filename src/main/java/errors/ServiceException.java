package errors;

/** A handshake token could not be signed. */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
