package app.session;

import app.constants.AppPrefs;

import com.drareren.crickslab.Application.AppController;

/**
 * The signed-in session kept on this device: the stored user and its tokens, which live in the
 * app's default preferences.
 */
public final class LocalSession {
    private static LocalSession instance;

    public static LocalSession getInstance() {
        if (instance == null) {
            instance = new LocalSession();
        }
        return instance;
    }

    /**
     * Forgets the signed-in user on this device; the one-time flags stay.
     */
    public void clear() {
        AppPrefs.clearSavedPrefs(AppController.getInstance());
    }
}
