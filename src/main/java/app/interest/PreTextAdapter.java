/*
 * Shows a list of PreText items, one TextView row each, with the text taken from getPreText. Rows
 * are inflated using the parent's context.
 */
package app.interest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import java.util.List;

import app.model.PreText;

public class PreTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Held by reference; getItemCount calls size on it directly, so it must not be null.
     */
    public List<PreText> preTexts;
    public String TAG="OtherImageAdapter";

    public PreTextAdapter(Context context, List<PreText> preTexts)
    {
        this.preTexts=preTexts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pretext_layout_item,parent,false);
        return  new PreTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {


        // The cast holds because onCreateViewHolder builds only PreTextViewHolder instances.
        PreTextViewHolder viewHolder = (PreTextViewHolder)holder;
        final PreText preText=preTexts.get(position);


        viewHolder.textView.setText(preText.getPreText());
        Log.d(TAG, "devon the pretext we have is "+preText.getPreText());


    }

    @Override
    public int getItemCount()
    {
        return preTexts.size();
    }



    public class PreTextViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;

        public PreTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textViewPreText);

        }
    }
}
