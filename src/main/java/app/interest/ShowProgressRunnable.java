package app.interest;

import android.view.View;

/**
 * Show progress runnable in chat host fragment
 */
public class ShowProgressRunnable implements Runnable
{
    public final ChatHostFragment owner;

    //constructor
    public ShowProgressRunnable(ChatHostFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        //show the no data layout
        owner.educationNoDataLayout.setVisibility(View.VISIBLE);

        //hide the card layout
        owner.educationCardLayout.setVisibility(View.GONE);
    }
}
