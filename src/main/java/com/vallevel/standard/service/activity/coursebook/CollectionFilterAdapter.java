/*
 * Backs a single-choice tag filter list whose position 0 is always a synthetic "all collections"
 * tag built in the constructor, followed by the caller's tags. Selection is one index, and
 * setItems resets it to 0. getSelectedItems turns the selection into a flat list of tags and their
 * children, then labels them through assignGroupLabels. getView marks the selected row with its
 * own background and the italic typeface.
 */
package com.vallevel.standard.service.activity.coursebook;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.contract.CourseBookSimpleResponse;
import com.vallevel.standard.service.database.contract.Tag2;
import com.vallevel.standard.service.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionFilterAdapter extends BaseAdapter {
    /**
     * Stays -1 until setItems or setSelectedPosition is called; getSelectedItem maps any negative
     * value to allItem.
     */
    int selectedPosition = -1;
    List<Tag2> items = new ArrayList<>();
    Typeface italicTypeface;
    Typeface lightTypeface;
    Context context;
    LayoutInflater inflater;
    /**
     * Placeholder tag that setItems always puts at index 0, so the caller's item i shows at
     * position i + 1.
     */
    Tag2 allItem;

    public CollectionFilterAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lightTypeface = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/LatoLight.ttf");
        italicTypeface = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/LatoItalic.ttf");
        // 虚拟的Tag, 表示所有分类
        allItem = new Tag2(CourseBookSimpleResponse.Id_All_Collection, context
                .getString(R.string.course_book_collection_tag_info_all_title),
                "CourseBook",
                context.getString(R.string.course_book_collection_tag_info_all));
        allItem.setDisplayName(Utils.getString(
                R.string.course_book_collection_tag_info_all_full_title,
                context));
    }

    /**
     * Groups tags that have a parent first by tag name, then by parent id. If one name occurs
     * under more than one parent, each of those tags gets its parent's name as suffix; otherwise
     * the suffix is empty. Example: "Grammar" under parents A and B gets suffixes "A" and "B",
     * while a lone "Vocab" under A gets "". Tags without a parent always get "".
     */
    private void assignGroupLabels(List<Tag2> items) {
        HashMap<String, HashMap<String, List<Tag2>>> map = new HashMap<>();
        for (Tag2 item: items) {
            Tag2 parent = item.getParentTag();
            if (parent != null) {
                String key = item.getName();
                // Reuses the existing inner map for this name or starts a new one; putting it back
                // is harmless when it already exists.
                HashMap<String, List<Tag2>> subMap = map.containsKey(key) ? map.get(key) : new HashMap<>();
                map.put(key, subMap);
                String subKey = parent.getId();
                List<Tag2> subMapResult = subMap.containsKey(subKey) ? subMap.get(subKey) : new ArrayList<>();
                subMap.put(subKey, subMapResult);
                subMapResult.add(item);
            } else {
                item.setSuffix("");
            }
        }
        for(String key : map.keySet()){
            HashMap<String, List<Tag2>> subMap = map.get(key);
            // True only when the same name was seen under two or more distinct parent ids.
            boolean diff = subMap.keySet().size() > 1;
            for(String subKey:subMap.keySet()) {
                List<Tag2> subMapResult =subMap.get(subKey);
                for(Tag2 item: subMapResult) {
                    item.setSuffix(diff ? item.getParentTag().getName() : "");
                }
            }
        }
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Both branches put the tag itself first; children are added only one level deep, not
     * recursively.
     */
    List<Tag2> expandItems(Tag2 tag) {
        List<Tag2> result = new ArrayList<>();
        List<Tag2> subItems = tag.getChildTags();
        if (subItems == null || subItems.size() == 0) {
            result.add(tag);
        } else {
            result.add(tag);
            result.addAll(subItems);
        }
        return result;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItems(List<Tag2> items) {
        this.items.clear();
        // Selection returns to 0, the "all" entry, because the old index may not fit the new list.
        selectedPosition = 0;
        this.items.add(this.allItem);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public Tag2 getSelectedItem() {
        if (items.size() <= 0) {
            return null;
        }
        // With items present, any negative selection falls back to the "all" tag instead of
        // indexing the list.
        return (selectedPosition >= 0) ? items.get(selectedPosition) : allItem;
    }

    public List<Tag2> getSelectedItems() {
        List<Tag2> tags = new ArrayList<>();
        if(items.size() <= 0) {
            return tags;
        }
        // A positive index means one real tag. Zero or negative means "all", so the loop starts at
        // 1 to skip the placeholder.
        if (selectedPosition > 0) {
            List<Tag2> expandItems = expandItems(items.get(selectedPosition));
            tags.addAll(expandItems);
        } else {
            for (int i = 1; i < items.size(); i++) {
                List<Tag2> expandItems = expandItems(items.get(i));
                tags.addAll(expandItems);
            }
        }
        // Suffixes are computed over this expanded list only, so a tag's label depends on which
        // other tags were selected with it.
        assignGroupLabels(tags);
        return tags;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FilterViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_collection_filter_info_list, null);
            viewHolder.text = (TextView) convertView
                    .findViewById(R.id.collectionText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterViewHolder) convertView
                    .getTag();
        }

        final Tag2 subCollection = items.get(position);
        // Shows getName, not the display name set on allItem.
        viewHolder.text.setText(subCollection.getName());
        viewHolder.text
                .setBackgroundResource((selectedPosition == position ? R.drawable.item_collection_select
                        : R.drawable.item_collection_unselect));
        viewHolder.text.setTypeface(selectedPosition == position ? italicTypeface : lightTypeface);

        return convertView;
    }

    class FilterViewHolder {
        TextView text;
    }
}
