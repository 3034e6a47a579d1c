/*
 * Recycler adapter listing subscription packages. Each row shows the package name, the MRP struck
 * through, the offer price, the validity and the feature text. Its subscribe view gets a click
 * listener that holds this adapter and that row's package. The adapter keeps the caller's list and
 * callback; the Context argument is not stored.
 */
package app.interest;

import common.util.ApiHelper;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringTripleCallback;
import app.model.PackageItem;
import com.lorneto.R;

import java.util.ArrayList;

public class PackageDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String logTag = "PackageDetailsAdapter";

    public StringTripleCallback listener;
    public ArrayList<PackageItem> packages;

    public PackageDetailsAdapter(Context context,ArrayList<PackageItem> packages,StringTripleCallback listener) {
        this.packages=packages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       PackageViewHolder packageViewHolder= (PackageViewHolder) holder;
       PackageItem packageItem =  packages.get(position);
       packageViewHolder.nameText.setText(packageItem.getStrPackageName());
       // For example, MRP "999" and validity "3" produce "Mrp: 999" and " For 3 month"; the unit
       // stays "month" for any count.
       packageViewHolder.mrpText.setText("Mrp: "+packageItem.getStrPackageMrp());
       packageViewHolder.offerText.setText("Offer Price : "+packageItem.getStrPackageOfferPrice());
       packageViewHolder.mrpValidityText.setText(" For "+packageItem.getStrPackageValidity()+" month");
       // The offer validity gets the same text as the MRP validity but is not struck through
       // below.
       packageViewHolder.offerValidityText.setText(" For "+packageItem.getStrPackageValidity()+" month");

       packageViewHolder.mrpText.setPaintFlags(packageViewHolder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
       // These two lines take mrpText's flags, which already include strike-through after the line
       // above, rather than each view's own flags.
       packageViewHolder.mrpRupeesText.setPaintFlags(packageViewHolder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
       packageViewHolder.mrpValidityText.setPaintFlags(packageViewHolder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

       ArrayList<String> featureList = packageItem.getArrayListFeature();
       Log.d(logTag,"alex the adapter feature size "+featureList.size());
       ApiHelper.logList(featureList, new StringBuilder("alex the adapter feature size name "), logTag);
       Log.d(logTag,"alex the adapter feature strPackageText "+packageItem.getStrPackageFeature());
       // The row shows the single feature string from getStrPackageFeature; featureList is used
       // only for logging.
       packageViewHolder.featureText.setText(packageItem.getStrPackageFeature());
       Log.d(logTag,"alex the adapter package name "+packageItem.getStrPackageName());

       // A new listener is made on each bind, so it captures the package at the current position.
       packageViewHolder.subscribeButton.setOnClickListener(new PackagePurchaseClickListener(this,packageItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ApiHelper.inflate(parent, R.layout.package_details_item_row, parent, false);
        return new PackageViewHolder(view);
    }

    /**
     * Finds the row's views once; the subscribe control is looked up and used as a TextView.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText,mrpText,offerText,mrpRupeesText,mrpValidityText,offerValidityText,subscribeButton;
        public TextView featureText;

        public PackageViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textViewPackageName);
            mrpRupeesText = (TextView) itemView.findViewById(R.id.textViewRupeesMrpPrice);
            mrpValidityText = (TextView) itemView.findViewById(R.id.textViewMrpPriceValidity);
            offerValidityText = (TextView) itemView.findViewById(R.id.textViewOfferPriceValidity);
            mrpText = (TextView) itemView.findViewById(R.id.textViewMrpPrice);
            offerText = (TextView) itemView.findViewById(R.id.textViewOfferPrice);

            featureText = (TextView) itemView.findViewById(R.id.textViewFeatureItem);
            subscribeButton = (TextView) itemView.findViewById(R.id.textViewSubscribeNow);
        }

    }
}
