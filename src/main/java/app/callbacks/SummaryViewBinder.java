/*
 * Binds bowler and batsman summaries into a text view, with an isBowling flag passed alongside.
 */
package app.callbacks;

import android.widget.TextView;

import com.drareren.crickslab.Admin.Models.BatsmanSummary;
import com.drareren.crickslab.Admin.Models.BowlerSummary;

public interface SummaryViewBinder {
    void onSummaryBound(TextView textView, BowlerSummary bowlerSummary, BatsmanSummary batsmanSummary, boolean isBowling);
}
