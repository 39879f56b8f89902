/*
 * Shows a two-level list: each row is a tag header over a nested grid of that tag's books, and
 * each row has its own CourseBookGridAdapter. updateData stores books and tags, then rebuildGroups
 * sorts the books into booksByTag and fills visibleTags, which are the rows. TagFilter matches
 * titles and reruns rebuildGroups on the matching books, so tags left with no book disappear.
 * After each regroup the callback gets onTagViewsChanged(null). Header taps go through
 * TagClickListener and book taps through GridItemClickListener, both reading this adapter's
 * fields.
 */
package com.vallevel.standard.service.activity.coursebook;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vallevel.activity.view.GridViewWithNoScroll;
import com.vallevel.standard.service.common.ClickThrottle;
import com.vallevel.standard.service.database.contract.CourseBookSimpleResponse;
import com.vallevel.standard.service.database.contract.Tag2;
import com.vallevel.standard.service.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Filterable游标用于过滤书单列表
 */
public class CourseBookListAdapter extends BaseAdapter implements Filterable {
	 /**
	  * Full tag list from the last updateData; filtering regroups against it.
	  */
	 List<Tag2> tags;
	 /**
	  * Rows actually shown: only tags that got at least one book, plus the uncategorized tag when
	  * used.
	  */
	 List<Tag2> visibleTags;
	 HashMap<Tag2, List<CourseBookSimpleResponse>> booksByTag;
	 boolean compact = false;
	// 因为书单列表被分类(tag)归类，这里的过滤主要针对每个书单，book级别的过滤，
	// 过滤后每个分类里面的书可能会被缩小，当又没有找到对应分类的书单的时候，将该分类隐藏
	// 当allBooks变化的时候，items需要更新(rebuildGroups)
	 List<CourseBookSimpleResponse> allBooks;
	 List<CourseBookSimpleResponse> filteredBooks;
	// 游标，用于过滤book列表
	 TagFilter filter;
	 LayoutInflater inflater;
	 Context context;
	 Typeface typeface;
	CourseBookListCallback listener;
	 /**
	  * Placeholder with an empty name; its books show without a header because getView hides
	  * headers with empty names.
	  */
	 Tag2 uncategorizedTag;
	protected ClickThrottle clickThrottle;

	public CourseBookListAdapter(Context context, CourseBookListCallback listener) {
		this.listener = listener;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/LatoRegular.ttf");
		this.booksByTag = new HashMap<>();
		this.tags = new ArrayList<>();
		this.visibleTags = new ArrayList<>();
		this.clickThrottle = new ClickThrottle();

		this.allBooks = new ArrayList<>();
		this.filteredBooks = new ArrayList<>();

		this.uncategorizedTag = new Tag2(
				CourseBookSimpleResponse.Id_Uncategorized_Collection, "", "CourseBook", "");
		this.uncategorizedTag.setDisplayName("");
	}

	/**
	 * Case-insensitive id lookup among visible rows. An unknown id returns 0, the same as the
	 * first row.
	 */
	public int indexOfTag(String tagId) {
		for (int i = 0; i < visibleTags.size(); i++) {
			if (visibleTags.get(i).getId().equalsIgnoreCase(tagId)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Visible tags minus the uncategorized placeholder.
	 */
	public List<Tag2> getNamedTags() {
		List<Tag2> r = new ArrayList<>();
		for (Tag2 tag : this.visibleTags) {
			if (!tag.getId().equalsIgnoreCase(
					CourseBookSimpleResponse.Id_Uncategorized_Collection)) {
				r.add(tag);
			}
		}
		return r;
	}

	/**
	 * 置书单列表为网格显示
	 * 
	 * @param gridView
	 */
	void bindGrid(GridViewWithNoScroll gridView) {
		// Runs only when a row view is first inflated, so a recycled row keeps its grid adapter
		// and click listener.
		CourseBookGridAdapter adapter = new CourseBookGridAdapter(context);
		adapter.setCompact(compact);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this, adapter));
	}

	/**
	 * 重新binding数据
	 * 
	 * @param books
	 *            书单
	 * @param tags
	 *            分组
	 */
	public void updateData(List<CourseBookSimpleResponse> books, List<Tag2> tags) {
		// Null inputs are treated as empty lists.
		if (books == null)
			books = new ArrayList<>();
		if (tags == null)
			tags = new ArrayList<>();
		allBooks.clear();
		filteredBooks.clear();
		allBooks.addAll(books);
		filteredBooks.addAll(books);
		this.tags.clear();
		this.tags.addAll(tags);
		// Groups the full book list; filteredBooks is reset to all books, so any earlier filter is
		// dropped.
		rebuildGroups(books, this.tags);
		listener.onTagViewsChanged(null);
		notifyDataSetChanged();
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	/**
	 * Books with status 11 are checked against each tag. A result of 22 on a non-root tag puts the
	 * book in that tag's group; 21 puts it once in the uncategorized pool. Every other book enters
	 * the pool once per uuid. Pool books already placed under some tag are left out of the
	 * uncategorized group. Example: a status-11 book giving 21 for tag A and 22 for non-root tag B
	 * is pooled at A and grouped under B, so it shows only under B.
	 */
	void rebuildGroups(List<CourseBookSimpleResponse> books, List<Tag2> tags) {
		// 重新创建 tags
		booksByTag.clear();
		visibleTags.clear();
		List<String> knownBooks = new ArrayList<>();
		List<String> knownBooksOfRoot = new ArrayList<>();
		List<CourseBookSimpleResponse> books_nosort = new ArrayList<>();
		List<CourseBookSimpleResponse> books_pinned = new ArrayList<>();

		for (CourseBookSimpleResponse book : books) {
			if (book.getCourseBookStatus() == 11) {
				books_pinned.add(book);
			} else {
				// Deduplicates by uuid, so only the first book with a given uuid enters the pool.
				if (!knownBooks.contains(book.getUuId())) {
					books_nosort.add(book);
					knownBooks.add(book.getUuId());
				}
			}
		}
		for (Tag2 tag : tags) {
			List<CourseBookSimpleResponse> sortedBooks = new ArrayList<>();

			for (CourseBookSimpleResponse book : books_pinned) {
				int ret = book.getCourseBookStatusByTag(tag);
				if (ret == 22) {
					// Root tags never get a group, even when the status is 22.
					if (!tag.isRoot()) {
						sortedBooks.add(book);
						if (!knownBooksOfRoot.contains(book.getUuId())) {
							knownBooksOfRoot.add(book.getUuId());
						}
					}
				} else if (ret == 21) {
					if (!knownBooks.contains(book.getUuId())) {
						books_nosort.add(book);
						knownBooks.add(book.getUuId());
					}
				}
			}

			// A tag becomes a row only if it has at least one book; rows keep the order of the
			// tags list.
			if (sortedBooks.size() > 0) {
				booksByTag.put(tag, sortedBooks);
				visibleTags.add(tag);
			}
		}

		if (books_nosort.size() > 0) {
			List<CourseBookSimpleResponse> uncategorised = new ArrayList<>();
			for (CourseBookSimpleResponse book : books_nosort) {
				if (!knownBooksOfRoot.contains(book.getUuId())) {
					uncategorised.add(book);
				}
			}
			if (uncategorised.size() > 0) {
				booksByTag.put(this.uncategorizedTag, uncategorised);
				// Inserted at 0 so the uncategorized row always comes first.
				visibleTags.add(0, this.uncategorizedTag);
			}
		}
		// 排序
		Iterator<Tag2> iterator = booksByTag.keySet().iterator();
		while (iterator.hasNext()) {
			Tag2 tag = iterator.next();
			// Collections.sort is stable, so downloaded books move to the front and otherwise keep
			// their order.
			Collections
					.sort(booksByTag.get(tag), new DownloadedFirstComparator(this));
		}
	}

	@Override
	public int getCount() {
		return visibleTags.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new TagFilter();
		return filter;
	}

	@Override
	public Tag2 getItem(int position) {
		return visibleTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TagViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TagViewHolder();
			convertView = inflater.inflate(R.layout.activity_course_book_list_item,
					null);
			viewHolder.tagLayout = convertView
					.findViewById(R.id.courseBookListItemTagLayout);
			viewHolder.tagText = (TextView) convertView
					.findViewById(R.id.courseBookListItemTag);
			viewHolder.gridView = (GridViewWithNoScroll) convertView
					.findViewById(R.id.courseBookListItemGridView);
			bindGrid(viewHolder.gridView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TagViewHolder) convertView.getTag();
		}

		Tag2 tag = visibleTags.get(position);
		viewHolder.tagText.setTypeface(typeface);
		// Stores the tag id on the header so TagClickListener can read it from the clicked view.
		viewHolder.tagLayout.setTag(tag.getId());
		viewHolder.tagLayout.setOnClickListener(new TagClickListener(this));
		viewHolder.tagText.setText(tag.getFullName());
		// Empty names hide the header; only the uncategorized placeholder has one here.
		viewHolder.tagLayout.setVisibility((tag.getName().equals("") ? View.GONE
				: View.VISIBLE));

		CourseBookGridAdapter adapter = (CourseBookGridAdapter) viewHolder.gridView
				.getAdapter();
		// Grid contents are replaced on every bind because a recycled row still holds the previous
		// tag's books.
		adapter.clear();
		// Every visible tag has an entry in booksByTag, so this lookup finds a list.
		adapter.addBooks(booksByTag.get(tag));
		return convertView;
	}

	class TagViewHolder {
		View tagLayout;
		TextView tagText;
		GridViewWithNoScroll gridView;
	}

	public class TagFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults filterResults = new FilterResults();
			// Matches the same way as the grid filter: a case-insensitive substring of the title,
			// always starting from allBooks.
			String prefixString = constraint.toString().toLowerCase();
			int count = allBooks.size();
			final List<CourseBookSimpleResponse> result = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				CourseBookSimpleResponse model = allBooks.get(i);
				if (prefixString == null
						|| "".equals(prefixString)
						|| model.getTitle().toLowerCase()
						.contains(prefixString)) {
					result.add(model);
				}
			}
			filterResults.values = result;
			filterResults.count = result.size();
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults filterResults) {
			filteredBooks = (List<CourseBookSimpleResponse>) filterResults.values;
			// Regroups the matching books against the full tag list, so tags with no surviving
			// book drop out of visibleTags.
			rebuildGroups(filteredBooks, tags);
			listener.onTagViewsChanged(null);
			// refresh the list with filtered data
			if (filterResults.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Lets the host react when rows are rebuilt and when a tag header is tapped.
	 */
	public interface CourseBookListCallback {
		public void onTagViewsChanged(List<View> viewList);

		public void onTagSelected(String tagId);
	}
}
