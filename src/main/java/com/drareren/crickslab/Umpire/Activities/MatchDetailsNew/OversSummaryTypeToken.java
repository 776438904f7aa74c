/*
 * Lets Gson read the generic OversSummaryBean.DataBean type at runtime, since it is captured
 * through this TypeToken subclass's superclass parameter.
 */
package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import com.drareren.crickslab.Models.OversSummaryBean;

import com.google.gson.reflect.TypeToken;

class OversSummaryTypeToken extends TypeToken<OversSummaryBean.DataBean> {
    final OversUpdateListener outer;

    OversSummaryTypeToken(OversUpdateListener oversUpdateListener) {
        this.outer = oversUpdateListener;
    }
}
