/*
 * Lists subscription transactions in a RecyclerView, one row per SubscriptionTransaction showing
 * package name, offer price, start date, end date and payment method. Values are shown as the
 * strings the model returns; only the payment method is capitalized, through AppUtils.
 */
package app.interest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import app.media.AppUtils;
import app.model.SubscriptionTransaction;

import java.util.ArrayList;

public class TransactionDetailAdapter extends RecyclerView.Adapter<TransactionDetailAdapter.TransactionViewHolder> {
    /**
     * Must be non-null, since getItemCount reads its size without a check; it is held by
     * reference, so changes show after a notify call.
     */
    public ArrayList<SubscriptionTransaction> transactions;

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView startDateText;
        public TextView endDateText;
        public TextView paymentMethodText;
        public TextView amountText;
        public TextView packageNameText;

        public TransactionViewHolder(View view) {
            super(view);
            amountText = (TextView) view.findViewById(R.id.textViewAmount);
            startDateText = (TextView) view.findViewById(R.id.textViewSubscriptionStartFrom);
            endDateText = (TextView) view.findViewById(R.id.textViewSubscriptionEndDate);
            paymentMethodText = (TextView) view.findViewById(R.id.textViewPaymentMethod);
            packageNameText = (TextView) view.findViewById(R.id.textViewPackageName);
        }
    }

    /**
     * The context argument is not stored; rows are inflated from the parent's context instead.
     */
    public TransactionDetailAdapter(Context context, ArrayList<SubscriptionTransaction> trans) {
        transactions = trans;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_detail_row_item, parent, false);

        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, int position) {
        // Position indexes transactions directly, with no filtering between list and rows.
        SubscriptionTransaction trans = transactions.get(position);
        holder.packageNameText.setText(trans.getStrPackageName());
        // The amount view shows the offer price string exactly as stored, with no currency
        // formatting.
        holder.amountText.setText(trans.getStrOfferPrice());
        holder.startDateText.setText(trans.getStrSubStartDate());
        holder.endDateText.setText(trans.getStrSubEndDate());
        holder.paymentMethodText.setText(AppUtils.capitalize(trans.getStrPaymentMethod()));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
