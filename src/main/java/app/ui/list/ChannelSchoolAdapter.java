/*
 * Shows schools in a RecyclerView, one row each with a checkbox, name and address, and keeps at
 * most one row selected. onBindViewHolder gives each row's checkbox a SingleChoiceCheckListener
 * for that position. When a box becomes checked, the listener writes the position into
 * selectedPosition and refreshes the list, so every row redraws its check state from that single
 * field. getSelectedSchool reads the same field back.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.standard.activity.sdk.R;

import java.util.List;

public class ChannelSchoolAdapter extends RecyclerView.Adapter<ChannelSchoolAdapter.SchoolViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<ChannelSchoolResponse> schools;
    /**
     * -1 means no school is chosen. Package access lets SingleChoiceCheckListener write it.
     */
    int selectedPosition = -1;

    public ChannelSchoolAdapter(Context c, List<ChannelSchoolResponse> list) {
        this.context = c;
        this.schools = list;
        inflater = LayoutInflater.from(c);
    }

    public ChannelSchoolResponse getSelectedSchool() {
        // Returns null for -1, and also when the list has shrunk below the stored position, e.g. a
        // selectedPosition of 5 with 3 schools.
        if (selectedPosition >= 0 && selectedPosition < schools.size()) {
            return schools.get(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        ChannelSchoolResponse school = schools.get(position);
        holder.checkBox.setCheckBoxText("");
        holder.schoolName.setText(school.getSchoolName());
        holder.address.setText(school.getAddress());
        // Detaching the old listener first means any change callback raised by the setChecked
        // below finds no listener. Without it, a recycled row's earlier position could be written
        // into selectedPosition.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only the row at selectedPosition is checked and all others are unchecked, which is how a
        // new choice clears the previous one after notifyDataSetChanged.
        holder.checkBox.setChecked(position == selectedPosition);
        holder.checkBox.setOnCheckedChangeListener(new SingleChoiceCheckListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolViewHolder(inflater.inflate(R.layout.item_channel_school_list, parent, false));
    }

    class SchoolViewHolder extends RecyclerView.ViewHolder {
        EQLCheckBoxView checkBox;
        TextView schoolName;
        TextView address;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            checkBox = (EQLCheckBoxView) itemView.findViewById(R.id.schoolItem);
            schoolName = (TextView) itemView.findViewById(R.id.schoolNameText);
            address = (TextView) itemView.findViewById(R.id.addressText);
        }
    }
}
