/*
 * Holds one notification row as Gson parses it; @SerializedName makes the NotifMeta list come from
 * the JSON key "data". ChildAdapter reads only title, updatedAt, icon and the meta list, and the
 * list's first entry decides where a tap leads. The remaining fields take part only in equals,
 * hashCode and toString.
 */
package app.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class NotifChildModel implements Serializable {
    @SerializedName("data")
    private ArrayList<NotifMeta> notifMeta;
    private String icon;
    private String title;
    private String message;
    private String topicType;
    private String topicStatus;
    private String updatedAt;
    private String createdAt;
    /**
     * seen is compared in equals and adds 1 to the hash when true.
     */
    private boolean seen;

    public final String getIcon() {
        return this.icon;
    }
    public final ArrayList<NotifMeta> getNotifMeta() {
        return this.notifMeta;
    }
    public final String getTitle() {
        return this.title;
    }
    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotifChildModel)) {
            return false;
        }
        NotifChildModel that = (NotifChildModel) other;
        // All nine fields are compared in declaration order with Objects.equals, so two nulls
        // count as equal. The meta lists are compared element by element through NotifMeta.equals.
        if (!Objects.equals(this.notifMeta, that.notifMeta)) {
            return false;
        } else if (!Objects.equals(this.icon, that.icon)) {
            return false;
        } else if (!Objects.equals(this.title, that.title)) {
            return false;
        } else if (!Objects.equals(this.message, that.message)) {
            return false;
        } else if (!Objects.equals(this.topicType, that.topicType)) {
            return false;
        } else if (!Objects.equals(this.topicStatus, that.topicStatus)) {
            return false;
        } else if (!Objects.equals(this.updatedAt, that.updatedAt)) {
            return false;
        } else if (!Objects.equals(this.createdAt, that.createdAt)) {
            return false;
        } else return this.seen == that.seen;
    }

    @Override
    public int hashCode() {
        int metaHash;
        if (this.notifMeta == null) {
            metaHash = 0;
        } else {
            metaHash = this.notifMeta.hashCode();
        }
        // Fold in the same field order as equals: each step multiplies the running value by 31 and
        // adds the next field's hash, and a null meta list counts as 0. The trailing multiply
        // leaves the last slot for seen.
        int result = ((((((((metaHash * 31 + this.icon.hashCode()) * 31 + this.title.hashCode()) * 31 + this.message.hashCode()) * 31 + this.topicType.hashCode()) * 31 + this.topicStatus.hashCode()) * 31 + this.updatedAt.hashCode()) * 31 + this.createdAt.hashCode()) * 31);

        // After the final multiply, seen adds 1 when true and 0 when false.
        int seenHash = this.seen ? 1 : 0;
        if (seenHash != 0) {
            seenHash = 1;
        }

        return result + seenHash;
    }

    @Override
    public String toString() {
        // Nested NotifMeta entries print through their own toString.
        return "NotifChildModel(notifMeta=" + this.notifMeta + ", icon=" + this.icon + ", title=" + this.title +
                ", message=" + this.message + ", topicType=" + this.topicType + ", topicStatus=" + this.topicStatus +
                ", updatedAt=" + this.updatedAt + ", createdAt=" + this.createdAt + ", seen=" + this.seen + ')';
    }
}
