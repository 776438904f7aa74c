/*
 * Shows a row of player image slots, each with an icon loaded from the item's extra value and its
 * label as text. Tapping a slot reports back through the DialogResultListener with the pending
 * action, the whole image list and the tapped index as a string, so the listener decides what
 * happens to that slot.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogResultListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class PlayerImagesAdapter extends  RecyclerView.Adapter<PlayerImagesAdapter.ImageViewHolder>{
    private Context context;
    DialogResultListener listener;
    Player player;
    /**
     * Shared with the caller and passed back as-is in each click result.
     */
    private ArrayList<LabeledValues> images;

    public PlayerImagesAdapter(Context context, ArrayList<LabeledValues> images,DialogResultListener listener,Player player) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        this.player = player;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, int i) {
        ImageLoader.loadIconImage(context,images.get(i).getExtra(),imageViewHolder.imageView);
        imageViewHolder.postionView.setText(images.get(i).getLabel());

        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index is read from the holder when tapped, not from i, so it stays right
                // after items shift. For example, the third slot sends "2". The third argument is
                // always null here.
                listener.onDialogResult(AppConstants.MenuAction.pending,images,null,String.valueOf(imageViewHolder.getAdapterPosition()));

            }
        });

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.player_uploading_images,viewGroup,false);

        return new ImageViewHolder(view);
    }
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView postionView;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            postionView = itemView.findViewById(R.id.img_Position);
            imageView = itemView.findViewById(R.id.plus_image);
        }
    }
}
