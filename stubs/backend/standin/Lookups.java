// Stand-in backend (test sources): reference data (countries with cities, telephone codes, time zones,
// official/user types, team and player types, batting and bowling types, player roles, extra-run and
// wicket types, innings-end types, match end and break actions), served from the tables that
// lookups.json (beside this file) fills at start. Each reply is the bare array the app's models read.
package standin;

import com.google.gson.JsonObject;

public final class Lookups implements Endpoints {
    @Override
    public void register(Router r) {
        list(r, "settings/countries", "countries");
        list(r, "settings/countries/telephone-codes", "country_codes");
        list(r, "settings/timezones", "timezones");
        list(r, "settings/official-types", "official_types");
        list(r, "settings/team-types", "team_types");
        list(r, "players/player-types", "player_types");
        list(r, "players/batsman-types", "batting_types");
        list(r, "players/bowler-types", "bowling_types");
        list(r, "players/roles", "player_roles");
        list(r, "account/preferences/app", "preferences");
        list(r, "match/extra-types", "extra_types");
        list(r, "match/wicket-types", "wicket_types");
        list(r, "innings/end-types", "innings_end_types");
        list(r, "matches/match-end-types", "match_end_types");
        list(r, "matches/match-breaks", "match_breaks");
    }

    private static void list(Router r, String path, String table) {
        r.get(path, req -> Json.arr(req.table(table).all()));
    }

    /** A city (from the countries' city lists) by id; null if none. */
    public static JsonObject city(Store store, int id) {
        for (JsonObject country : store.table("countries").all())
            for (JsonObject city : Json.objects(country.get("cities")))
                if (Json.integer(city, 0, "id") == id) return city;
        return null;
    }
}
