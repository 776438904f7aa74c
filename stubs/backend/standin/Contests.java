// Stand-in backend (test sources): guess-and-win quiz contests. Table "contests" (title, banner,
// description, start_at, end_at "yyyy-MM-dd HH:mm:ss", isFeatured) holds the contests, table "events" their
// quizzes (contest_id, title, banner, description, start_at, end_at, result_date, result_announced 0|1,
// questions [{id, title, options [...]}], "#answers" {question id: correct option}) and table "participations"
// one entry per user and quiz (event_id, user_id, answers, score). A quiz is open until its end_at; its
// result ranks the participants by correct answers, the earlier entry first on a tie.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Contests implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("engagement/contests/filter", this::contests);
        r.post("engagement/events/filter", this::events);
        r.get("engagement/participations", this::participations);
        r.get("engagement/events/{eventId}", this::event);
        r.post("engagement/events/{event_id}/questions/submit", this::submit);
        r.post("engagement/events/{eventId}/anounce-result", this::result);
    }

    static boolean ended(JsonObject o) {
        String end = Json.str(o, "end_at");
        return end != null && end.compareTo(Store.now()) < 0;
    }

    /** Contests with the ended flag; quizzes also with the user's participation. */
    static List<JsonElement> views(Req r, JsonObject me, List<JsonObject> rows) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject v = Json.copy(o);
            v.addProperty("is_expired", ended(o) ? 1 : 0);
            if (o.has("contest_id")) {
                v.addProperty("result_announced", Json.integer(o, 0, "result_announced"));
                v.addProperty("is_participated", me != null && participation(r, o, me) != null);
                v.remove("questions");
            }
            out.add(v);
        }
        return out;
    }

    private static JsonObject participation(Req r, JsonObject event, JsonObject me) {
        int eventId = event.get("id").getAsInt(), userId = me.get("id").getAsInt();
        return r.table("participations").first(p -> Json.integer(p, 0, "event_id") == eventId && Json.integer(p, 0, "user_id") == userId);
    }

    /** {type: "ongoing" | "past"}, ?page. */
    private Object contests(Req r) {
        JsonObject me = r.optUser();
        String type = Json.str(r.body(), "type");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = r.table("contests").all();
        for (int i = all.size() - 1; i >= 0; i--) if (inTab(all.get(i), type)) rows.add(all.get(i));
        return Json.page(views(r, me, rows), r);
    }

    private static boolean inTab(JsonObject o, String type) {
        if ("past".equalsIgnoreCase(type)) return ended(o);
        if ("ongoing".equalsIgnoreCase(type)) return !ended(o);
        return true;
    }

    /** {type, contest_id}, ?page: the quizzes of one contest. */
    private Object events(Req r) {
        JsonObject me = r.optUser();
        int contestId = Json.integer(r.body(), 0, "contest_id");
        r.table("contests").find(contestId);
        String type = Json.str(r.body(), "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : r.table("events").where(e -> Json.integer(e, 0, "contest_id") == contestId)) if (inTab(e, type)) rows.add(e);
        return Json.page(views(r, me, rows), r);
    }

    /** The quizzes the user took part in, latest entry first. */
    private Object participations(Req r) {
        JsonObject me = r.user();
        int userId = me.get("id").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = r.table("participations").where(p -> Json.integer(p, 0, "user_id") == userId);
        for (int i = mine.size() - 1; i >= 0; i--) rows.add(r.table("events").find(Json.integer(mine.get(i), 0, "event_id")));
        return Json.page(views(r, me, rows), r);
    }

    /** A quiz with its questions (without the answers). */
    private Object event(Req r) {
        JsonObject me = r.optUser();
        JsonObject event = r.table("events").find(r.var("eventId"));
        JsonObject v = views(r, me, List.of(event)).get(0).getAsJsonObject();
        v.add("questions", event.get("questions"));
        event.addProperty("visit_count", Json.integer(event, 0, "visit_count") + 1);
        return v;
    }

    /** QuizParentPOJO {answers: [{question_id, answer}]}: one entry per user, every question answered. */
    private Object submit(Req r) {
        JsonObject me = r.user();
        JsonObject event = r.table("events").find(r.var("event_id"));
        if (ended(event) || Json.integer(event, 0, "result_announced") == 1) throw ApiError.invalid("This contest is closed");
        if (participation(r, event, me) != null) throw ApiError.invalid("You have already taken part in this contest");
        List<JsonObject> questions = Json.objects(event.get("questions"));
        List<JsonObject> answers = Json.objects(r.body().get("answers"));
        JsonObject correct = event.has("#answers") ? event.getAsJsonObject("#answers") : new JsonObject();
        Set<Integer> answered = new HashSet<>();
        int score = 0;
        for (JsonObject a : answers) {
            int qid = Json.integer(a, 0, "question_id");
            JsonObject q = null;
            for (JsonObject x : questions) if (Json.integer(x, 0, "id") == qid) q = x;
            if (q == null) throw ApiError.invalid("Question " + qid + " is not part of this contest");
            String answer = Json.str(a, "answer");
            boolean option = false;
            for (JsonElement o : q.getAsJsonArray("options")) if (o.getAsString().equals(answer)) option = true;
            if (!option) throw ApiError.invalid("The answer to \"" + Json.str(q, "title") + "\" is not one of its options");
            if (!answered.add(qid)) throw ApiError.invalid("Question " + qid + " is answered twice");
            if (answer.equals(Json.str(correct, String.valueOf(qid)))) score++;
        }
        if (answered.size() != questions.size()) throw ApiError.invalid("Answer every question before submitting");
        r.table("participations").insert(Json.obj("event_id", event.get("id"), "user_id", me.get("id"),
                "answers", r.body().get("answers"), "score", score));
        return Json.ack("Your answers are submitted");
    }

    /** ContestantListParentResponse: the ranking of an announced quiz, badge = place (1 the winner). */
    private Object result(Req r) {
        r.optUser();
        JsonObject event = r.table("events").find(r.var("eventId"));
        if (Json.integer(event, 0, "result_announced") != 1) throw ApiError.invalid("The result is not announced yet");
        int eventId = event.get("id").getAsInt();
        List<JsonObject> entries = new ArrayList<>(r.table("participations").where(p -> Json.integer(p, 0, "event_id") == eventId));
        entries.sort((a, b) -> Integer.compare(Json.integer(b, 0, "score"), Json.integer(a, 0, "score")));
        List<JsonElement> people = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            JsonObject u = r.table("users").get(Json.integer(entries.get(i), 0, "user_id"));
            String avatar = u == null ? null : Json.str(u, "avatar");
            people.add(Json.obj("name", u == null ? null : Json.str(u, "name"), "avatar", avatar, "banner", avatar,
                    "badge", i + 1, "score", entries.get(i).get("score")));
        }
        return Json.page(people, r);
    }
}
