/*
 * Lists tags by name with suffix in one of two modes fixed at construction. Compact rows get a
 * transparent background, the light font and a hidden bottom line; full rows show the line and
 * highlight the row at selectedPosition with the selected background and italic font. setItems
 * replaces the contents and clears the selection, setSelectedPosition moves the highlight, and
 * both redraw the list.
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

import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionInfoAdapter extends BaseAdapter {
	/**
	 * -1 highlights no row, since no position equals it.
	 */
	int selectedPosition = -1;
	boolean compact = false;
	
	Context context;
	LayoutInflater inflater;
	Typeface regularFont;
	Typeface italicFont;
	
	List<Tag2> items;
	
	public CollectionInfoAdapter(Context context, boolean compact) {
		items = new ArrayList<Tag2>();
		
		this.context = context;
		this.compact = compact;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// regularFont is loaded from the light face file.
		regularFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoLight.ttf");
		italicFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
	}
	
	public void setItems(List<Tag2> items) {
		this.items.clear();
		// The selection is cleared because the old index could point at a different tag in the new
		// list.
		selectedPosition = -1;		
	    this.items.addAll(items);
	    this.notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {
		// No bounds check; a value outside 0 to getCount() - 1 simply highlights nothing.
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Tag2 getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder = null;
		View rowView;
		
		if(convertView == null) {
			holder = new CollectionViewHolder();
			rowView = inflater.inflate(R.layout.item_collection_info_list, null);
			
			holder.textView = (TextView) rowView.findViewById(R.id.collectionText);
			holder.bottomLine = (View) rowView.findViewById(R.id.collectionBottomLine);
			
			rowView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
			rowView=convertView;
		}                    
		
		Tag2 entry = items.get(position);
		
		String name = entry.getNameWithSuffix();
		holder.textView.setText(name);
		
		if(compact) {
			holder.textView.setBackgroundColor(Color.TRANSPARENT);
			holder.textView.setTypeface(regularFont);
			
			// INVISIBLE keeps the line's space in the layout, unlike GONE, so compact rows keep
			// the same height.
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			// In full mode every bind sets background and font, so a recycled row never keeps an
			// old highlight.
			int resId = selectedPosition == position ? R.color.course_book_collection_list_item_selected_bg 
					   													: R.color.course_book_collection_list_item_unselected_bg;
			holder.textView.setBackgroundResource(resId);
			
			holder.textView.setTypeface(selectedPosition == position ? italicFont : regularFont);
			
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
				
		return rowView;
	}
	
	class CollectionViewHolder {
		TextView textView;	
		View bottomLine;
	}
}
