// Stand-in backend (test sources): the home feed, posts and reactions. Table "posts" holds every
// CMS post (type: "SocialFeed", "Reels", "blog", "news", "photo", "videos", "Episodes"; title, description,
// banner, thumbnail, published_at, isFeatured, status "published", user_id, post_files [{id, title, type
// image|video, path, thumbnail, created_at, updated_at}], meta {duration, url}); table "reactions" one reaction
// per user and post (post_id, reacted_by, reaction); table "streams" the live-stream videos (title, path,
// thumbnail, isFeatured). The home feed gathers what is featured (isFeatured) from these tables and from the
// matches, competitions, sponsors, players, teams and contests the other files of the stand-in hold.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Feed implements Endpoints {
    /** Reaction keys the app sends (ReactionMapper.toReactionKey). */
    static final List<String> REACTIONS = Arrays.asList("like", "love", "laughingFace", "smilyFace", "surprised", "crying", "sad", "angry");

    @Override
    public void register(Router r) {
        r.get("cms/content/home", this::home);
        r.get("cms/content/home/section-{secNum}", this::section);
        r.post("cms/posts/filter", this::filter);
        r.get("cms/posts/{post_id}", this::post);
        r.post("cms/posts/{post_Id}/reactions", this::react);
        r.delete("cms/posts/{post_Id}/reactions/{reaction_Id}/remove", this::unreact);
        // the older home screen's lists, one request each
        r.get("matches/featured-matches", this::featuredMatches);
        r.get("players/featured", req -> featuredOf(req, "players"));
        r.get("competitions/featured", req -> Json.arr(featuredCompetitions(req)));
    }

    private Object featuredMatches(Req r) {
        r.optUser();
        return Json.arr(featuredMatches(r.store()));
    }

    /** The featured matches as the match lists send them (teams with their innings, tag line), under the status names the lists sort by. */
    private static List<JsonElement> featuredMatches(Store store) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : featured(store.table("matches").all())) out.add(MatchCentre.withTeamInnings(store, m, Matches.detail(store, m)));
        return out;
    }

    /** The featured competitions as the competition lists send them (with their state, dates and counts). */
    private static List<JsonElement> featuredCompetitions(Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : featured(r.table("competitions").all())) out.add(Competitions.view(r, c));
        return out;
    }

    private static Object featuredOf(Req r, String table) {
        r.optUser();
        return Json.arr(featured(r.table(table).all()));
    }

    /** HomeFeedRes: every featured list. */
    private Object home(Req r) {
        JsonObject me = r.optUser();
        JsonObject res = new JsonObject();
        for (int section = 1; section <= 3; section++) addSection(r, me, section, res);
        return res;
    }

    /** HomeFeedRes of one of the three parts the app loads one after the other. */
    private Object section(Req r) {
        JsonObject me = r.optUser();
        int section = r.varInt("secNum");
        if (section < 1 || section > 3) throw ApiError.notFound("Home section " + section);
        JsonObject res = new JsonObject();
        addSection(r, me, section, res);
        return res;
    }

    private static void addSection(Req r, JsonObject me, int section, JsonObject res) {
        if (section == 1) {
            res.add("featuredContest", Json.arr(Contests.views(r, me, featured(r.table("contests").all()))));
            res.add("featuredEpisodes", Json.arr(views(r, featured(ofTypes(r, Arrays.asList("Episodes"))), false)));
            res.add("featuredStreams", Json.arr(featured(r.table("streams").all())));
            res.add("featuredMatches", Json.arr(featuredMatches(r.store())));
        } else if (section == 2) {
            res.add("featuredSponsors", Json.arr(featured(r.table("sponsors").all())));
            res.add("featuredPlayers", Json.arr(featured(r.table("players").all())));
            res.add("featuredCompetitions", Json.arr(featuredCompetitions(r)));
        } else {
            res.add("featuredGalleries", Json.arr(views(r, featured(ofTypes(r, Arrays.asList("photo", "videos"))), false)));
            res.add("featuredPosts", Json.arr(views(r, featured(ofTypes(r, Arrays.asList("blog", "news"))), false)));
            res.add("featuredTeams", Json.arr(featured(r.table("teams").all())));
        }
    }

    private static List<JsonObject> featured(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (Json.bool(o, "isFeatured")) out.add(o);
        return out;
    }

    /** Published posts of the given types (any case), newest first. */
    static List<JsonObject> ofTypes(Req r, List<String> types) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = r.table("posts").all();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i);
            if (!"published".equalsIgnoreCase(Json.str(p, "status"))) continue;
            String type = Json.str(p, "type");
            for (String t : types) if (t != null && t.equalsIgnoreCase(type)) { out.add(p); break; }
        }
        return out;
    }

    /** A post as the app reads it: its reactions and, when asked for, its author. */
    static JsonObject view(Req r, JsonObject post, boolean author) {
        JsonObject v = Json.copy(post);
        int id = post.get("id").getAsInt();
        JsonArray reactions = new JsonArray();
        for (JsonObject re : r.table("reactions").where(x -> Json.integer(x, 0, "post_id") == id)) reactions.add(re);
        v.add("reactions", reactions);
        if (author) {
            JsonObject u = r.table("users").get(Json.integer(post, 0, "user_id"));
            v.add("user", u == null ? null : Json.obj("id", u.get("id"), "name", Json.str(u, "name"), "avatar", Json.str(u, "avatar")));
        }
        return v;
    }

    static List<JsonElement> views(Req r, List<JsonObject> posts, boolean author) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : posts) out.add(view(r, p, author));
        return out;
    }

    /** {types: [...]} or {type}, ?page; "expand": "author" adds each post's author. */
    private Object filter(Req r) {
        r.optUser();
        JsonObject b = r.body();
        List<String> types = new ArrayList<>();
        if (b.has("types") && b.get("types").isJsonArray())
            for (JsonElement t : b.getAsJsonArray("types")) types.add(t.getAsString());
        if (Json.str(b, "type") != null) types.add(Json.str(b, "type"));
        if (types.isEmpty()) throw ApiError.invalid("The types field is required");
        boolean author = "author".equalsIgnoreCase(Json.str(b, "expand"));
        List<JsonObject> posts = ofTypes(r, types);
        String title = Json.str(b, "title");
        if (title != null) posts.removeIf(p -> !Json.matches(p, title, "title"));
        return Json.page(views(r, posts, author), r);
    }

    private Object post(Req r) {
        r.optUser();
        JsonObject post = r.table("posts").find(r.var("post_id"));
        if (!"published".equalsIgnoreCase(Json.str(post, "status"))) throw ApiError.notFound("Post");
        return view(r, post, true);
    }

    /** SocialFeedReaction {reaction}: the user's reaction to the post, made or changed. */
    private Object react(Req r) {
        JsonObject me = r.user();
        JsonObject post = r.table("posts").find(r.var("post_Id"));
        String reaction = Json.str(r.body(), "reaction");
        if (reaction == null || !REACTIONS.contains(reaction)) throw ApiError.invalid("The reaction must be one of " + REACTIONS);
        int postId = post.get("id").getAsInt(), userId = me.get("id").getAsInt();
        JsonObject mine = r.table("reactions").first(x -> Json.integer(x, 0, "post_id") == postId && Json.integer(x, 0, "reacted_by") == userId);
        if (mine != null) {
            return r.table("reactions").update(mine.get("id").getAsInt(), Json.obj("reaction", reaction, "updated_at", Store.now()));
        }
        r.status(201);
        return r.table("reactions").insert(Json.obj("post_id", postId, "reacted_by", userId, "reaction", reaction));
    }

    private Object unreact(Req r) {
        JsonObject me = r.user();
        JsonObject post = r.table("posts").find(r.var("post_Id"));
        JsonObject reaction = r.table("reactions").find(r.var("reaction_Id"));
        if (Json.integer(reaction, 0, "post_id") != post.get("id").getAsInt()) throw ApiError.notFound("Reaction");
        if (Json.integer(reaction, 0, "reacted_by") != me.get("id").getAsInt())
            throw ApiError.forbidden("Only your own reaction can be removed");
        r.table("reactions").delete(reaction.get("id").getAsInt());
        return reaction;
    }
}
