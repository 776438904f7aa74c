// Stand-in backend (test sources): the route table. Endpoint files register "METHOD path" templates
// relative to /v1/ and /v2/ (both are served alike), e.g. r.get("clubs/{id}", this::detail).
// A literal segment beats a {variable} at the same place, so registration order never matters.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {
    /** An endpoint: returns the reply body (a JsonElement or any object Gson can write; null is {}). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Handler h) {
        add("GET", path, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, h);
    }

    public void put(String path, Handler h) {
        add("PUT", path, h);
    }

    public void patch(String path, Handler h) {
        add("PATCH", path, h);
    }

    public void delete(String path, Handler h) {
        add("DELETE", path, h);
    }

    /** Registers a route; a second route with the same method and shape is a start-up error. */
    public synchronized void add(String method, String template, Handler h) {
        Route route = new Route(method, template, h);
        for (Route other : routes)
            if (other.method.equals(route.method) && other.shape.equals(route.shape))
                throw new IllegalStateException("stand-in route registered twice: " + method + " " + template
                        + " (also " + other.template + ")");
        routes.add(route);
    }

    /** The best route for the request; null when none has this path (any method). */
    synchronized Match find(String method, String[] segments) {
        Route best = null;
        Map<String, String> bestVars = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = route.match(segments);
            if (vars == null) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            if (best == null || route.beats(best)) {
                best = route;
                bestVars = vars;
            }
        }
        if (best != null) return new Match(best, bestVars);
        return pathKnown ? new Match(null, null) : null;
    }

    static final class Match {
        final Route route;
        final Map<String, String> vars;

        Match(Route route, Map<String, String> vars) {
            this.route = route;
            this.vars = vars;
        }
    }

    static final class Route {
        private static final Pattern VAR = Pattern.compile("\\{([^}]+)}");
        final String method, template, shape;
        final Handler handler;
        private final String[] literal;
        private final Pattern[] pattern;
        private final List<List<String>> names = new ArrayList<>();
        private final int[] rank;

        Route(String method, String template, Handler handler) {
            this.method = method.toUpperCase();
            String path = template.replaceAll("\\?.*$", "").replaceAll("^/+|/+$", "");
            this.template = path;
            this.handler = handler;
            String[] parts = path.isEmpty() ? new String[0] : path.split("/");
            literal = new String[parts.length];
            pattern = new Pattern[parts.length];
            rank = new int[parts.length];
            StringBuilder shape = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                List<String> segmentNames = new ArrayList<>();
                Matcher m = VAR.matcher(parts[i]);
                StringBuilder regex = new StringBuilder();
                int last = 0;
                while (m.find()) {
                    regex.append(Pattern.quote(parts[i].substring(last, m.start()))).append("(.+?)");
                    segmentNames.add(m.group(1));
                    last = m.end();
                }
                names.add(segmentNames);
                if (segmentNames.isEmpty()) {
                    literal[i] = parts[i];
                    rank[i] = 2;
                } else {
                    regex.append(Pattern.quote(parts[i].substring(last)));
                    pattern[i] = Pattern.compile(regex.toString());
                    rank[i] = parts[i].replaceAll("\\{[^}]+}", "").isEmpty() ? 0 : 1;
                }
                shape.append('/').append(segmentNames.isEmpty() ? parts[i] : parts[i].replaceAll("\\{[^}]+}", "{}"));
            }
            this.shape = shape.toString();
        }

        Map<String, String> match(String[] segments) {
            if (segments.length != literal.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (literal[i] != null) {
                    if (!literal[i].equals(segments[i])) return null;
                    continue;
                }
                Matcher m = pattern[i].matcher(segments[i]);
                if (!m.matches()) return null;
                for (int g = 0; g < names.get(i).size(); g++) vars.put(names.get(i).get(g), m.group(g + 1));
            }
            return vars;
        }

        /** Earlier literal segments win: "players/my-profile" beats "players/{id}". */
        boolean beats(Route other) {
            for (int i = 0; i < rank.length; i++) if (rank[i] != other.rank[i]) return rank[i] > other.rank[i];
            return false;
        }
    }
}
