/*
 * Feeds certificates with mixed statuses through CertificateListAdapter into an
 * ExpandableStickyListHeadersListView, then reads rows back through the list's
 * StickyAdapterHolder. A row that starts a section comes back as a group of two children, the
 * header and then the row; any other row comes back with one child. The rows are regrouped by
 * status: in progress, then earned, then other.
 */
package com.vallevel.activity.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.activity.view.StickyHeadersListView.StickyAdapterHolder;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.standard.activity.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.CertificateListAdapter;

/**
 * The sticky-header list with the certificate list's rows: a row that starts a section is shown
 * with its header above it, the others alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StickyHeadersListViewTest {

    @Test
    public void rowsThatStartASectionCarryItsHeader() {
        // A plain set-up Activity is enough to supply the resources and a context for the views.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String earned = screen.getString(R.string.certificate_list_earn);
        String unearned = screen.getString(R.string.certificate_list_unearn);
        List<CertificateStudentResponse> certificates = new ArrayList<>();
        // Input order: A unearned, B earned, C unearned, D "Pending", E earned. "Pending" matches
        // neither status string.
        for (String[] row : new String[][]{{"A", unearned}, {"B", earned}, {"C", unearned}, {"D", "Pending"}, {"E", earned}}) {
            CertificateStudentResponse certificate = new CertificateStudentResponse(row[0]);
            certificate.setStatus(row[1]);
            certificates.add(certificate);
        }
        CertificateListAdapter adapter = new CertificateListAdapter(screen);
        adapter.setResponses(certificates);
        ExpandableStickyListHeadersListView list = new ExpandableStickyListHeadersListView(screen);
        list.setAdapter(adapter);
        // The list's adapter is the holder wrapping CertificateListAdapter, which answers
        // startsSection and builds rows with headers.
        StickyAdapterHolder rows = list.getAdapter();
        // The wrapped inner list is used as the parent for getView.
        ViewGroup parent = list.getWrappedList();

        // rows in status order: A C (in progress), B E (earned), D (other)
        String[] headers = {screen.getString(R.string.certificate_list_unearn_title), null,
                screen.getString(R.string.certificate_list_earn_title), null, ""};
        // Regrouped, the rows are A C, B E, D. The expected headers are the unearned title at 0,
        // none at 1, the earned title at 2, none at 3, and an empty title at 4. A non-null entry
        // marks a section start.
        for (int i = 0; i < headers.length; i++) {
            assertEquals("row " + i, headers[i] != null, rows.startsSection(i));
            ViewGroup row = (ViewGroup) rows.getView(i, null, parent);
            // Two children means header and row; one means the row alone.
            assertEquals("row " + i, headers[i] != null ? 2 : 1, row.getChildCount());
            if (headers[i] != null)
                assertEquals(headers[i], ((TextView) row.getChildAt(0).findViewById(R.id.headerTitle)).getText().toString());
        }

        // a recycled first row shown as the second row loses the header
        ViewGroup recycled = (ViewGroup) rows.getView(1, rows.getView(0, null, parent), parent);
        // Row 0's two-child view, passed back as the view to reuse for row 1, comes back with one
        // child.
        assertEquals(1, recycled.getChildCount());
    }
}
