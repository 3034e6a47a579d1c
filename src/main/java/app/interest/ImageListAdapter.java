/*
 * Shows a list of ImageItem entries as image rows. Each bind loads the item's URL with Picasso, or
 * sets a no-image drawable when the URL is empty. The list is held by reference, not copied.
 */
package app.interest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;

import com.lorneto.R;

import java.util.List;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Image list adapter
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    //log tag
    public String logTag = "OtherImageAdapter";
    public List<ImageItem> imageItems;
    public Context context;

    //inner class of view holder
    public class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;

        public ImageViewHolder(View view)
        {
            super(view);

            //reference the other image view
            imageView = (ImageView) view.findViewById(R.id.imageViewOtherImage);
        }
    }

    //constructor
    public ImageListAdapter(Context context, List<ImageItem> imageItemList)
    {
        this.imageItems = imageItemList;
        this.context = context;
    }

    //view holder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false; RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_image_list_row, parent, false);//inflate the other image list row layout
        return new ImageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        //get the image item at this position
        ImageItem item = imageItems.get(position);

        Log.d(logTag, "morgan the other adapter image url we have is " + item.getStrImageUrl());
        // The empty-URL branch must set a drawable, because a recycled holder would otherwise keep
        // showing the previous row's image.
        if(!item.getStrImageUrl().equals(""))
        {
            //load the image url into the image view
            RequestCreator request = Picasso.with(((ImageViewHolder) holder).imageView.getContext()).load(item.getStrImageUrl());
            // fit() scales the image to the ImageView's measured size, so the load waits until the
            // view has been laid out.
            request.fit();
            request.into(((ImageViewHolder) holder).imageView, null);
        }
        else
        {
            ((ImageViewHolder) holder).imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_no_image_found));
        }
    }

    @Override
    public int getItemCount()
    {
        // The row count follows the list passed in, so the adapter must be notified after that
        // list changes.
        return imageItems.size();
    }
}
