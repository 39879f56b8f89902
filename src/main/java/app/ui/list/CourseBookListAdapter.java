/*
 * Shows course books in a sectioned RecyclerView grid: each visible category is a section with a
 * header and its books, and there are no footers. visibleCategories sets the section order, and
 * booksByCategory supplies each section's books; both are replaced together through
 * replaceCategories. allBooks feeds a title filter whose result becomes shownBooks, after which
 * the fragment reloads. Click listeners are created on every bind and pass taps to the owning
 * fragment when it is a CourseBookListFragment.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.activity.view.section.SectionedAdapter;
import com.vallevel.core.ClickChecker;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.SortPanel;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseBookListAdapter extends SectionedAdapter<CourseBookListAdapter.HeaderViewHolder, CourseBookListAdapter.BookViewHolder, CourseBookListAdapter.FooterViewHolder> implements Filterable {

    /**
     * onTagClick gets the id of the tapped category header. Every data replacement in this class
     * calls onListChanged with null.
     */
    public interface CourseBookListener {
        void onTagClick(String categoryId);

        void onListChanged(List<View> views);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View tagLayout;
        public TextView tagView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            tagLayout = itemView.findViewById(R.id.courseBookListItemTagLayout);
            tagView = (TextView) itemView.findViewById(R.id.courseBookListItemTag);
        }
    }

    /**
     * body is the tap target and carries the position tags the click listeners read back.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        View newBadge;
        View body;
        TextView title;
        TextView bottomTitle;
        TextView author;
        ImageView background;
        ImageView status;
        ImageView warning;

        public BookViewHolder(View itemView) {
            super(itemView);
            newBadge = itemView.findViewById(R.id.statusNew);
            body = itemView.findViewById(R.id.courseBookListGridItemBody);
            title = (TextView) itemView.findViewById(R.id.courseBookListGridItemTitle);
            bottomTitle = (TextView) itemView.findViewById(R.id.courseBookListGridItemTitleBottom);
            author = (TextView) itemView.findViewById(R.id.courseBookListGridItemAuthor);
            background = (ImageView) itemView.findViewById(R.id.courseBookListGridItemBg);
            status = (ImageView) itemView.findViewById(R.id.courseBookListGridItemStatus);
            warning = (ImageView) itemView.findViewById(R.id.downloadWarning);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Every visible category must have an entry here: counting and binding look it up and call
     * methods on the result without a null check.
     */
    HashMap<Tag2, List<CourseBookSimpleResponse>> booksByCategory;
    /**
     * The list index is the section index, so its order is the on-screen order of the sections.
     */
    List<Tag2> visibleCategories;
    /**
     * Complete category list returned by getAllCategories, which can include categories that are
     * not visible.
     */
    List<Tag2> categories;
    /**
     * Unfiltered books and the filter's source; shownBooks begins as a copy and is later swapped
     * for the filter's result list.
     */
    List<CourseBookSimpleResponse> allBooks;
    List<CourseBookSimpleResponse> shownBooks;

    LayoutInflater inflater;

    final Context context;
    final Fragment fragment;

    CourseBookListener listener;

    Typeface webTypeface;
    Typeface lessonTypeface;

    CourseBookFilter filter;

    /**
     * Gates the status icon and the warning icon; changing it does not redraw the list by itself.
     */
    boolean offlineMode = false;
    int sortMode = SortPanel.getDefaultLimit();

    /**
     * Shared by every BookClickListener so repeated taps on an item are ignored.
     */
    protected ClickChecker debouncer;
    int titleColor;
    Tag2 uncategorized;

    public CourseBookListAdapter(Fragment fragment, CourseBookListener listener) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.listener = listener;
        // Fonts are loaded from assets once per adapter and reused on every bind.
        webTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/LatoWeb.ttf");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        lessonTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
        booksByCategory = new HashMap<>();
        categories = new ArrayList<>();
        visibleCategories = new ArrayList<>();
        debouncer = new ClickChecker();
        this.allBooks = new ArrayList<>();
        this.shownBooks = new ArrayList<>();
        uncategorized = new Tag2(CourseBookSimpleResponse.Id_Uncategorized_Collection, "", "CourseBook", "");
        uncategorized.setAlias("");

        ColorScheme scheme = EQLApplication.getInstance().getAppConfig();
        titleColor = context.getResources().getColor(R.color.course_book_list_title_color);
        // A non-empty configured colour replaces the resource default; Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        String colorDef = scheme.getColor("CourseColorConfig", "coursebookLibTitColor");
        if (!colorDef.equals("")) {
            titleColor = Color.parseColor(colorDef);
        }
    }

    @Override
    protected int getSectionCount() {
        return visibleCategories.size();
    }

    @Override
    protected int getItemCountForSection(int groupPosition) {
        // Throws NullPointerException if the category has no entry in booksByCategory.
        return booksByCategory.get(visibleCategories.get(groupPosition)).size();
    }

    @Override
    protected CourseBookListAdapter.BookViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_book_list_item, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    protected CourseBookListAdapter.FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_book_list_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected CourseBookListAdapter.HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_book_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected boolean hasFooterInSection(int groupPosition) {
        // No section has a footer, so the footer bind method can stay empty.
        return false;
    }

    @Override
    protected void onBindItemViewHolder(CourseBookListAdapter.BookViewHolder holder, int groupPosition, int childPosition) {
        CourseBookSimpleResponse book = booksByCategory.get(visibleCategories.get(groupPosition)).get(childPosition);
        // Books with an image have the text over the cover blanked so that only the background
        // shows; the bottom title is always set.
        if (book.hasImage()) {
            holder.title.setText("");
            holder.author.setText("");
        } else {
            holder.title.setText(book.getTitle());
            holder.author.setText(book.getAuthor());
        }

        holder.bottomTitle.setText(book.getTitle());
        holder.bottomTitle.setTextColor(titleColor);
        if (book.isNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // Reset first because the holder may be recycled from a book that showed a warning.
        holder.warning.setVisibility(View.GONE);
        // SD card books show a disabled SD card icon and skip all download state.
        if (book.isSDCard()) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setEnabled(false);
            holder.status.setImageResource(R.drawable.coursebook_sdcard);
        } else {
            // Shows a warning when offline mode is on and the book is marked downloaded but its
            // files failed.
            if (offlineMode && book.isDownloaded() && !book.isDownloadFileSuccess()) {
                holder.warning.setVisibility(View.VISIBLE);
            }
            // The status icon shows only when all four conditions hold: the adapter's offline
            // mode, the courseBookOffline feature flag, the application not being offline, and
            // CoreUtils.allowOffline.
            if (offlineMode && FeatureFlags.isEnabled("courseBookOffline") && !EQLApplication.getInstance().isOfflineMode() && CoreUtils.allowOffline) {
                holder.status.setVisibility(View.VISIBLE);
                if (book.isDownloaded()) {
                    if (book.isDownloadHalf()) {
                        holder.status.setImageResource(R.drawable.coursebook_download_half);
                    } else {
                        holder.status.setImageResource(R.drawable.coursebook_downloaded);
                    }
                    // Example: a fully downloaded book whose files succeeded gets a disabled icon;
                    // a half-downloaded book, or one whose files failed, keeps the icon tappable.
                    holder.status.setEnabled(book.isDownloadHalf() || !book.isDownloadFileSuccess());
                } else {
                    holder.status.setImageResource(R.drawable.coursebook_undownload);
                    holder.status.setEnabled(true);
                }
            } else {
                holder.status.setVisibility(View.GONE);
            }
        }

        View body = holder.body;

        // New listeners on each bind capture the book now in this holder, so a recycled holder
        // never acts on its previous book.
        holder.status.setOnClickListener(new BookActionClickListener(this, book, body));
        holder.warning.setOnClickListener(new BookOptionsClickListener(this, body, book));
        holder.title.setTypeface(webTypeface);
        holder.author.setTypeface(webTypeface);
        book.setBackground(holder.background, (int) context.getResources().getDimension(R.dimen.course_book_list_grid_item_height), false);

        // The click listeners read the book from these tags at click time rather than holding it.
        holder.body.setTag(R.id.list_item_position, childPosition);
        holder.body.setTag(R.id.list_item_section, groupPosition);
        holder.body.setOnClickListener(new BookClickListener(this));
        holder.body.setOnLongClickListener(new BookLongClickListener(this));
    }


    @Override
    protected void onBindSectionFooterViewHolder(CourseBookListAdapter.FooterViewHolder holder, int groupPosition) {
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CourseBookListAdapter.HeaderViewHolder holder, int groupPosition) {
        Tag2 tag2 = visibleCategories.get(groupPosition);
        holder.tagView.setTypeface(lessonTypeface);
        // The header's tag holds the category id that TagClickListener passes to onTagClick.
        holder.tagLayout.setTag(tag2.getId());
        holder.tagLayout.setOnClickListener(new TagClickListener(this));
        holder.tagView.setText(tag2.getNameWithSuffix());
        // A category with an empty name gets no visible header row content.
        holder.tagLayout.setVisibility(tag2.getName().equals("") ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies into the adapter's own containers instead of keeping the caller's, so later changes
     * to the caller's map or list do not alter the adapter. It does not notify; each public caller
     * does that after it.
     */
    void replaceCategories(HashMap<Tag2, List<CourseBookSimpleResponse>> booksByCategory, List<Tag2> visibleCategories) {
        this.booksByCategory.clear();
        this.visibleCategories.clear();
        this.booksByCategory.putAll(booksByCategory);
        this.visibleCategories.addAll(visibleCategories);
    }

    /**
     * Changes the sort mode and the sections but leaves allBooks and shownBooks as they were.
     */
    public void updateCourseBooks(int sortMode, HashMap<Tag2, List<CourseBookSimpleResponse>> categories, List<Tag2> visibleCategories) {
        this.sortMode = sortMode;
        replaceCategories(categories, visibleCategories);
        listener.onListChanged(null);
        notifyDataSetChanged();
    }

    /**
     * Null books or categoryList become empty lists. The category map and visible list are not
     * null-guarded, and putAll or addAll with null throws NullPointerException. shownBooks is
     * reset to all books, which discards any active filter.
     */
    public void setBooks(List<CourseBookSimpleResponse> books, List<Tag2> categoryList, HashMap<Tag2, List<CourseBookSimpleResponse>> booksByCategory,
                         List<Tag2> visibleCategories) {
        if (books == null) books = new ArrayList<>();
        if (categoryList == null) categoryList = new ArrayList<>();

        allBooks.clear();
        shownBooks.clear();
        allBooks.addAll(books);
        shownBooks.addAll(books);
        categories.clear();
        categories.addAll(categoryList);
        replaceCategories(booksByCategory, visibleCategories);
        listener.onListChanged(null);
        notifyDataSetChanged();
    }

    /**
     * Empties every collection, then notifies the listener and the view, as the other replacement
     * methods do.
     */
    public void clearAll() {
        booksByCategory.clear();
        visibleCategories.clear();
        allBooks.clear();
        shownBooks.clear();
        categories.clear();
        listener.onListChanged(null);
        notifyDataSetChanged();
    }

    /**
     * Takes effect only on the next bind; callers must refresh the list themselves.
     */
    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setCategories(HashMap<Tag2, List<CourseBookSimpleResponse>> categories, List<Tag2> visibleCategories) {
        replaceCategories(categories, visibleCategories);
        listener.onListChanged(null);
        notifyDataSetChanged();
    }

    /**
     * The id comparison ignores case. An unknown id returns 0, the same as the first section; for
     * example "x" with no match scrolls to section 0.
     */
    public int indexOfCategory(String id) {
        for (int i = 0; i < visibleCategories.size(); i++) {
            Tag2 tag2 = visibleCategories.get(i);
            if (tag2.getId().equalsIgnoreCase(id)) return i;
        }
        return 0;
    }

    /**
     * Builds a new list of the visible categories without the uncategorized one.
     */
    public List<Tag2> getCategories() {
        List<Tag2> tag2List = new ArrayList<>();
        for (Tag2 tag2 : visibleCategories) {
            if (!tag2.getId().equalsIgnoreCase(CourseBookSimpleResponse.Id_Uncategorized_Collection)) {
                tag2List.add(tag2);
            }
        }
        return tag2List;
    }

    /**
     * Returns the internal list itself, so the caller sees, and can change, later updates.
     */
    public List<Tag2> getAllCategories() {
        return categories;
    }

    public int getSortMode() {
        return sortMode;
    }

    /**
     * After filtering, this returns the filter's new list; references returned earlier still point
     * to the previous list.
     */
    public List<CourseBookSimpleResponse> getShownBooks() {
        return shownBooks;
    }

    public Tag2 getUncategorizedCategory() {
        return uncategorized;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused for every filter call.
        if (filter == null)
            filter = new CourseBookFilter();
        return filter;
    }

    public class CourseBookFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test on the title; for example "ab" matches
            // "Grab". An empty keyword keeps every book.
            String kw = constraint.toString().toLowerCase();
            int count = allBooks.size();
            // Sized to allBooks because the result can never hold more.
            List<CourseBookSimpleResponse> filterList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                CourseBookSimpleResponse book = allBooks.get(i);
                if (kw == null || "".equals(kw) || book.getTitle().toLowerCase().contains(kw)) {
                    filterList.add(book);
                }
            }

            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (fragment instanceof CourseBookListFragment) {
                // shownBooks is replaced only when the fragment is a CourseBookListFragment, which
                // then reloads the books.
                shownBooks = (List<CourseBookSimpleResponse>) results.values;
                ((CourseBookListFragment) fragment).reloadBooks();
            }
        }
    }
}
