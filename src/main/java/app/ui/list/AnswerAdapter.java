/*
 * Shows a list of answers, each a string map read by key: "title", "index", "status" and
 * "recording". addAnswers appends maps and refreshes the list. getView reuses row views through an
 * AnswerViewHolder stored in the view's tag. Because rows are recycled, every bind first resets
 * each colour and visibility and then applies the answer's own state.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over a growing list of answer maps; nothing in this class removes entries once they are
 * added.
 */
public class AnswerAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<HashMap<String, String>> answers = new ArrayList<>();

    public AnswerAdapter(Context activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Appends to the existing answers rather than replacing them, then notifies so the list
     * redraws with the new count.
     */
    public void addAnswers(List<HashMap<String, String>> answers) {
        this.answers.addAll(answers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AnswerViewHolder holder;
        // A fresh row is inflated and its child views are looked up once; a recycled row gets its
        // holder back from the tag set here.
        if (convertView == null) {
            holder = new AnswerViewHolder();
            convertView = inflater.inflate(R.layout.item_list_course_answer, null);
            holder.text = (TextView) convertView.findViewById(R.id.answerText);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.answerStatus);
            holder.notApplicable = (TextView) convertView.findViewById(R.id.answerNA);
            holder.title = (TextView) convertView.findViewById(R.id.answerTitle);
            holder.recordingIcon = (ImageView) convertView.findViewById(R.id.answerRecoring);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        final HashMap<String, String> ans = answers.get(position);
        String status= ans.get("status");
        boolean isHideStatusIcon = true;
        // Default colour for every row, reapplied on each bind so a recycled answered row does not
        // keep its answered colour.
        holder.title.setTextColor(Color.parseColor("#D6D1B4"));
        holder.notApplicable.setTextColor(Color.parseColor("#D6D1B4"));
        holder.text.setTextColor(Color.parseColor("#D6D1B4"));
        // Only "true" or "false", compared case-insensitively, count as answered; "TRUE" shows the
        // right icon, while any other text such as "yes" leaves the icon hidden and the default
        // colours.
        if(status!=null){
        	 if(status.toLowerCase().equals("true")){
        		 holder.statusIcon.setImageResource(R.drawable.result_right_v2);
        		 isHideStatusIcon=false;
        	 }else if(status.toLowerCase().equals("false")){
        		 holder.statusIcon.setImageResource(R.drawable.result_error_v2);
        		 isHideStatusIcon=false;
        	 }
        	// Answered rows switch all three texts to the second colour.
        	if(!isHideStatusIcon){
	        	 holder.title.setTextColor(Color.parseColor("#68673B"));
	        	 holder.notApplicable.setTextColor(Color.parseColor("#68673B"));
	        	 holder.text.setTextColor(Color.parseColor("#68673B"));
        	}
        }
        
        // The recording icon appears only for a non-null, non-empty "recording" value; GONE frees
        // the icon's space.
        if(ans.get("recording")!=null && !"".equals(ans.get("recording"))){
        	holder.recordingIcon.setVisibility(View.VISIBLE);
        }else{
        	holder.recordingIcon.setVisibility(View.GONE);
        }
        
        holder.title.setText(ans.get("title"));
        // INVISIBLE rather than GONE keeps the status icon's space, so titles stay aligned whether
        // or not a row is answered.
        holder.statusIcon.setVisibility(isHideStatusIcon?View.INVISIBLE:View.VISIBLE );
        // The not-applicable label is hidden on every row, whatever the answer holds.
        holder.notApplicable.setVisibility(View.GONE);
        holder.text.setText(ans.get("index"));

        return convertView;
    }

}
