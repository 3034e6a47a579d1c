package app.interest;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.ImageItem;

import com.lorneto.R;
import androidx.appcompat.app.AlertDialog;


/**
 * Upload confirmation listener in Image adapter
 */
public class PhotoUploadConfirmListener
        implements View.OnClickListener
{
    public final OtherImageAdapter2 owner;
    public final ImageItem image;

    //constructor
    public PhotoUploadConfirmListener(OtherImageAdapter2 adapter, ImageItem item)
    {
        owner = adapter;
        image = item;
    }

    @Override
    public void onClick(View v)
    {
        // The URL is taken at click time and handed to the yes listener.
        String imageUrl = image.getStrImageUrl();

        //build the dialog asking user to upload the clicked image
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        // Reuses the delete-account dialog layout. The title is replaced and the subtitle cleared,
        // so none of that layout's text shows.
        final View deleteContent = LayoutInflater.from(owner.context).inflate(R.layout.dialog_delete_account, null);
        Button noButton = (Button) deleteContent.findViewById(R.id.btnNo);
        Button yesButton = (Button) deleteContent.findViewById(R.id.btnYes);
        TextView titleTextview = (TextView) deleteContent.findViewById(R.id.textViewTitle);
        TextView subTitleTextview = (TextView) deleteContent.findViewById(R.id.textViewSubTitle);
        titleTextview.setText("Are you sure you want to upload this Photo ?");
        subTitleTextview.setText("");
        //use the inflated layout as the dialog view
        builder.setView(deleteContent);

        //show the dialog
        AlertDialog dialog = builder.create();
        // The window exists once the dialog is built, so the animation and background are set
        // before show().
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;//set the dialog animation
        // Transparent so only the inflated layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Every click builds a new dialog, and the yes and no listeners get that dialog to
        // dismiss.
        yesButton.setOnClickListener(new DialogDismissClickListener2(owner, dialog, imageUrl));//onclick listener for yes button

        noButton.setOnClickListener(new DismissClickListener(owner, dialog));//onclick for no button
    }
}
