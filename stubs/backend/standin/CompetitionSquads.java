// Stand-in backend (test sources): a team's squad inside a competition, and joining through the
// team invitation links.
//   GET  competitions/{cuid}/teams/{team_id}/players  the competition squad of the team (Player array)
//   POST competitions/{cuuid}/players                 AddCompetPlayer {competition_id, team_id, club_id,
//                                                     players [{id, action added|updated|deleted, isCaptain, isWicketKeeper}]}
//   POST competitions/{c_uuid}/players/{player_id}/change-images  the player's pictures for the competition
//                                                     {images {default, left, right, batting, bowling}}: PlayerHolder
//   invitations "CompetitionTeam"        a team admin brings the team into the competition (body team_id, draw_id)
//   invitations "CompetitionTeamPlayer"  a user joins the team's competition squad (and the team) as a player
// Table competition_team_players {competition_id, team_id, player_id, isCaptain, isWicketKeeper}: one captain
// and one wicket keeper per team and competition.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public final class CompetitionSquads implements Endpoints {

    @Override
    public void register(Router r) {
        r.get("competitions/{cuid}/teams/{team_id}/players", this::squad);
        r.post("competitions/{cuuid}/players", this::change);
        r.post("competitions/{c_uuid}/players/{player_id}/change-images", this::changeImages);
    }

    @Override
    public void seed(Server server) {
        Invitations.onJoin(server, "CompetitionTeam", this::joinWithTeam);
        Invitations.onJoin(server, "CompetitionTeamPlayer", this::joinAsPlayer);
    }

    private static List<JsonObject> links(Req r, int cid, int teamId) {
        return r.table("competition_team_players").where(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "team_id") == teamId);
    }

    private Object squad(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("cuid"));
        int teamId = r.table("teams").find(r.var("team_id")).get("id").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonObject link : links(r, c.get("id").getAsInt(), teamId)) {
            JsonObject p = r.table("players").get(Json.integer(link, 0, "player_id"));
            if (p == null) continue;
            JsonObject v = p.deepCopy();
            v.addProperty("isCaptain", Json.integer(link, 0, "isCaptain"));
            v.addProperty("isWicketKeeper", Json.integer(link, 0, "isWicketKeeper"));
            v.addProperty("inCompetition", true);
            if (link.has("images")) v.add("images", link.get("images"));
            out.add(v);
        }
        return out;
    }

    /** The team's admins and the organiser may change the team's competition squad. */
    private Object change(Req r) {
        JsonObject user = r.user();
        JsonObject c = Competitions.find(r, r.var("cuuid"));
        JsonObject b = r.body();
        int cid = c.get("id").getAsInt();
        JsonObject team = r.table("teams").find(Json.integer(b, 0, "team_id"));
        int teamId = team.get("id").getAsInt();
        if (!Teams.isAdmin(team, user) && !Competitions.isAdmin(c, user))
            throw ApiError.forbidden("Only the team's admins or the organiser can change the squad");
        int added = 0, removed = 0;
        for (JsonObject p : Json.objects(b.get("players"))) {
            int pid = Json.integer(p, 0, "id");
            JsonObject link = r.table("competition_team_players").first(x -> Json.integer(x, 0, "competition_id") == cid
                    && Json.integer(x, 0, "team_id") == teamId && Json.integer(x, 0, "player_id") == pid);
            if ("deleted".equalsIgnoreCase(Json.str(p, "action"))) {
                if (link != null) { r.table("competition_team_players").delete(link.get("id").getAsInt()); removed++; }
                continue;
            }
            r.table("players").find(pid);
            if (link == null) {
                link = r.table("competition_team_players").insert(Json.obj("competition_id", cid, "team_id", teamId, "player_id", pid,
                        "isCaptain", 0, "isWicketKeeper", 0));
                added++;
            }
            for (String role : new String[]{"isCaptain", "isWicketKeeper"}) {
                if (Json.integer(p, 0, role) != 1) { link.addProperty(role, 0); continue; }
                for (JsonObject other : links(r, cid, teamId)) other.addProperty(role, 0);
                link.addProperty(role, 1);
            }
        }
        return Json.ack(added + " player(s) added, " + removed + " removed");
    }

    /** CompetitionTeam: the joining user must administer the team; it enters the draw the body names (0 = the competition). */
    private Object joinWithTeam(Req r) {
        JsonObject inv = Invitations.find(r);
        JsonObject user = r.user();
        JsonObject c = Competitions.find(r, Json.str(inv, "competition_id"));
        int cid = c.get("id").getAsInt();
        JsonObject team = r.table("teams").find(Json.integer(r.body(), 0, "team_id"));
        int teamId = team.get("id").getAsInt(), drawId = Json.integer(r.body(), 0, "draw_id");
        if (!Teams.isAdmin(team, user)) throw ApiError.forbidden("Only the team's admins can enter it in a competition");
        if (r.table("competition_teams").first(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "team_id") == teamId
                && Json.integer(x, 0, "draw_id") == drawId) != null)
            throw ApiError.conflict(Json.str(team, "title") + " is already in " + Json.str(c, "title"), "AlreadyJoined");
        r.table("competition_teams").insert(Json.obj("competition_id", cid, "draw_id", drawId, "team_id", teamId, "rounds", new JsonArray()));
        return Json.ack(Json.str(team, "title") + " joined " + Json.str(c, "title"));
    }

    /**
     * CompetitionTeamPlayer: the user's player profile (made from the account when there is none) joins the
     * team named by the invitation (or the body) and its squad in the competition. Answers TeamPlayerJoinResp.
     */
    private Object joinAsPlayer(Req r) {
        JsonObject inv = Invitations.find(r);
        JsonObject user = r.user();
        JsonObject c = Competitions.find(r, Json.str(inv, "competition_id"));
        int cid = c.get("id").getAsInt(), uid = user.get("id").getAsInt();
        int teamKey = Json.integer(inv, 0, "team_id");
        if (teamKey == 0) teamKey = Json.integer(r.body(), 0, "team_id");
        JsonObject team = r.table("teams").find(teamKey);
        int teamId = team.get("id").getAsInt();
        JsonObject player = r.table("players").first(p -> Json.integer(p, 0, "user_id") == uid);
        if (player == null) {
            player = r.table("players").insert(Json.obj("name", Json.str(user, "name"), "first_name", Json.str(user, "first_name"),
                    "last_name", Json.str(user, "last_name"), "email", Json.str(user, "email"), "phone_number", Json.str(user, "phone_number"),
                    "country_code", Json.str(user, "country_code"), "photo", Json.str(user, "avatar"), "user_id", uid,
                    "initials", Players.initials(Json.str(user, "name") == null ? "" : Json.str(user, "name"))));
        }
        int pid = player.get("id").getAsInt();
        if (!links(r, cid, teamId).stream().filter(x -> Json.integer(x, 0, "player_id") == pid).toList().isEmpty())
            throw ApiError.conflict("You are already in " + Json.str(team, "title") + "'s squad", "AlreadyJoined");
        if (r.table("team_players").first(tp -> Json.integer(tp, 0, "team_id") == teamId && Json.integer(tp, 0, "player_id") == pid) == null) {
            r.table("team_players").insert(Json.obj("team_id", teamId, "player_id", pid, "role_id", 0));
            Teams.teamIds(player).add(teamId);
        }
        r.table("competition_team_players").insert(Json.obj("competition_id", cid, "team_id", teamId, "player_id", pid, "isCaptain", 0, "isWicketKeeper", 0));
        return Json.obj("message", "You joined " + Json.str(team, "title") + " for " + Json.str(c, "title"), "status", "ok", "data", player);
    }

    /** The pictures replace those held for the player in this competition, key by key; display copies are the same files. */
    private Object changeImages(Req r) {
        JsonObject user = r.user();
        JsonObject c = Competitions.find(r, r.var("c_uuid"));
        int cid = c.get("id").getAsInt();
        JsonObject player = r.table("players").find(r.var("player_id"));
        int pid = player.get("id").getAsInt();
        JsonObject link = r.table("competition_team_players").first(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "player_id") == pid);
        if (link == null) throw ApiError.notFound("Player in the competition");
        JsonObject team = r.table("teams").get(Json.integer(link, 0, "team_id"));
        if (!Competitions.isAdmin(c, user) && (team == null || !Teams.isAdmin(team, user)) && Json.integer(player, 0, "user_id") != user.get("id").getAsInt())
            throw ApiError.forbidden("Only the player, the team's admins or the organiser can change the pictures");
        JsonObject sent = r.body().has("images") && r.body().get("images").isJsonObject() ? r.body().getAsJsonObject("images") : new JsonObject();
        JsonObject images = link.has("images") ? link.getAsJsonObject("images") : new JsonObject();
        for (String key : new String[]{"default", "left", "right", "batting", "bowling"})
            if (Json.str(sent, key) != null) images.addProperty(key, Json.str(sent, key));
        JsonObject display = new JsonObject();
        for (String key : new String[]{"default", "left", "right", "batting", "bowling"}) display.add(key, images.get(key));
        images.add("display", display);
        link.add("images", images);
        JsonObject v = player.deepCopy();
        v.add("images", images);
        return Json.obj("player", v);
    }
}
