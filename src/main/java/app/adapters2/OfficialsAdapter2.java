/*
 * Shows a list of officials in a RecyclerView, with name, role title and avatar per row, and lets
 * the user filter by name prefix, pick an official, edit one or delete one. In pick mode the row's
 * overflow icon is hidden; otherwise it opens a popup menu whose items lead to a delete
 * confirmation or to the edit screen. Deletion goes through the shared OfficialRepository
 * singleton, whose listener is replaced before each request, and the row is removed only after a
 * success code. The adapter renders officials, while filteredOfficials keeps the full list that
 * each filter query searches.
 */
package app.adapters2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.OfficialCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.network.OfficialRepository;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialsAdapter2 extends RecyclerView.Adapter<OfficialsAdapter2.OfficialViewHolder> implements Filterable {

    private Context context;
    /**
     * officials is what the rows show; filteredOfficials starts as the same list and keeps the
     * unfiltered set, so after a filter publishes, the two refer to different lists.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials,  filteredOfficials;
    /**
     * Created lazily by getFilter and reused for every later query.
     */
    OfficialsFilter filter;
    private boolean pickMode;


    public OfficialsAdapter2(Context context, ArrayList<OfficilasResponse.OfficialData> officials, boolean pickMode) {
        this.context = context;
        this.officials = officials;
        this.pickMode = pickMode;
        filteredOfficials = officials;
    }

    /**
     * Reads the holder's position at click time, so the popup acts on the row's current place even
     * if rows moved since binding.
     */
    private void onMoreClick(OfficialViewHolder holder,View v) {
        showPopupMenu(holder.checkView, context,holder.getAdapterPosition());
    }

    /**
     * The official comes from the icon's tag set in onBindViewHolder, not from the list, so it
     * matches the bound row. Returns true only for the two handled items, so the popup knows the
     * click was consumed.
     */
    private boolean onMenuItemClick(ImageView imageView, int position, MenuItem menuItem)
    {
        OfficilasResponse.OfficialData off = (OfficilasResponse.OfficialData) imageView.getTag();
        switch (menuItem.getItemId())
        {
            case R.id.menu_remove_official:
                confirmDelete(off.getId(),position,imageView);
                return true;


            case R.id.menu_update_official:
                openEditOfficial(imageView);
                return true;
        }
        return false;
    }

    /**
     * In pick mode the chosen official goes back to the calling activity as a RESULT_OK extra
     * under "official" and the screen closes. Otherwise the edit screen opens with request code 3,
     * so its result comes back to the host activity. The context must be an Activity or the casts
     * throw.
     */
    private void openEditOfficial(ImageView iVPlayer) {
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) iVPlayer.getTag();

        if (pickMode){

            Intent intent = new Intent();
            intent.putExtra("official",official);
            ((Activity)context).setResult(Activity.RESULT_OK,intent);
            ((Activity)context).finish();
        }else {
            Intent intent = new Intent(context, CreateOfficialsActivity.class);
            intent.putExtra(AppConstants.officialKey, official);
            intent.putExtra("isCreate",true);
            ((Activity) context).startActivityForResult(intent, 3);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull OfficialViewHolder holder, int position) {
        final OfficilasResponse.OfficialData official = officials.get(position);

        // Only the last row shows the spacing view. For example, with 5 officials position 4 shows
        // it and positions 0 to 3 hide it. Both branches are needed because recycled holders keep
        // their old visibility.
        if (position == officials.size()-1)
            holder.spacingView.setVisibility(View.VISIBLE);
        else
            holder.spacingView.setVisibility(View.GONE);


        // Setting the text on every bind clears a value left from a recycled row.
        if (official.getName() != null && !official.getName().isEmpty())
            holder.nameView.setText(official.getName());
        else
            holder.nameView.setText("");

        // Falls back to a fixed label when the type, its title, or the title text is missing or
        // empty.
        if (official.getType() != null && official.getType().getTitle() != null && !official.getType().getTitle().isEmpty())
            holder.typeView.setText(official.getType().getTitle());
        else
            holder.typeView.setText("Role not assigned");

        if (pickMode)
        {
            holder.checkView.setVisibility(View.GONE);
        }
        else
        {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        }

        // Tagging both views with the official lets the menu handlers recover it without relying
        // on a position.
        holder.contentLayout.setTag(official);
        holder.checkView.setTag(official);

        ImageLoader.loadImageNoCache(context,official.getAvatar(),holder.avatarView);
        // Row taps get a listener that does nothing, so tapping the body triggers no action; only
        // the icon opens the menu.
        holder.contentLayout.setOnClickListener(v -> ignoreClick(v));
        holder.checkView.setOnClickListener(v -> onMoreClick(holder,v));
    }


    private static void ignoreClick(View v) {
    }

    public class OfficialViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameView;
        TextView typeView;
        ImageView avatarView;
        ImageView checkView;
        RelativeLayout contentLayout;
        View spacingView;

        public OfficialViewHolder(View v)
        {
            super(v);

            nameView = v.findViewById(R.id.tvTitle);
            typeView = v.findViewById(R.id.tvType);
            avatarView = v.findViewById(R.id.ivPlayer);
            checkView = v.findViewById(R.id.chkIsSelect);
            contentLayout = v.findViewById(R.id.clMainContent);
            spacingView = itemView.findViewById(R.id.last_spacing);

        }
    }

    @Override
    public OfficialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

       View view = inflater.inflate(R.layout.item_official_admin, parent, false);
       return  new OfficialViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OfficialsFilter();
        }
        return filter;
    }

    /**
     * Counts the displayed, possibly filtered, list rather than the full one.
     */
    @Override
    public int getItemCount() {
        return officials.size();
    }

    //adapter actions

    public void showPopupMenu(ImageView view, Context context, int position)
    {

        // Wrapping the context applies the popup style to the menu without changing the activity's
        // theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popupMenu.inflate(R.menu.match_options_official);
        popupMenu.setOnMenuItemClickListener(v -> onMenuItemClick(view,position,v));
        popupMenu.show();
    }

    /**
     * id goes into the server request, while position and sender are kept for updating the list
     * and re-enabling the icon once the request ends.
     */
    public void confirmDelete(final Integer id, int position,ImageView sender)
    {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder((Activity) context).
                setMessage("Do you want to Delete this Official?").setTitleLayoutVisibility(View.GONE).
                setNegativeButtonResource(R.string.no, (dialog, which) -> dismissDialog(dialog, which)).
                setPositiveButtonResource(R.string.yes, (dialog, which) -> {
                    onConfirmDelete(sender,id,position,dialog,which);
                });

        builder.createDefaultDialog().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The icon is made unclickable before the request so repeated taps cannot start a second
     * delete for the same row; each callback path that follows makes it clickable again.
     */
    private void onConfirmDelete(ImageView sender,Integer id, int position, DialogInterface dialog, int which) {
        dialog.dismiss();

        sender.setClickable(false);
        deleteOfficial(id,position,sender);
    }

    /**
     * The listener is set on the shared repository before the request is sent, so the response
     * reaches this call's callback; a later delete replaces it.
     */
    private void deleteOfficial(int id,int pos,ImageView v)
    {
        ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(context,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);

        OfficialRepository.getInstance().setListener(new OfficialCallback() {

            @Override
            public void onOfficialsLoaded(int ResponseCode, OfficilasResponse official) {

            }

            @Override
            public void onOfficialRemoved(int ResponseCode) {
                // Both 200 and 201 count as success; any other code keeps the row and shows an
                // error toast.
                if (ResponseCode == 200
                        ||
                        ResponseCode == 201)
                {
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(context,"Official Deleted Successfully");
                    // pos indexes the displayed list. When a filter is active, the same object is
                    // also removed from the full list by identity, so it does not reappear when
                    // the filter clears.
                    OfficilasResponse.OfficialData removed = officials.remove(pos);
                    if (officials != filteredOfficials)
                        filteredOfficials.remove(removed);
                    notifyDataSetChanged();
                    v.setClickable(true);
                }
                else
                {
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(context,"Error deleting Official");
                    v.setClickable(true);
                }
            }

            @Override
            public void onOfficialUpdated(int ResponseCode, OfficilasResponse.OfficialData official) {

            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                v.setClickable(true);
            }
        });
        // The progress dialog cannot be cancelled, so it stays up until one of the callbacks
        // dismisses it.
        progressDialog.show();
        OfficialRepository.getInstance().deleteOfficial2(id);
    }


    /**
     * Matches names by prefix, ignoring case: the query "jo" matches "John" but not "Major".
     * Officials with a null name never match.
     */
    private class OfficialsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence query) {

            FilterResults results = new FilterResults();
            if (query != null && query.length() != 0) {

                List<OfficilasResponse.OfficialData> returnOffcialsList = new ArrayList<OfficilasResponse.OfficialData>();

                // Searches the full list kept in filteredOfficials, so both narrowing and widening
                // a query start from every official.
                for (OfficilasResponse.OfficialData offcial : filteredOfficials) {
                    if (offcial.getName() != null && offcial.getName().toUpperCase().startsWith(query.toString().toUpperCase())) {
                        returnOffcialsList.add(offcial);
                    }
                }

                results.values = returnOffcialsList;
                results.count = returnOffcialsList.size();
            } else {
                // A null or empty query returns the full list.
                results.values = filteredOfficials;
                results.count = filteredOfficials.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // A query with zero matches leaves the previously shown list in place rather than
            // showing an empty one; the notify still runs.
            if (results.count != 0) {
                officials = (ArrayList<OfficilasResponse.OfficialData>) results.values;
            }
            notifyDataSetChanged();

        }

    }

}
