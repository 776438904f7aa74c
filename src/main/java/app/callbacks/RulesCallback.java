/*
 * Reports loaded match rules, updated rules with a notice flag, or an error message.
 */
package app.callbacks;

import com.drareren.crickslab.Admin.Models.MatchRulesParent;
import com.drareren.crickslab.Admin.Models.Rules;

public interface RulesCallback {
        void onError(String message);

        void onRulesLoaded(MatchRulesParent rules);

        void onRulesUpdated(Rules updatedRules, boolean isNotice);
}
