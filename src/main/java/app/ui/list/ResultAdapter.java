/*
 * Displays a read-only RecyclerView list of ResultItem entries. Each row shows a "correct/total"
 * score in bold beside an italic title. addItems appends to the list and refreshes it, and rows
 * have no click handling.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
    private LayoutInflater inflater = null;
    private Context context = null;
    private List<ResultItem> items = new ArrayList<>();
    Typeface italicFont;
    Typeface boldFont;

    public ResultAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        italicFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
        boldFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoBold.ttf");
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        ResultItem item = items.get(position);
        // With correct 7 and total 10 the score reads "7/10". No ratio is computed, so a total of
        // 0 simply shows as "7/0".
        holder.score.setText(String.valueOf(item.correct) + "/" + String.valueOf(item.total));
        holder.title.setText(item.title);
        holder.score.setTypeface(boldFont);
        holder.title.setTypeface(italicFont);
    }

    /**
     * Appends to the current items rather than replacing them.
     */
    public void addItems(List<ResultItem> newItems) {
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever a row moves.
        return position;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultHolder(inflater.inflate(R.layout.item_list_session_content_result_v3, null));
    }

    class ResultHolder extends RecyclerView.ViewHolder {
        public TextView score;
        public TextView title;

        public ResultHolder(@NonNull View itemView) {
            super(itemView);
            score = (TextView) itemView.findViewById(R.id.resultText1);
            title = (TextView) itemView.findViewById(R.id.resultText2);
        }
    }

    /**
     * Plain mutable holder for one result row. The caller fills all three fields before passing
     * the list to addItems.
     */
    public static class ResultItem {
        public int correct;
        public int total;
        public String title;
    }

}
