/*
 * Uses a GestureDetector to classify touches on RecyclerView rows. Recognised taps are handled in
 * onInterceptTouchEvent, and long presses reach the listener's onLongClick with the row's adapter
 * position. ItemClickListener declares nothing, so the listener given must be a
 * MainChatMessageActivity.SuggestionClickListener; both paths cast to it.
 */
package app.media;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.Activity.MainChatMessageActivity;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

    public GestureDetector gestureDetector;
    public ItemClickListener listener;

    public interface ItemClickListener{

    }

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {

        this.listener=listener;

        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Returning true makes gestureDetector.onTouchEvent report a completed tap, which
                // is what lets onInterceptTouchEvent act.
                return true;

            }



            @Override
            public void onLongPress(MotionEvent e) {

                View child=recyclerView.findChildViewUnder(e.getX(),e.getY());

                if(child!=null && RecyclerTouchListener.this.listener!=null){

                    ((MainChatMessageActivity.SuggestionClickListener) RecyclerTouchListener.this.listener).onLongClick(child,recyclerView.getChildAdapterPosition(child));

                }

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        View child=recyclerView.findChildViewUnder(e.getX(),e.getY());

        // Only an event the detector recognises as a tap over a row gets past this check; every
        // other event goes on to the RecyclerView untouched.
        if(child!=null && listener!=null && gestureDetector.onTouchEvent(e)){

            int position=recyclerView.getChildAdapterPosition(child);

            // A row that is being removed or is not yet bound has no adapter position; the tap is
            // still consumed, but nothing is copied.
            if(position==RecyclerView.NO_POSITION){
                return true;
            }

            // a tap copies the tapped suggestion into the message box
            MainChatMessageActivity.SuggestionClickListener clickListener = (MainChatMessageActivity.SuggestionClickListener) listener;

            // The position indexes suggestionList directly, so it must be within that list. An
            // empty suggestion is consumed without changing the message box.
            String suggestion = clickListener.activity.suggestionList.get(position);

            if(!suggestion.equals(""))
            {
                clickListener.activity.editTextMessage.setText(suggestion);
            }

            return true;

        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
