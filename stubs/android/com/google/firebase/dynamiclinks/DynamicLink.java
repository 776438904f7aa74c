/* Stand-in for Firebase Dynamic Links: its short-link service can't be had here, so links are built and shortened locally. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A link to the app: the web link, wrapped in the link domain with the platform parameters. */
public final class DynamicLink {
    /** The long link behind each short link made here, as the link service keeps them. */
    private static final Map<String, Uri> SHORTENED = new ConcurrentHashMap<>();
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** The long link a short link made here stands for; any other link as it is. */
    static Uri longLinkOf(Uri link) {
        // A short link made by buildShortDynamicLink in this process maps back to its long link
        // through SHORTENED. Any other link comes back unchanged, including a short link made
        // elsewhere, whereas the real library gets the long link from the Dynamic Links service.
        return SHORTENED.getOrDefault(link.toString(), link);
    }

    public static final class Builder {
        private Uri link;
        private Uri longLink;
        private String domainUriPrefix;
        private AndroidParameters android;
        private IosParameters ios;
        private SocialMetaTagParameters social;

        public Builder setLink(Uri link) { this.link = link; return this; }

        public Builder setLongLink(Uri longLink) { this.longLink = longLink; return this; }

        public Builder setDomainUriPrefix(String prefix) { this.domainUriPrefix = prefix; return this; }

        public Builder setAndroidParameters(AndroidParameters parameters) { this.android = parameters; return this; }

        public Builder setIosParameters(IosParameters parameters) { this.ios = parameters; return this; }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) { this.social = parameters; return this; }

        /** The long link: the domain prefix with the web link and the parameters as its query. */
        public DynamicLink buildDynamicLink() {
            if (longLink != null) return new DynamicLink(longLink);
            if (domainUriPrefix == null || link == null) throw new IllegalArgumentException("link and domain prefix are required");
            Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString());
            if (android != null) {
                builder.appendQueryParameter("apn", android.packageName);
                if (android.minimumVersion > 0) builder.appendQueryParameter("amv", String.valueOf(android.minimumVersion));
            }
            if (ios != null) {
                builder.appendQueryParameter("ibi", ios.bundleId);
                if (ios.appStoreId != null) builder.appendQueryParameter("isi", ios.appStoreId);
                if (ios.minimumVersion != null) builder.appendQueryParameter("imv", ios.minimumVersion);
            }
            if (social != null) {
                if (social.title != null) builder.appendQueryParameter("st", social.title);
                if (social.description != null) builder.appendQueryParameter("sd", social.description);
                if (social.imageUrl != null) builder.appendQueryParameter("si", social.imageUrl.toString());
            }
            return new DynamicLink(builder.build());
        }

        /** A short link on the long link's domain, named by a hash of the long link. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri full;
            try {
                full = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            // The short link is made locally, on the long link's own host. Its path is the long
            // link's String.hashCode with the sign bit cleared, written in base 36, and the task
            // is already complete. The real library asks the Dynamic Links service for the short
            // link over the network.
            String code = Integer.toString(full.toString().hashCode() & 0x7fffffff, 36);
            final Uri shortLink = new Uri.Builder().scheme(full.getScheme()).authority(full.getAuthority()).appendPath(code).build();
            SHORTENED.put(shortLink.toString(), full);
            final Uri preview = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() { return shortLink; }

                @Override
                public Uri getPreviewLink() { return preview; }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;

        private AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String packageName;
            private int minimumVersion;

            public Builder(String packageName) { this.packageName = packageName; }

            public Builder setMinimumVersion(int version) { this.minimumVersion = version; return this; }

            public AndroidParameters build() { return new AndroidParameters(packageName, minimumVersion); }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;
        final String minimumVersion;

        private IosParameters(String bundleId, String appStoreId, String minimumVersion) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;
            private String minimumVersion;

            public Builder(String bundleId) { this.bundleId = bundleId; }

            public Builder setAppStoreId(String id) { this.appStoreId = id; return this; }

            public Builder setMinimumVersion(String version) { this.minimumVersion = version; return this; }

            public IosParameters build() { return new IosParameters(bundleId, appStoreId, minimumVersion); }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        private SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) { this.title = title; return this; }

            public Builder setDescription(String description) { this.description = description; return this; }

            public Builder setImageUrl(Uri imageUrl) { this.imageUrl = imageUrl; return this; }

            public SocialMetaTagParameters build() { return new SocialMetaTagParameters(title, description, imageUrl); }
        }
    }
}
