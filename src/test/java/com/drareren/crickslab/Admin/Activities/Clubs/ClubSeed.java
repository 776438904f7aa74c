package com.drareren.crickslab.Admin.Activities.Clubs;

import android.app.Activity;
import android.content.Intent;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import standin.Json;
import testsupport.StandIn;

/** Rows the club, association and official tests start from, as the app would have made them. */
public final class ClubSeed {
    private ClubSeed() {
    }

    public static JsonObject club(StandIn backend, String name, JsonObject owner) {
        return backend.table("clubs").insert(Json.obj("name", name, "location", "Lahore", "type", "Club", "isConfirmed", 1,
                "owner_id", owner == null ? 0 : owner.get("id").getAsInt()));
    }

    public static JsonObject team(StandIn backend, String title, JsonObject club) {
        return backend.table("teams").insert(Json.obj("title", title, "club_id", club.get("id"), "isOfficial", 1));
    }

    public static JsonObject player(StandIn backend, String name, JsonObject owner) {
        return backend.table("players").insert(Json.obj("name", name, "shortName", name, "owner_id", owner.get("id")));
    }

    public static JsonObject official(StandIn backend, String name, int typeId, JsonObject owner) {
        return backend.table("officials").insert(Json.obj("name", name, "email", name.toLowerCase().replace(' ', '.') + "@example.com",
                "type_id", typeId, "owner_id", owner.get("id")));
    }

    public static void inClub(StandIn backend, String table, JsonObject club, String key, JsonObject member, Object... more) {
        JsonObject row = Json.obj("club_id", club.get("id"), key, member.get("id"), "isConfirmed", 1);
        for (int i = 0; i + 1 < more.length; i += 2) row.add((String) more[i], Json.tree(more[i + 1]));
        backend.table(table).insert(row);
    }

    /** The club's page as its admin opens it (My Clubs, the club's row), once its tabs are there. */
    public static ClubsDetailsActivityNew adminPage(JsonObject club) {
        ClubsListActivityNew mine = Robolectric.buildActivity(ClubsListActivityNew.class).setup().get();
        Screens.tap(Screens.row(mine.findViewById(R.id.rvTeamList), Json.str(club, "name")).findViewById(R.id.btn_insight));
        ClubsDetailsActivityNew page = Robolectric.buildActivity(ClubsDetailsActivityNew.class, started(mine, ClubsDetailsActivityNew.class)).setup().get();
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        StandIn.await("the tabs", () -> tabs.getTabCount() == 9);
        return page;
    }

    /** The screen the activity started (other intents, such as permission requests, skipped); null if none. */
    public static Intent started(Activity from, Class<?> screen) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity())
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        return null;
    }

    /** The rows of a list as a person sees them (laid out at phone size). */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The list of the popup menu shown last (androidx PopupMenu shows a plain popup window). */
    public static android.widget.ListView popupMenu() {
        ShadowLooper.idleMainLooper();
        return listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static android.widget.ListView listIn(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = listIn(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The view of the tab fragment of that class, once it exists. */
    public static android.view.View tabView(androidx.fragment.app.FragmentActivity page, Class<?> tab) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }

    /** The list (rv_listing) of the tab fragment of that class, once its view exists. */
    public static androidx.recyclerview.widget.RecyclerView tabList(androidx.fragment.app.FragmentActivity page, Class<?> tab) {
        android.view.View view = tabView(page, tab);
        return view == null ? null : view.findViewById(com.drareren.crickslab.R.id.rv_listing);
    }

    /** How many rows that tab's list holds (-1 while it is not there yet). */
    public static int tabCount(androidx.fragment.app.FragmentActivity page, Class<?> tab) {
        androidx.recyclerview.widget.RecyclerView list = tabList(page, tab);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The activity's own view with that id (not one of the same id inside its pages). */
    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> T own(android.app.Activity screen, int id) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            android.view.View v = queue.poll();
            if (v.getId() == id) return (T) v;
            if (v instanceof android.view.ViewGroup && !(v instanceof androidx.viewpager.widget.ViewPager))
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) queue.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /** Taps the item of the popup menu shown last whose title is that text. */
    public static void choose(String title) {
        android.widget.ListView items = popupMenu();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (title.contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        throw new AssertionError("no menu item " + title);
    }
}
