/*
 * Lists a user's purchased packages in a RecyclerView, one card per UserPackage showing title, net
 * price and purchase date. Each field is written only when its value is present. No click handling
 * is set up here.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.UserPackage;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.utils.AppUtils;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {
    private Context context;
    private ArrayList<UserPackage> packages;
    /**
     * Refers to the package bound most recently and is overwritten on each bind.
     */
    private UserPackage currentPackage;

    public SubscriptionAdapter(Context context, ArrayList<UserPackage> packages) {
        this.packages = packages;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int pos) {
        currentPackage = packages.get(pos);

        // The price comes from the payment's net total text and is skipped when the payment is
        // null or the text is blank. Because holders are recycled, a skipped field keeps the text
        // of the package shown in that row before.
        if (currentPackage.getPayment() != null && AppUtils.isNotBlank(currentPackage.getPayment().getNetTotalText()))
            holder.packagePrice.setText(currentPackage.getPayment().getNetTotalText());

        if (AppUtils.isNotBlank(currentPackage.getTitle()))
            holder.packageTitle.setText(currentPackage.getTitle());

        // The date is shown as "Purchase date: " followed by the string as stored, with no parsing
        // or formatting.
        if (AppUtils.isNotBlank(currentPackage.getPurchashedDate()))
            holder.packageDate.setText("Purchase date: " + currentPackage.getPurchashedDate());

    }


    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return packages.size();
    }


    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_subscription, parent, false);

        SubscriptionViewHolder holder = new SubscriptionViewHolder(v);
        return holder;
    }

    /**
     * Looks up each card's text views once per inflated row, by layout id.
     */
    protected class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView packageTitle;
        public final TextView packageDate;
        public final TextView packagePrice;
        public final TextView paymentType;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            packageTitle = (TextView) itemView.findViewById(R.id.tv_package_title);
            packageDate = (TextView) itemView.findViewById(R.id.tv_package_date);
            packagePrice = (TextView) itemView.findViewById(R.id.package_price);
            paymentType = (TextView) itemView.findViewById(R.id.payment_type);

        }
    }
}
