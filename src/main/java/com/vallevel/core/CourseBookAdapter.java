/*
 * Holds the tags behind a course book selector, with a synthetic "all" tag placed at index 0 ahead
 * of the tags passed to setItems. The selected index picks either one tag or, at index 0, every
 * real tag. getDisplayItems expands that choice into each tag plus its direct children, then sets
 * suffixes so that tags sharing a name under different parents show the parent's name. Fonts are
 * loaded from assets once, in the constructor.
 */
package com.vallevel.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseBookAdapter
{
	Context context;

	/**
	 * Synthetic tag that stands for the whole collection; setItems always puts it at index 0 of
	 * items.
	 */
	Tag2 allItem;

	LayoutInflater inflater;

	List<Tag2> items = new ArrayList<Tag2>();

	/**
	 * Stays -1 until setItems runs. While it is negative, getSelectedItem falls back to allItem.
	 */
	int selectedIndex = -1;

	Typeface lightFont;

	Typeface typefaceNormal;

	public CourseBookAdapter(Context context)
	{
		this.context = context;

		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		lightFont = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/LatoLight.ttf");

		typefaceNormal = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/LatoItalic.ttf");

		allItem = new Tag2(CourseBookSimpleResponse.Id_All_Collection, this.context.getString(R.string.course_book_collection_tag_info_all_title),
				"CourseBook", this.context.getString(R.string.course_book_collection_tag_info_all));

		allItem.setAlias(CoreUtils.getString(R.string.course_book_collection_tag_info_all_full_title, context));
	}

	/**
	 * Groups tags that have a parent, first by tag name and then by parent id. A name found under
	 * more than one parent gives each of those tags its parent's name as suffix; otherwise the
	 * suffix is cleared. Tags without a parent always get an empty suffix. For example, "Unit 1"
	 * under courses A and B gets suffixes A and B, while a lone "Unit 2" under A gets "". Two tags
	 * with the same name under the same parent count as one group and get no suffix.
	 */
	private void applyGroupLabels(List<Tag2> tags)
	{
		Map<String, HashMap<String, List<Tag2>>> tagNameMap = new HashMap<String, HashMap<String, List<Tag2>>>();

		for (Tag2 tag : tags)
		{
			Tag2 courseTag = tag.getParentTag();

			if (courseTag != null)
			{
				String tagName = tag.getName();

				HashMap<String, List<Tag2>> courseMap = null;

				if (!tagNameMap.containsKey(tagName))
				{
					courseMap = new HashMap<String, List<Tag2>>();
					tagNameMap.put(tagName, courseMap);
				}
				else
				{
					courseMap = tagNameMap.get(tagName);
				}

				List<Tag2> courseTagList = null;

				if (!courseMap.containsKey(courseTag.getId()))
				{
					courseTagList = new ArrayList<Tag2>();
					courseMap.put(courseTag.getId(), courseTagList);
				}
				else
				{
					courseTagList = courseMap.get(courseTag.getId());
				}

				courseTagList.add(tag);
			}
			else
			{
				tag.setSuffix("");
			}
		}

		for (String name : tagNameMap.keySet())
		{
			HashMap<String, List<Tag2>> courseMap = tagNameMap.get(name);

			boolean showGroup = courseMap.keySet().size() > 1;

			for (String key : courseMap.keySet())
			{
				List<Tag2> courseTagList = courseMap.get(key);

				for (Tag2 tag : courseTagList)
				{
					tag.setSuffix(showGroup ? tag.getParentTag().getName() : "");
				}
			}
		}
	}

	public List<Tag2> getItems()
	{
		return items;
	}

	/**
	 * Returns the tag followed by its direct children only; grandchildren are not expanded.
	 */
	List<Tag2> flatten(Tag2 item)
	{
		List<Tag2> list = new ArrayList<Tag2>();

		List<Tag2> childTagList = item.getChildTags();

		if (childTagList == null || childTagList.size() == 0)
		{
			list.add(item);
		}
		else
		{
			list.add(item);
			list.addAll(childTagList);
		}

		return list;
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Every reload resets the selection to the "all" entry at index 0.
	 */
	public void setItems(List<Tag2> list)
	{
		items.clear();

		selectedIndex = 0;

		items.add(allItem);
		items.addAll(list);
	}

	public int getCount()
	{
		return items.size();
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public Tag2 getSelectedItem()
	{
		Tag2 selectedItem = null;

		// Returns null while items is empty. A negative index falls back to the "all" entry.
		if (items.size() > 0)
		{
			selectedItem = selectedIndex >= 0 ?
					items.get(selectedIndex) : allItem;
		}

		return selectedItem;
	}

	public List<Tag2> getDisplayItems()
	{
		List<Tag2> list = new ArrayList<Tag2>();

		if (items.size() > 0)
		{
			// At index 0, or a negative index, the loop starts at 1 so that allItem itself is left
			// out and every real tag is shown.
			if (selectedIndex > 0)
			{
				list.addAll(flatten(items.get(selectedIndex)));
			}
			else
			{
				for (int i = 1; i < items.size(); i++)
				{
					list.addAll(flatten(items.get(i)));
				}
			}
		}

		applyGroupLabels(list);

		return list;
	}
}
