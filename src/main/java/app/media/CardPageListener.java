/*
 * Scales and raises ViewPager cards as the user swipes, using CardPagerAdapter to find each page's
 * CardView. The constructor registers this object with the pager. onPageScrolled interpolates
 * elevation between the current and next card, and scale as well while selected is true.
 * setSelectedState animates the current card into or out of the enlarged state.
 */
package app.media;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.interest.CardPagerAdapter;

public class CardPageListener implements ViewPager.PageTransformer, ViewPager.OnPageChangeListener {


    /**
     * The offset from the previous scroll callback, compared with the new one to tell the swipe
     * direction.
     */
    public float lastOffset;

    public ViewPager viewPager;

    public CardPagerAdapter adapter;

    public boolean selected;

    public CardPageListener(ViewPager viewPager, CardPagerAdapter adapter) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    /**
     * Only a change of state animates. true after false grows the current card to 1.1, false after
     * true returns it to 1, and repeating the same value just stores it.
     */
    public void setSelectedState(boolean b){
        if (selected && !b) {
            CardView currentCardView = adapter.getCardView(viewPager.getCurrentItem());
            if(currentCardView != null) {
                currentCardView.animate().scaleY(1);
                currentCardView.animate().scaleX(1);
            }
        }else if(!selected && b){
            CardView currentCardView = adapter.getCardView(viewPager.getCurrentItem());
            if(currentCardView != null) {
                currentCardView.animate().scaleY((float) 1.1);
                currentCardView.animate().scaleX((float) 1.1);
            }
        }
        selected = b;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = adapter.scale;
        float realOffset;
        boolean goingLeft = lastOffset > positionOffset;


        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // Swapping the pair and inverting the offset makes realOffset always measure progress
            // away from the current card, from 0 to 1.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > adapter.getCount() - 1
                || realCurrentPosition > adapter.getCount() - 1) {
            return;
        }

        CardView currentCard = adapter.getCardView(realCurrentPosition);
        // This might be null if a fragment is being used
        // and the views weren't created yet
        if (currentCard != null) {
            if(selected) {
                currentCard.setScaleX((float) (1 + (0.1 * (1 - realOffset))));
                currentCard.setScaleY((float) (1 + (0.1 * (1 - realOffset))));
            }
            // Elevation runs from eight times the base on the settled card down to the base. With
            // scale 2 and realOffset 0.25, the current card gets 2 + 14 × 0.75 = 12.5 and the next
            // card 2 + 14 × 0.25 = 5.5. When selected, their scales are 1.075 and 1.025.
            currentCard.setCardElevation((baseElevation + baseElevation * (8 - 1) * (1 - realOffset)));
        }


        CardView nextCard = adapter.getCardView(nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a fragment might not have been created yet
        if (nextCard != null) {

            if (selected) {
                nextCard.setScaleY((float) (1 + (0.1 * (realOffset))));
                nextCard.setScaleX((float) (1 + (0.1 * (realOffset))));
            }
            nextCard.setCardElevation((baseElevation + baseElevation * (8 - 1) * (realOffset)));
        }

        // Stored last, so the next callback compares against this offset.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int state) {

    }
}
