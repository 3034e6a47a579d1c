/*
 * Shows a checkable list of questions and keeps the running selection in the adapter's public
 * count and lists, which QuestionCheckListener also changes when the user taps a box. On bind, a
 * question whose ID matches one of the item's three already-chosen IDs is checked automatically,
 * counted once, and announced through a local "invitation_list_broadcast" intent with status "0".
 * Preselection stops once three questions have been counted. The checkbox state shown always comes
 * from selectedIds, and the listener is attached only after that state is set.
 */
package app.interest;

import common.util.ApiHelper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import java.util.ArrayList;
import java.util.List;

import app.model.QuestionItem;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/*
* This class is a "RecyclerView" Adapter class
* This class is used to display list of the questions
* */
public class BeginningQuestionAdapter extends RecyclerView.Adapter {
    /**
     * Number of checked questions; it moves together with selectedIds, and QuestionCheckListener
     * refuses a new check once it reaches 3.
     */
    public int selectedCount = 0;
    /**
     * selectedIds and selectedNames are parallel lists of the chosen questions' IDs and names,
     * filled in the same order.
     */
    public ArrayList selectedIds = new ArrayList<>();
    public ArrayList selectedNames = new ArrayList<>();
    /**
     * Becomes true after the third preselected question is counted, which skips the preselect
     * block on later binds.
     */
    public boolean limitReached = false;
    public String tag = "BeginningQuestionAdapter";
    // class variable
    public List<QuestionItem> questions;
    public Context context;

    // constructor
    public BeginningQuestionAdapter(List<QuestionItem> listQuestions,
                                    Context context1) {
        this.questions = listQuestions;
        this.context = context1;
    }

    // get the item count
    @Override
    public int getItemCount() {
        return this.questions.size();
    }

    // bind the item to the view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final QuestionViewHolder holder = (QuestionViewHolder) holder1;

        final QuestionItem questionModel = this.questions.get(position);

        holder.questionView.setText(questionModel.getStrQuestionName());

        // Detach the old listener first: this holder may be recycled, and the setChecked calls
        // below would otherwise fire the previous row's QuestionCheckListener and change the
        // counts and broadcasts for the wrong question.
        holder.checkBox.setOnCheckedChangeListener(null);

        Log.d(tag, "robin the adapter questionModel.getStrAlreadyQuestionID1() is " + questionModel.getStrAlreadyQuestionID1());
        Log.d(tag, "robin the adapter questionModel.getStrAlreadyQuestionID2() is " + questionModel.getStrAlreadyQuestionID2());
        Log.d(tag, "robin the adapter questionModel.getStrAlreadyQuestionID3() is " + questionModel.getStrAlreadyQuestionID3());
        Log.d(tag, "robin the adapter questionModel.getStrQuestionID is " + questionModel.getStrQuestionID());

        // preselect the questions that were already chosen, up to three
        if (!limitReached) {
            // A question is preselected when its ID equals any of the three already-chosen IDs;
            // equals is called on those IDs, so they must not be null.
            if (!questionModel.getStrAlreadyQuestionID1().equals(questionModel.getStrQuestionID()) && !questionModel.getStrAlreadyQuestionID2().equals(questionModel.getStrQuestionID()) && !questionModel.getStrAlreadyQuestionID3().equals(questionModel.getStrQuestionID())) {
                holder.checkBox.setChecked(false);
            } else {
                Log.d(tag, "robin the adapter questionModel.getStrAlreadyQuestionID1() is " + questionModel.getStrAlreadyQuestionID1());
                Log.d(tag, "robin the adapter questionModel.getStrAlreadyQuestionID2() is " + questionModel.getStrAlreadyQuestionID2());
                Log.d(tag, "robin the adapter questionModel.getStrAlreadyQuestionID3() is " + questionModel.getStrAlreadyQuestionID3());
                String id = questionModel.getStrQuestionID();
                String name = questionModel.getStrQuestionName();

                // The contains check keeps rebinding from double counting: scrolling a preselected
                // row away and back leaves selectedCount unchanged, though the broadcast below is
                // sent again.
                if (!selectedIds.contains(id)) {
                    selectedNames.add(name);
                    selectedIds.add(id);
                    selectedCount++;
                }

                holder.checkBox.setChecked(true);
                Intent intent = new Intent("invitation_list_broadcast");
                intent.putExtra("question_id", questionModel.getStrQuestionID());
                intent.putExtra("question_name", questionModel.getStrQuestionName());
                intent.putExtra("question_status", "0");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // Example: preselected IDs A, B and C bound in turn raise the count to 1, 2, 3,
                // and at 3 the flag stops further preselection.
                if (selectedCount == 3) {
                    limitReached = true;
                }
            }
        }
        // The shown state is taken from selectedIds alone, so a recycled view reflects the current
        // selection, including choices made through the listener.
        if (selectedIds.contains(questionModel.getStrQuestionID())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnCheckedChangeListener(new QuestionCheckListener(this, questionModel, holder));
    }

    // class for the view holder
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        // class variable
        public TextView questionView;

        public QuestionViewHolder(View view) {
            super(view);
            questionView = (TextView) view
                    .findViewById(R.id.textViewQuestion);
            LinearLayout linearLayout = (LinearLayout) view
                    .findViewById(R.id.linearLayoutQuestion);
            checkBox = (CheckBox) view.findViewById(R.id.checkboxInterest);
        }


    }

    // return the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View v;
        QuestionViewHolder viewHolder;
        v = ApiHelper.inflate(parent, R.layout.beginning_question_item_row, parent, false);
        viewHolder = new QuestionViewHolder(v);
        return viewHolder;
    }
}
