/*
 * Shows a numbered list of certificate sessions, each row a 1-based index and the session title,
 * both greyed out when the session reports it cannot be clicked. Sessions accumulate through
 * addSessions until clearSessions empties them, and each of these calls refreshes the list.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.CertificateSession;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CertificateSessionAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	Typeface font;
	
	List<CertificateSession> sessions;
	
	public CertificateSessionAdapter(Context context) {
		sessions = new ArrayList<CertificateSession>();
		
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The font is applied only when a row is first inflated, since recycled rows keep it.
		font = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
	}
	
	public void clearSessions() {
		this.sessions.clear();
		this.notifyDataSetChanged();
	}

	public void addSessions(List<CertificateSession> sessions) {
		 // Appends without removing duplicates, so adding the same list twice shows its sessions
		 // twice.
		 this.sessions.addAll(sessions);
		 this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public CertificateSession getItem(int position) {
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SessionViewHolder holder = null;
		View rowView;
		
		if(convertView == null) {
			holder = new SessionViewHolder();
			rowView = inflater.inflate(R.layout.item_certificate_session_list, null);
			
			holder.titleView = (TextView) rowView.findViewById(R.id.mTitle);
			holder.titleView.setTypeface(font);
			
			holder.indexView = (TextView) rowView.findViewById(R.id.mIndex);
			holder.indexView.setTypeface(font);
			
			rowView.setTag(holder);
		} else {
			holder = (SessionViewHolder) convertView.getTag();
			rowView=convertView;
		}                    
		
		CertificateSession entry = sessions.get(position);
		
		String title = entry.getSessionTitle();
		// The index comes from the list position, so position 0 shows "1.".
		String indexText = String.valueOf(position + 1) + ".";
		holder.indexView.setText(indexText);
		holder.titleView.setText(title);
		
		// Both texts are recoloured on every bind because a recycled row may still carry the other
		// color.
		holder.indexView.setTextColor(Color.parseColor(entry.isCanClick() ? "#000000" : "#CCCCCC"));
		holder.titleView.setTextColor(Color.parseColor(entry.isCanClick() ? "#000000" : "#CCCCCC"));
		
		return rowView;
	}

	class SessionViewHolder {
		TextView indexView;
		TextView titleView;		
	}
}
