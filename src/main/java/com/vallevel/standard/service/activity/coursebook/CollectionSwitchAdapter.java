/*
 * Shows tags by full name with at most one selected row. In plain mode every row looks the same
 * whatever the selection: transparent background, light typeface and a hidden bottom line.
 * Otherwise the selected row gets the selected colour and the italic typeface. A row is selected
 * by index or by id through selectByCode, and setItems clears the selection.
 */
package com.vallevel.standard.service.activity.coursebook;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.standard.service.database.contract.Tag2;
import com.vallevel.standard.service.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionSwitchAdapter extends BaseAdapter {
    int selectedPosition = -1;
    boolean plainMode = false;
    Typeface italicTypeface;
    Typeface lightTypeface;
    List<Tag2> items = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public CollectionSwitchAdapter(Context context, boolean simpleMode) {
        this.context = context;
        this.plainMode = simpleMode;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lightTypeface = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/LatoLight.ttf");
        italicTypeface = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/LatoItalic.ttf");
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Compares ids case-insensitively and stops at the first match; when nothing matches, the
     * current selection is kept.
     */
    public void selectByCode(String code){
        for(int i = 0;i<items.size();i++){
            if(items.get(i).getId().equalsIgnoreCase(code)){
                this.setSelectedPosition(i);
                break;
            }
        }
    }

    public void setItems(List<Tag2> items) {
        this.items.clear();
        // No row is highlighted after new items arrive until the caller selects one.
        selectedPosition = -1;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Tag2 getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollectionInfoHolder viewHolder;
        final Tag2 collection;
        if (convertView == null) {
            viewHolder = new CollectionInfoHolder();
            convertView = inflater.inflate(
                    R.layout.item_collection_info_list, null);
            viewHolder.text = (TextView) convertView
                    .findViewById(R.id.collectionText);
            viewHolder.bottomLine = convertView
                    .findViewById(R.id.collectionBottomLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CollectionInfoHolder) convertView
                    .getTag();
        }

        collection = this.items.get(position);
        viewHolder.text.setText(collection.getFullName());
        // Every branch sets background, typeface and line visibility, so a recycled row never
        // keeps the previous row's look.
        if (plainMode) { // 简洁模式
            viewHolder.text.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.text.setTypeface(lightTypeface);
            // INVISIBLE, unlike GONE, keeps the line's space, so rows stay the same height in both
            // modes.
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.text
                    .setBackgroundResource(selectedPosition == position ? R.color.course_book_collection_list_item_selected_bg
                            : R.color.course_book_collection_list_item_unselected_bg);
            viewHolder.text.setTypeface(selectedPosition == position ? italicTypeface : lightTypeface);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class CollectionInfoHolder {
        TextView text;
        View bottomLine;
    }
}
