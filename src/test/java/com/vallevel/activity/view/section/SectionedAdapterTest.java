/*
 * Checks how sectioned grids place positions. The first test runs the real CourseBookListAdapter
 * in a RecyclerView on a three-column GridLayoutManager with GridSpanSizeLookup, then checks
 * positions, spans and bound text before and after an update. The second builds a bare
 * SectionedAdapter that gives only counts, to check footer and header positions and their spans.
 * Each section lays out as header, items, then footer where there is one.
 */
package com.vallevel.activity.view.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.layout.GridSpanSizeLookup;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ui.list.CourseBookListAdapter;

/**
 * Sectioned grids: each section shows as its header, its items and its footer if it has one;
 * headers and footers take a whole row; the positions follow the data after every change.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionedAdapterTest {

    @Test
    public void courseBooksShowAsAHeaderPerCategoryThenItsBooks() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, before the adapter is built with it.
        screen.getSupportFragmentManager().beginTransaction().add(fragment, "books").commitNow();
        CourseBookListAdapter adapter = new CourseBookListAdapter(fragment, new CourseBookListAdapter.CourseBookListener() {
            @Override
            public void onTagClick(String categoryId) {
            }

            @Override
            public void onListChanged(List<View> views) {
            }
        });
        RecyclerView list = new RecyclerView(screen);
        GridLayoutManager grid = new GridLayoutManager(screen, 3);
        // The lookup gives header positions the full three columns.
        grid.setSpanSizeLookup(new GridSpanSizeLookup(adapter, grid));
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        // Showing the list lets it lay out, so view holders exist for
        // findViewHolderForAdapterPosition.
        screen.setContentView(list);

        Tag2 math = new Tag2("math", "Math", "CourseBook", "");
        Tag2 art = new Tag2("art", "Art", "CourseBook", "");
        // The all list follows the HashMap's iteration order, which is unspecified. The expected
        // order below is Math then Art, as in the tag lists passed to setBooks.
        HashMap<Tag2, List<CourseBookSimpleResponse>> byCategory = new HashMap<>();
        byCategory.put(math, Arrays.asList(book("Algebra"), book("Geometry")));
        byCategory.put(art, Arrays.asList(book("Drawing")));
        List<CourseBookSimpleResponse> all = new ArrayList<>();
        for (List<CourseBookSimpleResponse> books : byCategory.values())
            all.addAll(books);
        adapter.setBooks(all, Arrays.asList(math, art), byCategory, Arrays.asList(math, art));
        // Idling the main looper runs the work the update posted, before anything is counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Five positions: header Math, two books, header Art, one book. Headers span 3 columns and
        // books span 1.
        String[] shown = {"Math", "Algebra", "Geometry", "Art", "Drawing"};
        assertEquals(shown.length, adapter.getItemCount());
        for (int i = 0; i < shown.length; i++) {
            boolean header = i == 0 || i == 3;
            assertEquals("position " + i, header, adapter.isSectionHeaderPosition(i));
            assertEquals("position " + i, header ? 3 : 1, grid.getSpanSizeLookup().getSpanSize(i));
            // Headers and books show their text in different views.
            assertEquals(shown[i], text(list, i, header ? R.id.courseBookListItemTag : R.id.courseBookListGridItemTitleBottom));
        }

        // the map follows the data once the adapter is told of the change
        adapter.updateCourseBooks(adapter.getSortMode(), byCategory, Arrays.asList(art));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.isSectionHeaderPosition(0));
        assertEquals("Art", text(list, 0, R.id.courseBookListItemTag));
        assertEquals("Drawing", text(list, 1, R.id.courseBookListGridItemTitleBottom));
    }

    @Test
    public void aFooterEndsItsSectionAndTakesTheWholeRow() {
        // two sections: one item and a footer, then no items and a footer
        SectionedAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> adapter =
                new SectionedAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {
            @Override
            protected int getSectionCount() {
                // Two sections.
                return 2;
            }

            @Override
            protected int getItemCountForSection(int section) {
                // Section 0 has one item; section 1 has none.
                return section == 0 ? 1 : 0;
            }

            @Override
            protected boolean hasFooterInSection(int section) {
                // Both sections end with a footer.
                return true;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
                // The holders are never created here, since nothing lays the adapter out.
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            }

            @Override
            protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
            }

            @Override
            protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
            }
        };
        // Four columns. The activity is only built, not set up, because the manager just needs a
        // context.
        GridLayoutManager grid = new GridLayoutManager(Robolectric.buildActivity(FragmentActivity.class).get(), 4);
        GridSpanSizeLookup spans = new GridSpanSizeLookup(adapter, grid);

        // 5 = section 0 (header, item, footer) + section 1 (header, footer). Positions 0 to 4 are
        // header, item, footer, header and footer, so the spans are 4, 1, 4, 4, 4.
        assertEquals(5, adapter.getItemCount());
        boolean[] footer = {false, false, true, false, true};
        int[] span = {4, 1, 4, 4, 4};
        for (int i = 0; i < footer.length; i++) {
            assertEquals("position " + i, footer[i], adapter.isSectionFooterPosition(i));
            assertEquals("position " + i, span[i], spans.getSpanSize(i));
        }
        // Position 2 closes section 0 as its footer. Position 3 is the header of the empty
        // section.
        assertFalse(adapter.isSectionHeaderPosition(2));
        assertTrue(adapter.isSectionHeaderPosition(3));
    }

    /**
     * The title is what the grid cell shows at courseBookListGridItemTitleBottom. A colour is set
     * as well.
     */
    private static CourseBookSimpleResponse book(String title) {
        CourseBookSimpleResponse book = new CourseBookSimpleResponse();
        book.setTitle(title);
        book.setColor("#336699");
        return book;
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the call here throws for one.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
