package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.widget.TextView;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

@RunWith(AppTestRunner.class)
public class A4TabsProbeTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void everyTab() throws Exception {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        com.google.gson.JsonObject off = backend.table("officials").insert(Json.obj("name", "Aleem Dar", "first_name", "Aleem", "last_name", "Dar"));
        backend.table("competition_officials").insert(Json.obj("competition_id", seed.id(), "official_id", off.get("id"), "type_id", 1, "isConfirmed", 1));
        backend.table("moments").insert(Json.obj("tournament_id", seed.id(), "title", "Six!", "mediaType", "image", "status", "active",
                "path", backend.url() + "media/six.jpg", "thumbnail", backend.url() + "media/six.jpg", "createdAt", "2026-01-01T10:00:00.000Z", "updatedAt", "2026-01-01T10:00:00.000Z"));
        backend.table("competition_rules").insert(Json.obj("competition_id", seed.id(), "rules", "Ten overs", "contact", "0300", "open_date", "2030-01-01"));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        com.drareren.crickslab.Models.Competition c = new com.google.gson.Gson().fromJson(standin.Json.obj("id", seed.id(), "uid", seed.uuid(),
                "uuid", seed.uuid(), "title", "Spring Cup", "statusTitle", "ongoing", "isAdmin", true), com.drareren.crickslab.Models.Competition.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", c);
        PublicCompetitionDetailsActivity page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, open).setup().get();
        TextView name = page.findViewById(R.id.tv_league_name);
        StandIn.await("the competition loaded", () -> "Spring Cup".contentEquals(name.getText()));
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        StandIn.await("the tabs", () -> tabs.getTabCount() > 0);
        for (int i = 5; i < tabs.getTabCount(); i++) {
            String t = String.valueOf(tabs.getTabAt(i).getText());
            System.out.println("PROBE tab " + i + " " + t);
            tabs.getTabAt(i).select();
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f.getView() == null) continue;
                java.util.List<android.view.View> all = new java.util.ArrayList<>();
                collect(f.getView(), all);
                for (android.view.View v : all) {
                    if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
                        if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                            rv.measure(0, 0); rv.layout(0, 0, 1080, 1920);
                            System.out.println("PROBE   " + f.getClass().getSimpleName() + " rv " + page.getResources().getResourceEntryName(rv.getId()) + " items " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
                        }
                    } else if (v instanceof TextView && v.getVisibility() == android.view.View.VISIBLE && ((TextView) v).getText().length() > 0 && f.getClass().getSimpleName().contains("Info")) {
                        System.out.println("PROBE   text " + ((TextView) v).getText());
                    }
                }
            }
        }
    }

    static void collect(android.view.View v, java.util.List<android.view.View> out) {
        out.add(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
