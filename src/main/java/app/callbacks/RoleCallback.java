package app.callbacks;

/**
 * Marks a squad screen that edits the roles (captain, wicket keeper, substitute) of the players its
 * squad adapter lists; the adapter keeps it as its edit listener.
 */
public interface RoleCallback {
}
