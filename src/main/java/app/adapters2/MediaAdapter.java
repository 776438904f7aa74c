/*
 * Feeds a list of media items into a RecyclerView and loads each item's URL into the row image. It
 * uses a logo layout when the adapter's media type is "logo" and a banner layout otherwise.
 * Tapping an image hands the item, its URL and the dialog last passed to setMedia to the confirm
 * callback. setMedia replaces the whole list and redraws; until it is first called, the dialog
 * handed to the callback is null.
 */
package app.adapters2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    private ArrayList<MediaResponseModel> mediaList;
    private Context context;
    private DialogConfirmListener callback;
    String mediaType ;
    private Dialog dialog;

    /**
     * The list field is always null at this point, so a new list is made and the caller's items
     * are copied into it; later changes to the caller's list do not reach the adapter.
     */
    public MediaAdapter(Context context, ArrayList<MediaResponseModel> mediaList, DialogConfirmListener callback, String mediaType) {
        this.context = context;
        if (callback != null) {
            this.callback = callback;
        }
        this.mediaType = mediaType;
        if (this.mediaList == null) {
            this.mediaList = new ArrayList<>();
        }
        this.mediaList.addAll(mediaList);
    }

    @NonNull
    @Override
    public MediaAdapter.MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType for "logo"; type 2 and any other value fall
        // through to the banner layout.
        switch (viewType) {
            case 1: {
                View layoutView;
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logo, parent, false);
                return new MediaViewHolder(layoutView);
            }
            case 2:
            default: {
                View layoutView;
                layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
                return new MediaViewHolder(layoutView);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MediaAdapter.MediaViewHolder holder, final int position) {
        ImageLoader.loadImageByType(context, mediaList.get(position).getUrl(), holder.imageView,  "other");

        // The click reads the item at the position captured when this row was bound and passes
        // null as the callback's first argument.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback!=null) {
                    callback.onDialogConfirmed(null, mediaList.get(position), dialog, mediaList.get(position).getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type because only mediaType decides it; matches needs the whole
        // string to be "logo", so "logos" or "Logo" give type 2.
        int viewType = 0;
        if (mediaType.matches("logo")){
            viewType = 1;
        }else{
            viewType = 2;
        }
        return viewType;
    }

    /**
     * The dialog is stored for later clicks before the list is cleared and refilled, and then
     * every row is redrawn.
     */
    public void setMedia(ArrayList<MediaResponseModel> list, Dialog dialog){
        this.dialog = dialog;
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        else {
            mediaList.clear();
        }
        mediaList.addAll(list);
        notifyDataSetChanged();
    }

    protected class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private CardView cardView;

        public MediaViewHolder(@NonNull final View itemView) {
            super(itemView);
            // get the reference of item view's
            imageView=  itemView.findViewById(R.id.iv_banner);
            // cardView stays null for layouts that have no cl_wrapper view.
            if (itemView.findViewById(R.id.cl_wrapper) != null) {
                cardView = (CardView) itemView.findViewById(R.id.cl_wrapper);
            }
        }
    }
}
