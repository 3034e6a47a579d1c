/*
 * Reacts to one question row's checkbox and keeps the owning BeginningQuestionAdapter's count and
 * lists in step. A check is accepted only while fewer than three questions are selected: it adds
 * the name and ID, raises the count and broadcasts status "0"; at the limit the box is unchecked
 * again and a warning is shown. An uncheck removes the entries, lowers the count and broadcasts
 * status "1".
 */
package app.interest;

import android.content.Intent;
import android.widget.CompoundButton;

import app.media.AppUtils;
import app.model.QuestionItem;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class QuestionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BeginningQuestionAdapter adapter;
    public final QuestionItem question;

    public QuestionCheckListener(BeginningQuestionAdapter adapter, QuestionItem question, BeginningQuestionAdapter.QuestionViewHolder holder) {
        this.adapter = adapter;
        this.question = question;
        this.holder = holder;
    }

    /**
     * The row's holder supplies the checkbox to reset and the view to anchor the warning on.
     */
    public final BeginningQuestionAdapter.QuestionViewHolder holder;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String id = this.question.getStrQuestionID();
        String name = this.question.getStrQuestionName();
        Intent intent;
        if (isChecked) {
            // Example: with three questions already selected, a fourth check is reverted and
            // nothing is added.
            if (this.adapter.selectedCount >= 3) {
                this.holder.checkBox.setChecked(false);
                AppUtils.showWarningSnack("Only 3 quotes can be selected", this.holder.checkBox);
            } else {
                this.adapter.selectedNames.add(name);
                this.adapter.selectedIds.add(id);
                ++this.adapter.selectedCount;
                intent = new Intent("invitation_list_broadcast");
                intent.putExtra("question_id", this.question.getStrQuestionID());
                intent.putExtra("question_name", this.question.getStrQuestionName());
                intent.putExtra("question_status", "0");
                LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(intent);
            }
        } else {
            // remove deletes the first equal entry from each list, keeping the two lists parallel.
            this.adapter.selectedNames.remove(name);
            this.adapter.selectedIds.remove(id);
            --this.adapter.selectedCount;
            intent = new Intent("invitation_list_broadcast");
            intent.putExtra("question_id", this.question.getStrQuestionID());
            intent.putExtra("question_name", this.question.getStrQuestionName());
            intent.putExtra("question_status", "1");
            LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(intent);
        }

    }
}
