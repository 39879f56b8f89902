/*
 * Shows a RecyclerView list of Question3 items, each row a bold numbered label beside an italic
 * title. Taps on a row go to an optional IndexedConsumer. addItems only appends a batch and then
 * refreshes the whole list; items are never removed. Both fonts are loaded once from assets in the
 * constructor and reapplied on every bind.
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

import com.vallevel.domain.IndexedConsumer;
import com.vallevel.domain.Question3;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class NotAnsweredAdapter extends RecyclerView.Adapter<NotAnsweredAdapter.NotAnsweredHolder> {
    /**
     * Set through setListener; null means row taps are ignored. The field is read at tap time, so
     * a listener set after binding still receives taps on rows already shown.
     */
    IndexedConsumer<Question3> listener;

    private LayoutInflater inflater = null;
    private Context context = null;
    private List<Question3> items = new ArrayList<>();
    Typeface italicFont;
    Typeface boldFont;

    public NotAnsweredAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        italicFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
        boldFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoBold.ttf");
    }

    @Override
    public void onBindViewHolder(@NonNull NotAnsweredHolder holder, int position) {
        // Position must be within items, which holds whatever addItems has appended so far.
        Question3 item = items.get(position);
        // The label gets a trailing period, so a label of "3" shows as "3.".
        holder.number.setText(item.getLabel() + ".");
        holder.text.setText(item.getTitle());
        holder.number.setTypeface(boldFont);
        holder.text.setTypeface(italicFont);
        // Each bind attaches a new listener, replacing the one left by the item the recycled view
        // showed before.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured when the row was bound, together with that
                    // row's item.
                    listener.accept(position, item);
                }
            }
        });
    }

    public void setListener(IndexedConsumer<Question3> listener) {
        this.listener = listener;
    }

    /**
     * Appends after the existing items; passing the same list twice shows its items twice.
     */
    public void addItems(List<Question3> newItems) {
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it moves with the row and does not identify a
        // question.
        return position;
    }

    @NonNull
    @Override
    public NotAnsweredHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new NotAnsweredHolder(inflater.inflate(R.layout.item_list_session_content_not_answered_v3, parent, false));
    }

    /**
     * Looks up the row's views once, so each bind only sets text, typefaces and the click
     * listener.
     */
    class NotAnsweredHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView text;
        public View background;

        public NotAnsweredHolder(@NonNull View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.resultText1);
            text = (TextView) itemView.findViewById(R.id.resultText2);
            background = itemView.findViewById(R.id.resultBg);
        }
    }

}
