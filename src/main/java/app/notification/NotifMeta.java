/*
 * Carries the link data of one notification. buildIntent in ChildAdapter uses type, id, event,
 * uid, slug and videoId to pick and fill a target screen. title, body and eventId appear only in
 * equals, hashCode and toString. Every field is a string, including the ids, which ChildAdapter
 * parses into ints when it builds an Intent.
 */
package app.notification;

import java.io.Serializable;
import java.util.Objects;

public final class NotifMeta implements Serializable {
    private String title;
    private String body;
    private String event;
    private String eventId;
    /**
     * ChildAdapter.buildIntent matches type against its screen names without regard to case.
     */
    private String type;
    private String uid;
    /**
     * The id is kept as text; ChildAdapter treats an empty string as absent and parses anything
     * else as an int.
     */
    private String id;
    private String slug;
    /**
     * videoId is read only for the Episodes type, where it becomes the id of the episode's single
     * post file.
     */
    private String videoId;

    public final String getEvent() {
        return this.event;
    }
    public final String getId() {
        return this.id;
    }
    public final String getSlug() {
        return this.slug;
    }
    public final String getType() {
        return this.type;
    }
    public final String getUid() {
        return this.uid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotifMeta)) {
            return false;
        }
        NotifMeta that = (NotifMeta) other;
        // All nine fields are compared null-safely, in declaration order, ending with videoId.
        if (!Objects.equals(this.title, that.title)) {
            return false;
        } else if (!Objects.equals(this.body, that.body)) {
            return false;
        } else if (!Objects.equals(this.event, that.event)) {
            return false;
        } else if (!Objects.equals(this.eventId, that.eventId)) {
            return false;
        } else if (!Objects.equals(this.type, that.type)) {
            return false;
        } else if (!Objects.equals(this.uid, that.uid)) {
            return false;
        } else if (!Objects.equals(this.id, that.id)) {
            return false;
        } else if (!Objects.equals(this.slug, that.slug)) {
            return false;
        } else {
            return Objects.equals(this.videoId, that.videoId);
        }
    }

    public final String getVideoId() {
        return this.videoId;
    }

    @Override
    public int hashCode() {
        // The first eight fields are folded with the 31 multiplier in equals order, then videoId's
        // hash is added, or 0 when videoId is null.
        int result = (((((((this.title.hashCode() * 31 + this.body.hashCode()) * 31 + this.event.hashCode()) * 31 + this.eventId.hashCode()) * 31 + this.type.hashCode()) * 31 + this.uid.hashCode()) * 31 + this.id.hashCode()) * 31 + this.slug.hashCode()) * 31;
        String video = this.videoId;
        int videoHash = 0;

        if (video != null) {
            videoHash = video.hashCode();
        }

        return result + videoHash;
    }

    @Override
    public String toString() {
        // eventId is printed under the label event_id.
        return "NotifMeta(title=" + this.title + ", body=" + this.body
                + ", event=" + this.event + ", event_id=" + this.eventId
                + ", type=" + this.type + ", uid=" + this.uid
                + ", id=" + this.id + ", slug=" + this.slug + ", videoId=" + this.videoId + ')';
    }
}
