/*
 * Shows navigation entries as rows of name and icon, and reports a tapped entry through
 * DialogConfirmListener with its navigation tag and the marker string "isMoreNav". Each row is
 * bound by its view holder, which stores the entry and sets the tap handler on the row container.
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

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private ArrayList<TransactionObject> transactions;
    private DialogConfirmListener listener;

    public TransactionAdapter(ArrayList<TransactionObject> transactionObjects, DialogConfirmListener listener) {
        transactions = transactionObjects;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, final int position) {
        TransactionObject current = transactions.get(position);
        // bind replaces the holder's stored entry and container listener, so a recycled row
        // reports only its current entry.
        holder.bind(transactions.get(position));

    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, final int viewNumber) {
        return new TransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_main, parent, false));
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TransactionObject transaction;
        TextView nameText;

        ImageView image;

        ConstraintLayout container;

        TransactionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.nav_name);
            image = itemView.findViewById(R.id.nav_img);
            container = itemView.findViewById(R.id.clmain);
        }

        /**
         * Left empty: the whole-item listener does nothing, and taps are handled by the container
         * listener set in bind.
         */
        @Override
        public void onClick(View v) {
        }

        void bind(final TransactionObject transaction) {
            this.transaction = transaction;
            nameText.setText(transaction.gettName());
            image.setImageDrawable(transaction.getImagePath());
            container.setOnClickListener(v -> onItemClick(transaction, v));

        }

        /**
         * With no listener set, a tap does nothing; the two null arguments are passed through as
         * they are.
         */
        private void onItemClick(TransactionObject transaction, View v) {
            if (listener != null) {
                listener.onDialogConfirmed(null, transaction.getNavigationTag(), null, "isMoreNav");
            }
        }

    }

}
