/*
 * Lists navigation entries, each showing a name and a drawable taken from a TransactionObject. A
 * tap on an entry's clmain layout reports that entry's navigation tag to the DialogConfirmListener
 * with the action string "isMoreNav". Clicks on the item view itself reach onClick, whose body is
 * empty.
 */
package app.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;

import com.drareren.crickslab.Models.TransactionObject;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class NavigationAdapter
        extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
    /**
     * Held by reference; getItemCount and binding read it directly.
     */
    private ArrayList<TransactionObject> transactions;
    private DialogConfirmListener listener;

    public NavigationAdapter(ArrayList<TransactionObject> transactions, DialogConfirmListener listener) {
        this.transactions = transactions;
        this.listener = listener;
    }


    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationAdapter.NavigationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_main_new, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        TransactionObject obj = transactions.get(position);
        holder.bind(transactions.get(position));
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The entry most recently bound to this holder.
         */
        TransactionObject transaction;
        TextView navName;
        ImageView navImage;
        ConstraintLayout mainLayout;

        NavigationViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            navName = itemView.findViewById(R.id.nav_name);
            navImage = itemView.findViewById(R.id.nav_img);
            mainLayout = itemView.findViewById(R.id.clmain);

        }

        @Override
        public void onClick(View view) {

        }

        /**
         * A null listener makes taps do nothing. The tag is passed as the second argument, and the
         * first and third are null.
         */
        private void onNavigationClick(TransactionObject obj, final View v) {

            if (listener != null)
                listener.onDialogConfirmed(null, obj.getNavigationTag(), null, "isMoreNav");

        }

        void bind(TransactionObject entry) {

            this.transaction = entry;

            navName.setText(entry.gettName());
            // getImagePath yields a Drawable here, since it is passed straight to
            // setImageDrawable.
            navImage.setImageDrawable(entry.getImagePath());
            // The listener is set on each bind, so the lambda refers to the entry now at this
            // position rather than one from a recycled row.
            mainLayout.setOnClickListener(v -> onNavigationClick(entry, v));


        }
    }
}
