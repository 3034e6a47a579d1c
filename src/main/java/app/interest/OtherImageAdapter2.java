/*
 * Shows a list of image URLs, loading each into its row with Picasso or showing a no-image
 * drawable when the URL is empty, and gives every image a PhotoUploadConfirmListener bound to this
 * adapter and that row's item. The SingleStringCallback passed in is stored in a public field and
 * is not called by this class's own methods.
 */
package app.interest;

import common.util.ApiHelper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import java.util.List;

import app.callback.SingleStringCallback;
import app.model.ImageItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/*
* this class used to display the list of the images for the user
* */
public class OtherImageAdapter2 extends RecyclerView.Adapter {
    public String tag = "OtherImageAdapter";
    // class variable
    public List<ImageItem> images;
    public Context context;

    public SingleStringCallback listener;

    // constructor
    public OtherImageAdapter2(Context context1, List<ImageItem> listImages,
                              SingleStringCallback singleStringCallback1) {
        this.images = listImages;
        this.context = context1;
        this.listener = singleStringCallback1;
    }

    // get the item count
    @Override
    public int getItemCount() {
        return this.images.size();
    }

    // bind the item to the view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final OtherImageAdapter2.OtherImageViewHolder holder = (OtherImageAdapter2.OtherImageViewHolder) holder1;
        final ImageItem imageItem = this.images.get(position);

        Log.d(tag, "robin the other adapter image url we have is " + imageItem.getStrImageUrl());
        // The URL is compared with equals, so a null URL throws here; an empty one takes the
        // placeholder branch.
        if (!imageItem.getStrImageUrl().equals("")) {
            RequestCreator request = Picasso.with(holder.imageView.getContext()).load(imageItem.getStrImageUrl());
            // fit() scales the image to the ImageView's measured size, waiting for layout if
            // needed.
            request.fit();
            // A null callback means load success and failure are not reported.
            request.into(holder.imageView, null);
        } else {
            // Setting the drawable also replaces any image a recycled view still shows from an
            // earlier row.
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_no_image_found));
        }

        // A new listener is made on each bind so the click always refers to the item now in this
        // row.
        holder.imageView.setOnClickListener(new PhotoUploadConfirmListener(this, imageItem));
    }

    // class for the view holder
    public class OtherImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public OtherImageViewHolder(View view) {
            super(view);
            imageView = view
                    .findViewById(R.id.imageViewOtherImage);
        }
    }

    // return the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ApiHelper.inflate(parent, R.layout.other_image_list_row, parent, false);
        OtherImageViewHolder viewHolder = new OtherImageAdapter2.OtherImageViewHolder(v);
        return viewHolder;
    }
}
