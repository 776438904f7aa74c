// Stand-in backend (test sources): ball-by-ball predictions, points and rewards. Table
// "prediction_configs" holds each competition's prediction contest (tournament_id, title, active, banners,
// config {pointConfig [{key, points}], lockQuestionAfter, unit, ...}) in the app's PredictionConfigParent keys;
// table "predictions" the users' answers (match_id, inning_id, over_id, ballNumber "over.ball",
// tournament_id, prediction, predicted_by); table "plans" the rewards of a competition (tournament_id, title,
// description, disclaimer, points, unit, logo, banners) and table "redemptions" what users redeemed
// (user_id, plan_id, tournament_id, points); table "match_predictions" the fans' picks of a match's winner
// (match_id, question, answer = the team's id, udid, country, city, device, predicted_by). An answer scores
// the points its outcome is worth once the legal ball with that number is scored (Scoring); points redeemed
// are taken from the points earned.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Predictions implements Endpoints {
    /** The outcomes the app offers, by runs (0..7), and "wicket". */
    static final List<String> OUTCOMES = Arrays.asList("dot", "single", "double", "triple", "four", "five", "six", "seven", "wicket");

    @Override
    public void register(Router r) {
        r.get("engagement/tournament-config/get-active-contest", this::active);
        r.get("engagement/tournament-config/{tid}/show", this::config);
        r.get("engagement/matches/{match_id}/balls", this::balls);
        r.post("engagement/matches/{match_id}/balls/predication", this::predict);
        r.post("matches/{muuid}/predictions", this::pick);
        r.get("engagement/points/summary", this::summary);
        r.get("engagement/points/history", this::history);
        r.post("engagement/points/leaderBoard", this::leaderboard);
        r.get("engagement/plans/redeme/history", this::redeemed);
        r.get("engagement/plans/{tId}", this::plans);
        r.post("engagement/plans/{tournament_id}/checkout/{plan_id}", this::checkout);
    }

    private Object active(Req r) {
        return Json.arr(r.table("prediction_configs").where(c -> Json.bool(c, "active")));
    }

    private Object config(Req r) {
        r.optUser();
        int tid = r.varInt("tid");
        JsonObject c = r.table("prediction_configs").first(x -> Json.integer(x, 0, "tournament_id") == tid);
        if (c == null) throw ApiError.notFound("Prediction contest of this competition");
        return c;
    }

    /** The outcome name of a scored ball (BallDetail). */
    static String outcome(JsonObject ball) {
        if (Json.integer(ball, 0, "isOut") == 1) return "wicket";
        int runs = Json.integer(ball, 0, "runs");
        return runs >= 0 && runs <= 7 ? OUTCOMES.get(runs) : null;
    }

    /** The scored legal ball a prediction is about (a wide or no ball shares its number), or null while it is not bowled. */
    private static JsonObject ballOf(Store store, JsonObject p) {
        JsonObject match = store.table("matches").get(Json.integer(p, 0, "match_id"));
        if (match == null) return null;
        for (JsonObject inning : Scoring.innings(store, match)) {
            if (inning.get("id").getAsInt() != Json.integer(p, 0, "inning_id")) continue;
            for (JsonObject b : Json.objects(Scoring.views(match, inning).get("commentary")))
                if (Json.integer(b, 0, "isFine") == 1 && Json.str(p, "ballNumber") != null && Json.str(p, "ballNumber").equals(Json.str(b, "ballwithOver"))) return b;
        }
        return null;
    }

    /**
     * After each change of the score the scoring service publishes the match to the realtime database, where
     * the prediction sheet listens: predict/matches/{muuid}/publish/elmeTecPrediction holds the score card,
     * the current innings' balls oldest first and undoBall (1 after an undo), the app's
     * PredictionMatchDetFDBModel. The app's database is in this process only under Robolectric.
     */
    static void publish(Req r, JsonObject match) {
        if (!Predictions.class.getClassLoader().getClass().getName().contains("Sandbox")) return;
        JsonObject inning = null;
        for (JsonObject i : Scoring.innings(r.store(), match)) if (!"NotStarted".equalsIgnoreCase(Json.str(i, "inningStatus"))) inning = i;
        JsonArray history = new JsonArray();
        if (inning != null) {
            List<JsonObject> commentary = Json.objects(Scoring.views(match, inning).get("commentary"));
            for (int i = commentary.size() - 1; i >= 0; i--) history.add(commentary.get(i));
        }
        JsonObject published = Json.obj("undoBall", r.path().endsWith("/rollback") ? 1 : 0, "history", history,
                "scoreCard", MatchCentre.scorecard(r.store(), match, null));
        com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference("predict/matches/" + Json.str(match, "muuid", "uuid") + "/publish/elmeTecPrediction")
                .setValue(Json.GSON.fromJson(published, Object.class));
    }

    /** Points a prediction earned: its outcome's points in the competition's config, once the ball is scored right. */
    static int points(Store store, JsonObject p) {
        JsonObject ball = ballOf(store, p);
        if (ball == null || !Json.str(p, "prediction").equals(outcome(ball))) return 0;
        int tid = Json.integer(p, 0, "tournament_id");
        JsonObject c = store.table("prediction_configs").first(x -> Json.integer(x, 0, "tournament_id") == tid);
        if (c == null || !c.has("config")) return 0;
        for (JsonObject pc : Json.objects(c.getAsJsonObject("config").get("pointConfig")))
            if (outcome(ball).equals(Json.str(pc, "key"))) return Json.integer(pc, 0, "points");
        return 0;
    }

    /** ArrayList<BallHistoryEntity>: the balls of the match's current inning, oldest first, with the user's answers. */
    private Object balls(Req r) {
        JsonObject me = r.user();
        JsonObject match = r.table("matches").find(r.varInt("match_id"));
        List<JsonObject> innings = Scoring.innings(r.store(), match);
        JsonObject inning = null;
        for (JsonObject i : innings) if (!"NotStarted".equalsIgnoreCase(Json.str(i, "inningStatus"))) inning = i;
        JsonArray out = new JsonArray();
        if (inning == null) return out;
        List<JsonObject> commentary = Json.objects(Scoring.views(match, inning).get("commentary"));
        int inningId = inning.get("id").getAsInt(), userId = me.get("id").getAsInt();
        for (int i = commentary.size() - 1; i >= 0; i--) {
            JsonObject b = commentary.get(i);
            JsonObject e = Json.obj("id", b.get("id"), "ballNumber", Json.str(b, "ballwithOver"), "runs", b.get("runs"),
                    "isOut", b.get("isOut"), "isFine", b.get("isFine"), "nextFreeHit", b.get("nextFreeHit"),
                    "displayText", b.get("displayText"), "backgroundClass", b.get("backgroundClass"),
                    "commentary", b.get("commentary"), "ballStatus", "previous");
            // An answer is judged on the legal ball of its number, not on a wide or no ball that shares it.
            JsonObject mine = Json.integer(b, 0, "isFine") == 0 ? null : r.table("predictions").first(p -> Json.integer(p, 0, "predicted_by") == userId
                    && Json.integer(p, 0, "inning_id") == inningId && Json.str(b, "ballwithOver").equals(Json.str(p, "ballNumber")));
            if (mine != null) {
                String actual = outcome(b), said = Json.str(mine, "prediction");
                e.add("predication", Json.obj("prediction", said, "actual", actual,
                        "correct", said.equals(actual) ? "Yes" : "No", "points", points(r.store(), mine)));
            }
            out.add(e);
        }
        return out;
    }

    /** {match_id, inning_id, over_id, ballNumber, tournament_id, prediction}: one answer per user and ball. */
    private Object predict(Req r) {
        JsonObject me = r.user();
        JsonObject match = r.table("matches").find(r.varInt("match_id"));
        JsonObject b = r.body();
        String prediction = Json.str(b, "prediction"), ballNumber = Json.str(b, "ballNumber");
        if (prediction == null || !OUTCOMES.contains(prediction)) throw ApiError.invalid("Pick one of " + OUTCOMES);
        if (ballNumber == null || ballNumber.isEmpty()) throw ApiError.invalid("The ballNumber field is required");
        int userId = me.get("id").getAsInt(), inningId = Json.integer(b, 0, "inning_id");
        if (r.table("predictions").first(p -> Json.integer(p, 0, "predicted_by") == userId && Json.integer(p, 0, "inning_id") == inningId
                && ballNumber.equals(Json.str(p, "ballNumber"))) != null)
            throw ApiError.invalid("You have already predicted this ball");
        JsonObject p = Json.obj("match_id", match.get("id"), "inning_id", inningId, "over_id", Json.integer(b, 0, "over_id"),
                "ballNumber", ballNumber, "tournament_id", Json.integer(match, 0, "tournament_id") > 0 ? Json.integer(match, 0, "tournament_id") : Json.integer(b, 0, "tournament_id"),
                "prediction", prediction, "predicted_by", userId);
        if (ballOf(r.store(), p) != null) throw ApiError.invalid("This ball is already bowled");
        r.status(201);
        return r.table("predictions").insert(p);
    }

    /** {udid, question, answer, country, city, state, device}: a fan's pick for the match (question "Winner": the team's id). */
    private Object pick(Req r) {
        JsonObject me = r.optUser(), p = Json.copy(r.body());
        p.add("match_id", r.table("matches").find(r.var("muuid")).get("id"));
        p.add("predicted_by", me == null ? null : me.get("id"));
        r.table("match_predictions").insert(p);
        return Json.obj("message", "Your prediction is saved");
    }

    static int earned(Store store, int userId, int tournamentId) {
        int sum = 0;
        for (JsonObject p : store.table("predictions").where(x -> Json.integer(x, 0, "predicted_by") == userId
                && (tournamentId == 0 || Json.integer(x, 0, "tournament_id") == tournamentId))) sum += points(store, p);
        return sum;
    }

    static int spent(Store store, int userId, int tournamentId) {
        int sum = 0;
        for (JsonObject x : store.table("redemptions").where(x -> Json.integer(x, 0, "user_id") == userId
                && (tournamentId == 0 || Json.integer(x, 0, "tournament_id") == tournamentId))) sum += Json.integer(x, 0, "points");
        return sum;
    }

    /** Every predictor has a badge by the points earned: Rookie, then Pro from 500, Legend from 2000. */
    static JsonObject badge(Req r, int earned) {
        String title = earned >= 2000 ? "Legend" : earned >= 500 ? "Pro" : "Rookie";
        return Json.obj("title", title, "icon", r.origin() + "/media/badges/" + title.toLowerCase() + ".png");
    }

    /** PredictionPointsParent: points earned, spent and left, answers given. */
    private Object summary(Req r) {
        JsonObject me = r.user();
        int userId = me.get("id").getAsInt();
        int earned = earned(r.store(), userId, 0), spent = spent(r.store(), userId, 0);
        int attempts = r.table("predictions").where(p -> Json.integer(p, 0, "predicted_by") == userId).size();
        return Json.obj("availablePoints", earned - spent, "earned", earned, "spent", spent, "attempts", attempts,
                "badge", badge(r, earned),
                "heads", Json.arr(List.of(Json.obj("type", "earned", "transactionType", "credit", "points", String.valueOf(earned)),
                        Json.obj("type", "spent", "transactionType", "debit", "points", String.valueOf(spent)))));
    }

    /** PublicMatches: the matches the user predicted in, latest first. */
    private Object history(Req r) {
        JsonObject me = r.user();
        int userId = me.get("id").getAsInt();
        Map<Integer, JsonObject> matches = new LinkedHashMap<>();
        List<JsonObject> mine = r.table("predictions").where(p -> Json.integer(p, 0, "predicted_by") == userId);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject m = r.table("matches").get(Json.integer(mine.get(i), 0, "match_id"));
            if (m != null) matches.putIfAbsent(m.get("id").getAsInt(), MatchCentre.withTeamInnings(r.store(), m, Matches.detail(r.store(), m)));
        }
        return Json.page(new ArrayList<>(matches.values()), r);
    }

    /** {tournament_id}, ?page: the users by points earned in the competition, most first. */
    private Object leaderboard(Req r) {
        r.optUser();
        int tid = Json.integer(r.body(), 0, "tournament_id");
        Map<Integer, Integer> byUser = new LinkedHashMap<>();
        for (JsonObject p : r.table("predictions").where(x -> Json.integer(x, 0, "tournament_id") == tid))
            byUser.merge(Json.integer(p, 0, "predicted_by"), points(r.store(), p), Integer::sum);
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(byUser.entrySet());
        ranked.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : ranked) {
            JsonObject u = r.table("users").get(e.getKey());
            rows.add(Json.obj("points", e.getValue(), "tournament_id", tid, "predicted_by", e.getKey(), "badge", badge(r, e.getValue()),
                    "user", u == null ? null : Json.obj("id", u.get("id"), "name", Json.str(u, "name"), "avatar", Json.str(u, "avatar"))));
        }
        return Json.page(rows, r);
    }

    /** RedeemResponse: the competition's rewards, each with how often the user redeemed it. */
    private Object plans(Req r) {
        JsonObject me = r.user();
        int tid = r.varInt("tId"), userId = me.get("id").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonObject plan : r.table("plans").where(p -> Json.integer(p, 0, "tournament_id") == tid)) {
            JsonObject v = Json.copy(plan);
            int planId = plan.get("id").getAsInt();
            v.addProperty("redeemCount", r.table("redemptions").where(x -> Json.integer(x, 0, "plan_id") == planId
                    && Json.integer(x, 0, "user_id") == userId).size());
            out.add(v);
        }
        return out;
    }

    /** Redeems a reward with the points the user has left in that competition. */
    private Object checkout(Req r) {
        JsonObject me = r.user();
        int tid = r.varInt("tournament_id"), userId = me.get("id").getAsInt();
        JsonObject plan = r.table("plans").find(r.varInt("plan_id"));
        if (Json.integer(plan, 0, "tournament_id") != tid) throw ApiError.notFound("Reward of this competition");
        int cost = Json.integer(plan, 0, "points");
        int left = earned(r.store(), userId, tid) - spent(r.store(), userId, tid);
        if (left < cost) throw ApiError.invalid("Not enough points: this reward needs " + cost + ", you have " + left);
        r.table("redemptions").insert(Json.obj("user_id", userId, "plan_id", plan.get("id"), "tournament_id", tid,
                "points", cost, "title", Json.str(plan, "title")));
        return Json.obj("message", "You redeemed " + Json.str(plan, "title") + " for " + cost + " points");
    }

    /** RedeemHistoryModel: the user's rewards, one group per competition. */
    private Object redeemed(Req r) {
        JsonObject me = r.user();
        int userId = me.get("id").getAsInt();
        Map<Integer, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject x : r.table("redemptions").where(x -> Json.integer(x, 0, "user_id") == userId))
            groups.computeIfAbsent(Json.integer(x, 0, "tournament_id"), k -> new JsonArray())
                    .add(Json.obj("title", Json.str(x, "title"), "points", x.get("points"), "created_at", Json.str(x, "created_at")));
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, JsonArray> g : groups.entrySet()) {
            JsonObject c = r.table("competitions").get(g.getKey());
            out.add(Json.obj("title", c == null ? "Competition " + g.getKey() : Json.str(c, "title"), "childList", g.getValue()));
        }
        return out;
    }
}
