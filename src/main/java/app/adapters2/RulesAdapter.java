/*
 * Lists rule sets in a RecyclerView, narrowed by a name-prefix filter, and opens or returns the
 * rule that is tapped. Each row tags both its copy icon and its content area with its Rules item,
 * and both click handlers read the rule back from the copy icon's tag. Tapping the copy icon opens
 * the detail screen with copy set to true. Tapping the row either returns the rule to the calling
 * activity in pick mode or opens the detail screen with copy set to false. Binding position 0 also
 * queues two guide entries on the app controller and asks it to show them.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.Rules.RulesDetailOne;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class RulesAdapter extends RecyclerView.Adapter<RulesAdapter.RulesViewHolder> implements Filterable {

    private Context context;
    /**
     * The shown list; filter results replace it and resetRules sets it back to allRules.
     */
    private ArrayList<Rules> rules;
    private ArrayList<Rules> allRules;
    RulesFilter filter;
    /**
     * When true the context must be an Activity, since onConfirmClick casts it in order to finish
     * with a result.
     */
    private boolean pickMode;

    public RulesAdapter(Context mContext, ArrayList<Rules> rules, boolean pickMode) {
        this.context = mContext;
        this.rules = rules;
        this.allRules = rules;
        this.pickMode = pickMode;
    }


    @Override
    public RulesViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_rules_list_white, parent, false);
        return new RulesViewHolder(v);
    }

    /**
     * Does not notify the RecyclerView, so callers must refresh it.
     */
    public void resetRules() {
        this.rules = allRules;
    }

    public class RulesViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView categoryView;
        ImageView copyIcon;
        RelativeLayout contentLayout;
        View lastSpacing;

        public RulesViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tvTitle);
            categoryView = v.findViewById(R.id.tvCategory);
            copyIcon = v.findViewById(R.id.ivCopy);
            contentLayout = v.findViewById(R.id.clMainContent);
            lastSpacing = v.findViewById(R.id.last_spacing);
        }
    }

    @Override
    public void onBindViewHolder(RulesViewHolder holder, int position) {
        Rules rule = rules.get(position);
        // Text is cleared first because holders are recycled; without this a rule with no name
        // would show the previous row's name.
        holder.titleView.setText("");
        if (rule.getName() != null && !rule.getName().isEmpty()) {
            holder.titleView.setText(rule.getName());
        }
        holder.categoryView.setText("");
        if (rule.getDescription() != null && !rule.getDescription().isEmpty()) {
            holder.categoryView.setText(rule.getDescription());
        }
        // Tags are set again on every bind so the handlers below act on the rule now held by this
        // holder.
        holder.copyIcon.setTag(rule);
        holder.contentLayout.setTag(rule);

        // The cast assumes the layout's background is a shape drawable; any other kind throws
        // ClassCastException.
        GradientDrawable bgShape = (GradientDrawable) holder.contentLayout.getBackground();
        bgShape.setColor(context.getResources().getColor(R.color.white_transparent));

        holder.copyIcon.setOnClickListener((view) -> onCopyClick(holder, view));
        holder.contentLayout.setOnClickListener((view) -> onConfirmClick(holder, view));


        if (position == 0) {
            // Runs every time row 0 is bound, including after scrolling back or a filter change.
            // The entries are keyed by view ids, which are the same for every row.
            AppController.getInstance().addPendingEntry(holder.copyIcon.getId(), "Copy Rule", "By Clicking on this you can create a copy of an existing Rule Set and then can modify it as required ");
            AppController.getInstance().addPendingEntry(holder.contentLayout.getId(), "Confirm Rule Set", "Tap a Rule Set to use that Rule Set for the draw  ");
            AppController.getInstance().showPendingEntries();
        }


        //to handle visibility of last space
        int lastIndex = rules.size() - 1;
        // Only the last row shows the extra spacer; with 5 rules only position 4 shows it.
        holder.lastSpacing.setVisibility(((position == lastIndex) ? View.VISIBLE : View.GONE));
    }

    private void onCopyClick(RulesViewHolder holder, View v) {
        // Reads the rule from the tag rather than a position, so it matches what this holder
        // currently shows.
        Rules rule = (Rules) holder.copyIcon.getTag();
        Intent intent = new Intent(context, RulesDetailOne.class);
        intent.putExtra("rules", rule);
        intent.putExtra("copy", true);
        // The toast appears before the detail screen starts.
        AppUtils.showLongToast(context, context.getResources().getString(R.string.toast_msg_rule_copied));
        context.startActivity(intent);

    }

    private void onConfirmClick(RulesViewHolder holder, View v) {
        // The copy icon's tag holds the same rule as the content layout's tag.
        Rules rule = (Rules) holder.copyIcon.getTag();
        if (pickMode) {
            // In pick mode the rule goes back to the caller under the key "rules", and this screen
            // closes.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("rules", rule);
            ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
            ((Activity) context).finish();
        } else {
            Intent intent = new Intent(context, RulesDetailOne.class);
            intent.putExtra("rules", rule);
            intent.putExtra("copy", false);
            context.startActivity(intent);
        }

    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new RulesFilter();
        }
        return filter;
    }

    private class RulesFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                ArrayList<Rules> filteredArray = new ArrayList<Rules>();
                // Searches the full list, so a shorter prefix brings back earlier matches;
                // an empty constraint restores every rule. A null name throws.
                for (Rules rule : allRules) {
                    // Case-insensitive prefix match: "t2" matches "T20 Rules".
                    if (rule.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filteredArray.add(rule);
                    }
                }

                results.values = filteredArray;
                results.count = filteredArray.size();
            } else {
                results.values = allRules;
                results.count = allRules.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // With zero matches the previous list stays on screen instead of showing none.
            if (results.count != 0) {
                rules = (ArrayList<Rules>) results.values;
            }
            notifyDataSetChanged();

        }

    }

}
