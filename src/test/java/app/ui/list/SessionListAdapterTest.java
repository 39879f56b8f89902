/*
 * Builds a SessionListAdapter on a fragment attached to a started activity and fills it through
 * SessionManager.groupSessions. The five sessions have four types, one of them repeated. The test
 * checks the three sections they form both ways: from a section number to its first row, and from
 * a row to its section index and header id.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallevel.core.SessionManager;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The session list's sections as the session list fills them: sessions grouped by their main
 * type, the first row of a type, and the section a row is in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListAdapterTest {

    @Test
    public void sessionTypesMapToTheirFirstRowAndBack() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, before the adapter is built on it.
        screen.getSupportFragmentManager().beginTransaction().add(fragment, "sessions").commitNow();
        SessionListAdapter adapter = new SessionListAdapter(fragment, 0, 11);

        List<Session2> sessions = new ArrayList<>();
        // Types are given as the activity's resource texts. Ids run s0 to s4 because the list size
        // is read before each add.
        for (int type : new int[]{R.string.session_list_interactive, R.string.session_list_selfpaced,
                R.string.session_list_live, R.string.session_list_interactive, R.string.session_list_survey})
            sessions.add(new Session2(screen.getString(type), "s" + sessions.size()));
        Map<Integer, SessionListAdapter.SessionSection> sections = new HashMap<>();
        List<SessionListAdapter.SessionItem> items = new ArrayList<>();
        // groupSessions fills the empty map and list, which the adapter then takes with its own
        // view mode.
        SessionManager.groupSessions(adapter.getViewMode(), -1, sessions, sections, items, screen, 11);
        adapter.setViewModeAndData(adapter.getViewMode(), sections, items);

        // rows: 0-1 self study (1), 2-3 lecture (2), 4 remote (3)
        assertEquals(5, adapter.getCount());
        assertEquals(0, adapter.getPositionForSection(1));
        assertEquals(2, adapter.getPositionForSection(2));
        assertEquals(4, adapter.getPositionForSection(3));
        assertEquals("an absent type without public sessions goes to the top", 0, adapter.getPositionForSection(4));
        int[] rows = {0, 0, 1, 1, 2};
        for (int row = 0; row < rows.length; row++) {
            assertEquals("row " + row, rows[row], adapter.getSectionForPosition(row));
            // Header ids are section numbers, one more than the section index: row 3 has index 1
            // and header id 2.
            assertEquals("row " + row, new int[]{1, 2, 3}[rows[row]], adapter.getHeaderId(row));
        }
    }
}
