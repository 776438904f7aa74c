package app.notification;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of the notifications inbox (an element of the response's "data" array): a heading and
 * the notification rows under it.
 */
public final class NotifParentModel implements Serializable {
    private String title;
    private ArrayList<NotifChildModel> childList;

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList<NotifChildModel> getChildList() {
        return this.childList;
    }
}
