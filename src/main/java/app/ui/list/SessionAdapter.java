/*
 * Backs a ListView of Session2 entries, each row showing the session id, the title and an optional
 * description. Row views are recycled through convertView, and a SessionRowHolder kept in the
 * view's tag means the views are looked up only once per row. setData replaces the data,
 * addSessions appends to it and clear empties it, and each of these refreshes the list.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<Session2> sessions = new ArrayList<Session2>();
    ImageLoader imageLoader;

    public SessionAdapter(Context context, ImageLoader imageLoader) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;
    }

    public void clear() {
        sessions.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown sessions with a copy of the given list.
     */
    public void setData(List<Session2> sessions) {
        this.sessions.clear();
        // Clearing first and then appending through addSessions gives a single refresh
        // notification.
        addSessions(sessions);
    }

    public void addSessions(List<Session2> sessions) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not shown.
        this.sessions.addAll(sessions);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is its index in the session list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SessionRowHolder holder;
        View vi = convertView;
        // A new row view is inflated and its text views are cached in the tag; a recycled view
        // reuses the holder stored there.
        if (vi == null) {
            holder = new SessionRowHolder();
            vi = inflater.inflate(R.layout.item_list_session, null);
            holder.sessionId = (TextView) vi.findViewById(R.id.mTVSessionId);
            holder.title = (TextView) vi.findViewById(R.id.mTVSessionTitle);
            holder.description = (TextView) vi.findViewById(R.id.mTVSessionDesc);
            vi.setTag(holder);
        } else {
            holder = (SessionRowHolder) vi.getTag();
        }
        // getId2 must not return null, because toString is called on it.
        holder.sessionId.setText(this.sessions.get(i).getId2().toString());
        holder.title.setText(this.sessions.get(i).getTitle());

        // getDescription must not return null, because isEmpty is called on it.
        String desc = this.sessions.get(i).getDescription();
        // An empty description clears and hides the text, so a reused row shows no earlier
        // description.
        if (!desc.isEmpty()) {
            holder.description.setText(desc);
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setText("");
            holder.description.setVisibility(View.GONE);
        }

        return vi;
    }
}
