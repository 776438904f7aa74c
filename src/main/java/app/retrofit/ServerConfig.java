package app.retrofit;

/**
 * The addresses the app talks to, as settings. Each is read from a Java system property, else from an
 * environment variable, else it is the address the app was written with. Tests and the start point
 * them at the stand-in backend on this machine (e.g. -Dcrickslab.server=http://127.0.0.1:8080/).
 */
public final class ServerConfig {
    public static final String SERVER_PROPERTY = "crickslab.server", SERVER_ENV = "CRICKSLAB_SERVER";
    public static final String SOCKET_PROPERTY = "crickslab.socket", SOCKET_ENV = "CRICKSLAB_SOCKET";
    public static final String DEFAULT_SERVER = "https://api.scorebook.example/";
    public static final String DEFAULT_SOCKET = "http://socket.scoring.example:3000";
    public static final String GOOGLE_PROPERTY = "crickslab.google", GOOGLE_ENV = "CRICKSLAB_GOOGLE";
    public static final String GEO_PROPERTY = "crickslab.geo", GEO_ENV = "CRICKSLAB_GEO";
    public static final String DEFAULT_GEO = "https://geo-lookup.example/prod/ipinfo/details";

    private ServerConfig() {
    }

    /** Root of the REST API, ending in "/"; the v1 and v2 clients add "v1/" and "v2/". */
    public static String server() {
        String url = setting(SERVER_PROPERTY, SERVER_ENV, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String apiV1() {
        return server() + "v1/";
    }

    public static String apiV2() {
        return server() + "v2/";
    }

    /** Address of the live-update (socket.io) server. */
    public static String socket() {
        return setting(SOCKET_PROPERTY, SOCKET_ENV, DEFAULT_SOCKET);
    }

    /**
     * Root of the Google services the live studio calls (YouTube Data API under "youtube/v3/", the OAuth
     * token under "oauth2/v4/token"), ending in "/"; null when unset, and then the code's own addresses stand.
     */
    public static String google() {
        String url = setting(GOOGLE_PROPERTY, GOOGLE_ENV, "");
        return url.isEmpty() ? null : url.endsWith("/") ? url : url + "/";
    }

    /** Address of the IP-to-location lookup the app calls at start. */
    public static String geo() {
        return setting(GEO_PROPERTY, GEO_ENV, DEFAULT_GEO);
    }

    private static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) value = System.getenv(env);
        return value == null || value.isEmpty() ? fallback : value;
    }
}
