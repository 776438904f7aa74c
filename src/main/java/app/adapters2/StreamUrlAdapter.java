/*
 * Lists stream overlay URLs. Each row shows a title and the URL in an edit field, with a copy icon
 * that puts the field's current text on the clipboard and shows a toast naming the title. The
 * overlays are copied into the adapter's own list at construction, so later changes to the
 * caller's list are not seen.
 */
package app.adapters2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.OverlayResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class StreamUrlAdapter extends RecyclerView.Adapter<StreamUrlAdapter.StreamUrlViewHolder> {

    private Context context;
    private ArrayList<OverlayResponse> overlays;
    private DialogConfirmListener listener;
    String type;

    public StreamUrlAdapter(Context mContext, ArrayList<OverlayResponse> overlays, DialogConfirmListener listener, String type) {
        this.context = mContext;
        if (listener != null) {
            this.listener = listener;
        }
        this.type = type;
        // overlays is always null at this point, so a new list is made; a null argument makes
        // addAll throw.
        if (this.overlays == null) {
            this.overlays = new ArrayList<>();
        }
        this.overlays.addAll(overlays);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so onCreateViewHolder ignores its type argument.
        return 1;
    }

    @Override
    public StreamUrlViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_stream_url, parent, false);
        return new StreamUrlViewHolder(v);
    }

    protected class StreamUrlViewHolder extends RecyclerView.ViewHolder {
        private ImageView copyIcon;
        private EditText urlField;
        private TextView titleView;

        public StreamUrlViewHolder(View v) {
            super(v);
            copyIcon = v.findViewById(R.id.iv_copy);
            urlField = v.findViewById(R.id.et_url);
            titleView = v.findViewById(R.id.tv_title);
        }
    }

    @Override
    public void onBindViewHolder(StreamUrlViewHolder holder, int position) {
        holder.urlField.setText(overlays.get(position).getUrl());
        holder.titleView.setText(overlays.get(position).getTitle());

        holder.copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so any edits the user typed are what gets copied,
                // not the bound URL.
                copyToClipboard(context, holder.urlField.getText().toString(), holder.titleView.getText().toString());
            }
        });
    }

    private void copyToClipboard(Context mContext, String text, String title) {
        ClipboardManager clipboard = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);

        // For a row titled "Main" the toast reads "Main URL copied...".
        AppUtils.showLongToast(mContext, title + " URL copied...");
    }

    @Override
    public int getItemCount() {
        return overlays.size();
    }

}
