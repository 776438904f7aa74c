/*
 * Handles an overs-summary socket event. call logs the event and moves to the activity's UI
 * thread. There the first event argument, a JSONObject, is parsed by Gson into one
 * OversSummaryBean.DataBean. That single item is wrapped in a list and handed to the activity's
 * static oversListener.
 */
package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import android.util.Log;

import com.google.gson.Gson;
import io.socket.emitter.Emitter;

import com.drareren.crickslab.Models.OversSummaryBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class OversUpdateListener implements Emitter.Listener {
    final MatchDetailActivityNew activity;

    OversUpdateListener(MatchDetailActivityNew activity) {
        this.activity = activity;
    }

    private void handleOversSummary(Object[] objects) {
        JSONObject d = (JSONObject) objects[0];
        if (d != null) {
            Gson jsonParser = new Gson();
            Type type = new OversSummaryTypeToken(this).getType();
            ArrayList<OversSummaryBean.DataBean> data = new ArrayList<>();
            OversSummaryBean.DataBean overSummaries = jsonParser.fromJson(d.toString(), type);
            data.add(overSummaries);
            // With no static listener registered, the parsed item is simply dropped.
            if (MatchDetailActivityNew.oversListener != null) {
                MatchDetailActivityNew.oversListener.onOversLoaded(data);
            }
        }
    }

    @Override
    public void call(Object... objects) {
        Log.i("MatchDetail", "thread:updated 1421");

        // Parsing and the listener callback run on the UI thread, so the receiver may update views
        // directly.
        this.activity.runOnUiThread(() -> handleOversSummary(objects));

    }
}
