/*
 * Runnable that builds a StringFilterAdapter over the owner's pgDegreeList, sets it on the owner's
 * pgDegreeAutoComplete and notifies it, so the dropdown shows the list as it stands when run.
 */
package app.interest;

public class AutoCompleteSetupTask implements Runnable
{
    public final ChatHostFragment owner;

    public AutoCompleteSetupTask(ChatHostFragment owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        this.owner.pgDegreeAdapter = new StringFilterAdapter(this.owner.context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, this.owner.pgDegreeList);
        this.owner.pgDegreeAutoComplete.setAdapter(this.owner.pgDegreeAdapter);
        this.owner.pgDegreeAdapter.notifyDataSetChanged();
    }
}
