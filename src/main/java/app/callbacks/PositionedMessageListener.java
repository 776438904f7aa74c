/*
 * Delivers a message string with an integer index and type.
 */
package app.callbacks;

public interface PositionedMessageListener {
    void onPositionedMessage(int index, int type, String message);
}
