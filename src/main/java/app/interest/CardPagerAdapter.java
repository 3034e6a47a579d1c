/*
 * Supplies up to three question-card pages to a pager. The constructor stores the question items
 * and three answer texts, ids and extras, and it adds one placeholder fragment per item, up to
 * three, to cardFragments. The size of that list is the page count. getItem builds each real page
 * through QuestionCardFragment.newInstance from the item at that position, all nine shared strings
 * and the position as a string tag. instantiateItem then puts the fragment the pager really uses
 * into the matching slot, which is where getCardView reads it.
 */
package app.interest;

import android.util.Log;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.login.QuestionCardFragment;
import app.model.QuestionItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter {
    public String logTag = "CardFragmentPagerAdapter";
    /**
     * One fragment per page. Its size is the page count, and instantiateItem overwrites each slot
     * with the fragment the pager actually uses.
     */
    public List<QuestionCardFragment> cardFragments = new ArrayList<>();
    public float scale;
    /**
     * getItem indexes this list by page position, so it must hold an entry for every page. The
     * constructor sizes the pages from the same list.
     */
    public List<QuestionItem> cardModels;
    public String answerOne;
    public String answerTwo;
    public String answerThree;
    public String answerIdOne;
    public String answerIdTwo;
    public String answerIdThree;
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    /**
     * Parameters come in the order answers, extras, ids, while getItem passes the fields to
     * newInstance as answers, extras, ids too. elements must be non-null because size() is called
     * on it.
     */
    public CardPagerAdapter(FragmentManager fm, float scale, List<QuestionItem> elements, String strAnswer1, String strAnswer2, String strAnswer3, String strExtra1, String strExtra2, String strExtra3, String strAnswerID1, String strAnswerID2, String strAnswerID3) {
        super(fm);
        this.scale = scale;
        cardModels = elements;
        this.answerOne = strAnswer1;
        this.answerTwo = strAnswer2;
        this.answerThree = strAnswer3;
        this.answerIdOne = strAnswerID1;
        this.answerIdTwo = strAnswerID2;
        this.answerIdThree = strAnswerID3;
        this.extraOne = strExtra1;
        this.extraTwo = strExtra2;
        this.extraThree = strExtra3;
        Log.d(logTag, "alex the card fragment a " + elements.size());
        Log.d(logTag, "alex the card fragment strAnswer1 a " + strAnswer1);
        Log.d(logTag, "alex the card fragment strAnswer2 a " + strAnswer2);
        Log.d(logTag, "alex the card fragment strAnswer3 a " + strAnswer3);
        Log.d(logTag, "alex the card fragment strAnswerID1 a " + strAnswerID1);
        Log.d(logTag, "alex the card fragment strAnswerID2 a " + strAnswerID2);
        Log.d(logTag, "alex the card fragment strAnswerID3 a " + strAnswerID3);
        // Only indices 0 to 2 add a placeholder fragment, so 5 elements still give 3 pages. The
        // placeholders size cardFragments so that set in instantiateItem(container, position) finds a slot.
        for (int i = 0; i < elements.size(); i++) {
            if (i == 0) {
                QuestionCardFragment f = new QuestionCardFragment();
                QuestionItem CardItem = elements.get(i);
                cardFragments.add(f);
            } else if (i == 1) {
                QuestionCardFragment f = new QuestionCardFragment();
                QuestionItem CardItem = elements.get(i);
                cardFragments.add(f);
            } else if (i == 2) {
                QuestionCardFragment f = new QuestionCardFragment();
                QuestionItem CardItem = elements.get(i);
                cardFragments.add(f);
            }
        }
    }
    /**
     * This is never more than 3, because the constructor adds at most three placeholders; 2 items
     * give 2 pages.
     */
    @Override
    public int getCount() {
        return cardFragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 get the tags "0" and "1". Every other position gets "2", and with at
        // most three pages that can only be position 2.
        if (position == 0) {
            return QuestionCardFragment.newInstance(position,  cardModels.get(position), answerOne, answerTwo, answerThree, extraOne, extraTwo, extraThree, answerIdOne, answerIdTwo, answerIdThree, "0");
        }
        else if (position == 1) {
            return QuestionCardFragment.newInstance(position, cardModels.get(position), answerOne, answerTwo, answerThree, extraOne, extraTwo, extraThree, answerIdOne, answerIdTwo, answerIdThree, "1");
        }
        else {
            return QuestionCardFragment.newInstance(position,  cardModels.get(position), answerOne, answerTwo, answerThree, extraOne, extraTwo, extraThree, answerIdOne, answerIdTwo, answerIdThree,"2");
        }
    }
    public CardView getCardView(int position) {
        // Until instantiateItem(container, position) replaces it, this returns the cardView of the placeholder
        // fragment.
        return cardFragments.get(position).cardView;
    }
    /**
     * super either returns the fragment the FragmentManager already holds for this position or
     * calls getItem for a new one. The cast holds because getItem only returns
     * QuestionCardFragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        cardFragments.set(position, (QuestionCardFragment) fragment);
        return fragment;
    }
}
