// Stand-in backend (test sources): competitions: create, edit, delete, public and "my" lists with filters,
// the competition page (about, with its draws and rounds), rules text, draw configuration, and player
// self-registration (summary token, join through invitations/{token}/join with type "CompetitionPlayer",
// the organiser's accept or reject).
// Tables: competitions (created_by = the user who made it), competition_rules, competition_players
// (competition_id, player_id, status), competition_officials (competition_id, official_id, user_id).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Competitions implements Endpoints {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    @Override
    public void register(Router r) {
        r.post("competitions/filter", this::publicList);
        r.post("user/competitions/filter", this::myList);
        r.get("players/my-competitions", req -> Json.page(views(req, roleFilter(req, "playing")), req));
        r.get("official/competitions/my-competitions", req -> Json.page(views(req, roleFilter(req, "officiating")), req));
        r.post("competitions", this::create);
        r.patch("competitions/{id}", this::update);
        r.delete("competitions/{uid}", this::delete);
        r.get("competitions/{id}", req -> about(req, find(req, req.var("id"))));
        r.get("competitions/draw-config", this::drawConfig);
        r.get("competitions/{id}/info", req -> rulesOf(req, find(req, req.var("id"))));
        r.post("competitions/{tournament_id}/info", req -> saveRules(req, null));
        r.patch("competitions/{tournament_id}/info/{rule_id}", req -> saveRules(req, req.var("rule_id")));
        r.get("competitions/{cuuid}/players/registration/summary", this::selfRegSummary);
        r.post("competitions/{uuid}/players/filter", this::players);
        // The app answers a competition player's request under "associations", with the competition's id.
        r.post("associations/{competition_id}/players/{player_id}/invitation/{type}", this::answerPlayer);
        r.get("competitions/{id}/follow", req -> follow(req, true));
        r.get("competitions/{id}/un-follow", req -> follow(req, false));
    }

    @Override
    public void seed(Server server) {
        Invitations.onJoin(server, "CompetitionPlayer", this::joinAsPlayer);
    }

    // ---- lookups shared with the other competition files ----

    /** The competition a path names by id, uid, uuid or slug (404 if none). */
    static JsonObject find(Req r, String key) {
        return r.table("competitions").find(key);
    }

    /** Only the one who created the competition may change it. */
    static JsonObject owned(Req r, String key) {
        JsonObject c = find(r, key);
        if (!isAdmin(c, r.user())) throw ApiError.forbidden("Only the organiser can change this competition");
        return c;
    }

    static boolean isAdmin(JsonObject c, JsonObject user) {
        return user != null && Json.integer(c, -1, "created_by") == user.get("id").getAsInt();
    }

    /** "ongoing", "upcoming" or "recent" from the competition's dates and today. */
    static String statusOf(JsonObject c) {
        LocalDate today = LocalDate.now();
        LocalDate start = date(Json.str(c, "start_date")), end = date(Json.str(c, "end_date"));
        if (end != null && end.isBefore(today)) return "recent";
        if (start != null && start.isAfter(today)) return "upcoming";
        return "ongoing";
    }

    static LocalDate date(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The Competition the app reads, as the requesting user sees it. */
    static JsonObject view(Req r, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject user = r.optUser();
        String status = statusOf(c);
        v.addProperty("uid", Json.str(c, "uuid"));
        v.addProperty("isAdmin", isAdmin(c, user));
        v.addProperty("status", status);
        v.addProperty("statusTitle", status);
        v.addProperty("currentState", status.equals("recent") ? "completed" : status);
        v.addProperty("visitCount", String.valueOf(Json.integer(c, 0, "visitCount")));
        v.addProperty("isCompleted", status.equals("recent"));
        v.add("formattedDates", Json.obj("start_date", shown(Json.str(c, "start_date")), "end_date", shown(Json.str(c, "end_date"))));
        int id = c.get("id").getAsInt();
        v.addProperty("teamsCount", r.table("competition_teams").where(t -> Json.integer(t, 0, "competition_id") == id).size());
        v.addProperty("playersCount", r.table("competition_players").where(p -> Json.integer(p, 0, "competition_id") == id).size());
        List<JsonObject> draws = r.table("draws").where(d -> Json.integer(d, 0, "competition_id") == id);
        v.addProperty("drawId", draws.isEmpty() ? 0 : draws.get(0).get("id").getAsInt());
        JsonObject invite = playerInvitation(r, c);
        v.add("joinToken", Json.obj("playerToken", invite == null ? null : Json.str(invite, "token")));
        // every competition has the platform's player registration form unless it carries its own
        if (!v.has("additional_data") || !v.get("additional_data").isJsonObject())
            v.add("additional_data", Json.obj("playerDynamicForm", registrationForm()));
        JsonObject season = Json.integer(c, 0, "season_id") > 0 ? r.table("seasons").get(Json.integer(c, 0, "season_id")) : null;
        if (season != null) v.add("season", Seasons.view(season));
        return v;
    }

    private static String shown(String date) {
        LocalDate d = date(date);
        return d == null ? "" : d.format(SHOWN);
    }

    private static List<JsonObject> views(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(view(r, c));
        return out;
    }

    // ---- lists ----

    /** The filter every list applies: status (the "type" key), keywords, ball type, level and dates. */
    private static boolean matches(JsonObject c, JsonObject f) {
        String type = Json.str(f, "type");
        if (type != null && !"all".equalsIgnoreCase(type) && !type.equalsIgnoreCase(statusOf(c))) return false;
        if (!Json.matches(c, Json.str(f, "keywords"), "title", "short_title")) return false;
        String ball = Json.str(f, "ballType"), level = Json.str(f, "level");
        if (ball != null && !ball.equalsIgnoreCase(Json.str(c, "ballType"))) return false;
        if (level != null && !level.equalsIgnoreCase(Json.str(c, "level"))) return false;
        LocalDate from = date(Json.str(f, "start_date")), to = date(Json.str(f, "end_date"));
        LocalDate start = date(Json.str(c, "start_date")), end = date(Json.str(c, "end_date"));
        if (from != null && end != null && end.isBefore(from)) return false;
        if (to != null && start != null && start.isAfter(to)) return false;
        int season = Json.integer(f, 0, "season_id"), assoc = Json.integer(f, 0, "association_id");
        if (season > 0 && Json.integer(c, 0, "season_id") != season) return false;
        if (assoc > 0 && Json.integer(c, 0, "association_id") != assoc) return false;
        return !Json.bool(f, "isFeatured") || Json.bool(c, "isFeatured");
    }

    private Object publicList(Req r) {
        JsonObject f = r.body();
        return Json.page(views(r, r.table("competitions").where(c -> matches(c, f))), r);
    }

    /** FROM_ACCOUNT lists: the competitions the user manages (default), plays in or officiates. */
    private Object myList(Req r) {
        JsonObject f = r.body();
        String role = Json.str(f, "role");
        List<JsonObject> mine = roleFilter(r, role == null ? "manager" : role);
        mine.removeIf(c -> !matches(c, f));
        return Json.page(views(r, mine), r);
    }

    private static List<JsonObject> roleFilter(Req r, String role) {
        JsonObject user = r.user();
        int uid = user.get("id").getAsInt();
        if (role.equalsIgnoreCase("playing")) {
            List<Integer> ids = new ArrayList<>();
            for (JsonObject link : r.table("competition_players").all()) {
                JsonObject p = r.table("players").get(Json.integer(link, 0, "player_id"));
                if (p != null && Json.integer(p, 0, "user_id") == uid) ids.add(Json.integer(link, 0, "competition_id"));
            }
            return r.table("competitions").where(c -> ids.contains(c.get("id").getAsInt()));
        }
        if (role.equalsIgnoreCase("officiating")) {
            List<Integer> ids = new ArrayList<>();
            for (JsonObject link : r.table("competition_officials").all())
                if (Json.integer(link, 0, "user_id") == uid) ids.add(Json.integer(link, 0, "competition_id"));
            return r.table("competitions").where(c -> ids.contains(c.get("id").getAsInt()));
        }
        return r.table("competitions").where(c -> isAdmin(c, user));
    }

    // ---- create / edit / delete ----

    private static void check(JsonObject b) {
        if (Json.str(b, "title") == null) throw ApiError.invalid("The title field is required");
        if (Json.str(b, "short_title") == null) throw ApiError.invalid("The short title field is required");
        LocalDate start = date(Json.str(b, "start_date")), end = date(Json.str(b, "end_date"));
        if (start == null) throw ApiError.invalid("The start date field is required");
        if (end == null) throw ApiError.invalid("The end date field is required");
        if (!start.isBefore(end)) throw ApiError.invalid("The end date must be a date after start date");
    }

    /** Logo and banner arrive as uploaded media objects; the competition keeps their URLs. */
    private static void mediaToUrls(JsonObject b) {
        for (String k : new String[]{"logo", "banner"}) {
            JsonElement e = b.get(k);
            if (e != null && e.isJsonObject()) b.addProperty(k, Json.str(e.getAsJsonObject(), "url", "path"));
            else if (e != null && e.isJsonNull()) b.remove(k);
        }
    }

    private Object create(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body().deepCopy();
        check(b);
        b.remove("id");
        mediaToUrls(b);
        b.add("created_by", user.get("id"));
        b.add("organizer", Json.obj("name", Json.str(user, "name"), "email", Json.str(user, "email"), "avatar", Json.str(user, "avatar")));
        b.add("additional_data", Json.obj("playerDynamicForm", registrationForm()));
        JsonObject c = r.table("competitions").insert(b);
        if (Json.integer(b, 0, "season_id") > 0) {
            JsonObject season = r.table("seasons").get(Json.integer(b, 0, "season_id"));
            if (season != null) c.add("season", season.deepCopy());
        }
        r.status(201);
        return view(r, c);
    }

    /** The form a player fills to join: an "Additional information" section whose first field is the category. */
    private static JsonArray registrationForm() {
        JsonArray options = new JsonArray();
        for (String[] o : new String[][]{{"batter", "Batter"}, {"bowler", "Bowler"}, {"all-rounder", "All-rounder"}, {"wicket-keeper", "Wicket keeper"}})
            options.add(Json.obj("key", o[0], "title", o[1]));
        JsonObject category = Json.obj("key", "category", "title", "Category", "type", "select", "required", 1, "options", options);
        JsonArray fields = new JsonArray();
        fields.add(category);
        JsonArray form = new JsonArray();
        form.add(Json.obj("title", "Additional information", "description", "How you play", "fields", fields));
        return form;
    }

    private Object update(Req r) {
        JsonObject c = owned(r, r.var("id"));
        JsonObject b = r.body().deepCopy();
        b.remove("id");
        mediaToUrls(b);
        JsonObject merged = Json.merge(c.deepCopy(), b);
        check(merged);
        Json.merge(c, b);
        return view(r, c);
    }

    private Object delete(Req r) {
        JsonObject c = owned(r, r.var("uid"));
        int id = c.get("id").getAsInt();
        r.table("competitions").delete(id);
        for (JsonObject d : r.table("draws").where(x -> Json.integer(x, 0, "competition_id") == id))
            r.table("rounds").removeIf(x -> Json.integer(x, 0, "draw_id") == d.get("id").getAsInt());
        r.table("draws").removeIf(x -> Json.integer(x, 0, "competition_id") == id);
        r.table("competition_teams").removeIf(x -> Json.integer(x, 0, "competition_id") == id);
        r.table("competition_players").removeIf(x -> Json.integer(x, 0, "competition_id") == id);
        return Json.ack("Competition deleted");
    }

    // ---- competition page ----

    private Object about(Req r, JsonObject c) {
        c.addProperty("visitCount", Json.integer(c, 0, "visitCount") + 1); // a visit of the competition's page
        JsonObject v = view(r, c);
        JsonArray draws = new JsonArray();
        int id = c.get("id").getAsInt();
        for (JsonObject d : r.table("draws").where(x -> Json.integer(x, 0, "competition_id") == id))
            draws.add(CompetitionDraws.view(r, d));
        v.add("draws", draws);
        JsonObject viewer = r.optUser();
        v.addProperty("followed", viewer != null && r.table("follows").first(f -> isFollow(f, id)
                && Json.integer(f, 0, "user_id") == viewer.get("id").getAsInt()) != null);
        v.addProperty("followersCount", r.table("follows").where(f -> isFollow(f, id)).size());
        v.addProperty("allowedUploading", isAdmin(c, r.optUser()));
        return v;
    }

    private static boolean isFollow(JsonObject f, int competitionId) {
        return "competition".equals(Json.str(f, "type")) && Json.integer(f, 0, "entity_id") == competitionId;
    }

    /** GET competitions/{id}/follow | un-follow (FollowResponse): the user follows or stops following. */
    private Object follow(Req r, boolean follow) {
        JsonObject user = r.user();
        int id = find(r, r.var("id")).get("id").getAsInt(), uid = user.get("id").getAsInt();
        r.table("follows").removeIf(f -> isFollow(f, id) && Json.integer(f, 0, "user_id") == uid);
        if (follow) r.table("follows").insert(Json.obj("type", "competition", "entity_id", id, "user_id", uid));
        String count = String.valueOf(r.table("follows").where(f -> isFollow(f, id)).size());
        return Json.obj("followed", follow, "followersCount", count, "message", follow ? "Followed" : "Unfollowed");
    }

    private Object rulesOf(Req r, JsonObject c) {
        int id = c.get("id").getAsInt();
        JsonObject rules = r.table("competition_rules").first(x -> Json.integer(x, 0, "competition_id") == id);
        return rules == null ? Json.obj() : rules;
    }

    private Object saveRules(Req r, String ruleId) {
        JsonObject c = owned(r, r.var("tournament_id"));
        JsonObject b = r.body().deepCopy();
        if (Json.str(b, "rules") == null) throw ApiError.invalid("The rules field is required");
        b.addProperty("competition_id", c.get("id").getAsInt());
        if (ruleId == null) {
            b.remove("id");
            r.status(201);
            return r.table("competition_rules").insert(b);
        }
        JsonObject rules = r.table("competition_rules").find(ruleId);
        return Json.merge(rules, b);
    }

    /** The choices of the draw screens; the rule sets are the match types a user may pick. */
    private Object drawConfig(Req r) {
        JsonObject user = r.optUser();
        JsonArray rules = new JsonArray();
        for (JsonObject t : MatchTypes.visible(r, user)) rules.add(Json.obj("id", t.get("id"), "name", Json.str(t, "name")));
        JsonArray levels = new JsonArray();
        for (JsonObject l : r.table("match_levels").all()) levels.add(Json.obj("id", l.get("id"), "name", Json.str(l, "name")));
        return Json.obj(
                "matchLevels", levels, "matchSubLevels", levels, "matchRules", rules,
                "drawTypes", types("round-robin", "Round robin", "knockout", "Knockout", "league", "League", "super-league", "Super league", "other", "Other"),
                "arrangements", types("random", "Random", "seeded", "Seeded"),
                "drawEndTypes", types("OnDate", "On date", "AfterRounds", "After rounds"),
                "generationTypes", types("auto", "Automatic", "manual", "Manual"),
                "ages", Json.arr(List.of(Json.obj("id", 10, "title", "Open", "rounds", 0))),
                "finals", Json.arr(List.of(Json.obj("id", 1, "title", "Final", "rounds", 1), Json.obj("id", 2, "title", "Semi finals", "rounds", 2))),
                "rounds", Json.arr(List.of()));
    }

    private static JsonArray types(String... idTitle) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < idTitle.length; i += 2) a.add(Json.obj("id", idTitle[i], "title", idTitle[i + 1]));
        return a;
    }

    // ---- players and self-registration ----

    /** The open invitation players use to join, when the organiser allows self-registration. */
    private static JsonObject playerInvitation(Req r, JsonObject c) {
        if (!Json.bool(c, "player_self_registration")) return null;
        int id = c.get("id").getAsInt();
        JsonObject inv = r.table("invitations").first(i -> "CompetitionPlayer".equalsIgnoreCase(Json.str(i, "type"))
                && Json.integer(i, 0, "competition_id") == id);
        if (inv == null) {
            inv = r.table("invitations").insert(Json.obj("type", "CompetitionPlayer", "competition_id", id,
                    "inviter_id", c.get("created_by"), "token", Auth.hex(12)));
        }
        return inv;
    }

    private Object selfRegSummary(Req r) {
        JsonObject c = find(r, r.var("cuuid"));
        JsonObject inv = playerInvitation(r, c);
        int id = c.get("id").getAsInt();
        List<JsonObject> joined = r.table("competition_players").where(p -> Json.integer(p, 0, "competition_id") == id);
        int confirmed = 0;
        for (JsonObject p : joined) if ("confirmed".equalsIgnoreCase(Json.str(p, "status"))) confirmed++;
        String expiry = Json.str(c, "squad_submission_date");
        return Json.obj("token", inv == null ? null : Json.str(inv, "token"), "total", joined.size(), "confirmed", confirmed,
                "expiry", inv == null ? "" : expiry == null ? Json.str(c, "end_date") : expiry,
                "playerSelfRegistration", inv != null);
    }

    /** A player joining through the competition's invitation: the player record is made and linked (pending). */
    private Object joinAsPlayer(Req r) {
        JsonObject inv = Invitations.find(r);
        JsonObject user = r.user();
        JsonObject c = r.table("competitions").find(Json.integer(inv, 0, "competition_id"));
        int cid = c.get("id").getAsInt(), uid = user.get("id").getAsInt();
        JsonObject p = r.body().has("player") && r.body().get("player").isJsonObject() ? r.body().getAsJsonObject("player").deepCopy() : new JsonObject();
        if (Json.str(p, "name") == null) throw ApiError.invalid("The name field is required");
        for (JsonObject link : r.table("competition_players").where(x -> Json.integer(x, 0, "competition_id") == cid)) {
            JsonObject known = r.table("players").get(Json.integer(link, 0, "player_id"));
            if (known != null && Json.integer(known, 0, "user_id") == uid)
                throw ApiError.conflict("You have already joined this competition", "AlreadyJoined");
        }
        p.remove("id");
        if (p.has("photo") && p.get("photo").isJsonObject()) p.addProperty("photo", Json.str(p.getAsJsonObject("photo"), "path"));
        p.addProperty("user_id", uid);
        Players.apply(r.store(), p, p); // shortName, initials and the rest Players gives a player
        JsonObject player = r.table("players").insert(p);
        r.table("competition_players").insert(Json.obj("competition_id", cid, "player_id", player.get("id"), "status", "pending"));
        return Json.obj("message", "You joined " + Json.str(c, "title") + ". The organiser will confirm your registration.", "player", player);
    }

    /** The organiser's answer to a player who registered: accept confirms him, reject removes him. */
    private Object answerPlayer(Req r) {
        int cid = owned(r, r.var("competition_id")).get("id").getAsInt(), pid = r.varInt("player_id");
        JsonObject link = r.table("competition_players").first(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "player_id") == pid);
        if (link == null) throw ApiError.notFound("Request");
        if (r.var("type").equalsIgnoreCase("accept")) {
            link.addProperty("status", "confirmed");
            return Json.ack("The player has been confirmed");
        }
        r.table("competition_players").removeIf(x -> x == link);
        return Json.ack("The player has been rejected");
    }

    /** POST clubs/{uid}/players/bulk-add-delete with the competition's uid (AddClubPlayers): the organiser removes the players marked "deleted". */
    static Object savePlayers(Req r) {
        int cid = owned(r, r.var("club_uid")).get("id").getAsInt(), removed = 0;
        for (JsonObject p : Json.objects(r.body().get("players")))
            if ("deleted".equalsIgnoreCase(Json.str(p, "action")))
                removed += r.table("competition_players").removeIf(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "player_id") == Json.integer(p, 0, "id"));
        return Json.ack(removed + " player(s) removed");
    }

    private Object players(Req r) {
        JsonObject c = find(r, r.var("uuid"));
        int cid = c.get("id").getAsInt();
        String keywords = Json.str(r.body(), "keywords", "name");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : r.table("competition_players").where(x -> Json.integer(x, 0, "competition_id") == cid)) {
            JsonObject p = r.table("players").get(Json.integer(link, 0, "player_id"));
            if (p == null || !Json.matches(p, keywords, "name")) continue;
            JsonObject v = p.deepCopy();
            v.addProperty("status", Json.str(link, "status"));
            v.addProperty("isConfirmed", "confirmed".equalsIgnoreCase(Json.str(link, "status")) ? 1 : 0);
            out.add(v);
        }
        return Json.page(out, r);
    }
}
