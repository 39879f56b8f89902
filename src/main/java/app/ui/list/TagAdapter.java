/*
 * Shows id and name pairs as rows with an id text and a name text. Tags accumulate through addTags
 * until clearTags empties them, and each change notifies the list.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.IdNamePair;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {
	private LayoutInflater inflater=null;
    private List<IdNamePair> tags = new ArrayList<IdNamePair>();
    
    ImageLoader imageLoader;
    
	public TagAdapter(Context context, ImageLoader imageLoader) {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
	}
	
	public void clearTags() {
		tags.clear();
		notifyDataSetChanged();
	}

	public void addTags(List<IdNamePair> tags) {
		 // Appends without removing duplicates.
		 this.tags.addAll(tags);
		 notifyDataSetChanged();
	}
		 
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public IdNamePair getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder = null;
		View rowView;
		
		// Views are looked up once when the row is inflated and cached as its tag; recycled rows
		// reuse them.
		if(convertView==null) {
			holder = new TagViewHolder();
			rowView = inflater.inflate(R.layout.tag_list_item, null);
			holder.idView = (TextView) rowView.findViewById(R.id.mTVTagId);
			holder.nameView = (TextView) rowView.findViewById(R.id.mTVTagName);
			rowView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
			rowView=convertView;
		}                    
		// getId() must be non-null here or toString fails.
		holder.idView.setText(tags.get(position).getId().toString());
		holder.nameView.setText(tags.get(position).getName());		
		return rowView;
	}
}
