/*
 * Lists template choices in a RecyclerView using a small selectable item layout, but binding only
 * sets each row's background. The first row gets a bordered background and every other row a plain
 * white one. The row count comes from the templates list, with five rows when that list is null.
 * The list is kept as passed rather than copied, so its size at each getItemCount call decides how
 * many rows there are.
 */
package app.templates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.TemplateParentObj;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.callbacks.PlayerActionListener;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {

    private Context context;
    PlayerActionListener listener;
    private int templateType;
    private ArrayList<TemplateParentObj> items = new ArrayList<>();
    /**
     * Kept by reference. Binding reads no item data, so the rows built for a null list look the
     * same as rows built from real entries.
     */
    private ArrayList<TemplateParentObj> templates;
    private int selectedPosition = -1;

    public TemplateAdapter(Context context, ArrayList<TemplateParentObj> templates, PlayerActionListener listener, int templateType) {
        this.context = context;
        this.templates = templates;
        this.templateType = templateType;
        this.listener = listener;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_templates_select_small, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        // Checks the holder's adapter position rather than the position argument: the row at 0
        // gets the bordered background, and rows 1, 2 and onward get the white one.
        if (holder.getBindingAdapterPosition() == 0) {
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_pop_primary_border));
        } else {
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_white_pure));
        }
    }

    @Override
    public int getItemCount() {
        if(templates==null){
            // A null list still yields five rows.
            return 5;
        }
        return templates.size();
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText, creditText;
        private ImageView bannerImage, selectedIcon;
        ConstraintLayout rootLayout;

        /**
         * Looks up the title, banner, credit and selection views once per holder; onBindViewHolder
         * uses only rootLayout.
         */
        public TemplateViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tvGraphicsTitle);
            this.bannerImage = view.findViewById(R.id.ivBanner);
            this.rootLayout = view.findViewById(R.id.clRootItem);
            this.creditText = view.findViewById(R.id.tvCredit);
            this.selectedIcon = view.findViewById(R.id.ivSelected);

        }
    }
}
