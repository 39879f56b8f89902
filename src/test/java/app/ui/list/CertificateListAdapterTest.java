/*
 * Checks CertificateListAdapter's mapping between sections and rows, using the app's real earned
 * and unearned status strings read through a Robolectric activity. Six certificates in mixed
 * order, one of them with an unknown status, are grouped by status into sections. The test checks
 * the first row of each section, where an absent section points, the section of every row, and the
 * fallback when no other certificates exist.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.standard.activity.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The certificate list's sections: rows grouped by status, the first row of a status, and the
 * section a row is in.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateListAdapterTest {

    @Test
    public void statusesMapToTheirFirstRowAndBack() {
        // The activity supplies both the string resources and the adapter's context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String earned = screen.getString(R.string.certificate_list_earn);
        String unearned = screen.getString(R.string.certificate_list_unearn);
        CertificateListAdapter adapter = new CertificateListAdapter(screen);

        // Input order is earned, unearned, earned, Pending, unearned, earned; the adapter regroups
        // these rows by status rather than keeping this order.
        adapter.setResponses(certificates(earned, unearned, earned, "Pending", unearned, earned));
        // rows: 0-1 in progress (1), 2-4 earned (2), 5 other (4)
        assertEquals(0, adapter.getPositionForSection(1));
        assertEquals(2, adapter.getPositionForSection(2));
        assertEquals(5, adapter.getPositionForSection(4));
        // Section 3 has no rows, so it points to row 5, the first row of the other certificates.
        assertEquals("an absent status goes to the other certificates", 5, adapter.getPositionForSection(3));
        // getSectionForPosition gives 0, 1, 2, the index among the sections that are present, not
        // the numbers 1, 2 and 4 that getPositionForSection takes.
        int[] sections = {0, 0, 1, 1, 1, 2};
        for (int row = 0; row < sections.length; row++)
            assertEquals("row " + row, sections[row], adapter.getSectionForPosition(row));

        adapter.setResponses(certificates(earned, earned));
        // Only earned rows: the absent section 1 now points to row 0.
        assertEquals("without other certificates an absent status goes to the top", 0, adapter.getPositionForSection(1));
    }

    private static List<CertificateStudentResponse> certificates(String... statuses) {
        List<CertificateStudentResponse> certificates = new ArrayList<>();
        for (String status : statuses) {
            // Ids run c0, c1, ... from the list size before each add.
            CertificateStudentResponse certificate = new CertificateStudentResponse("c" + certificates.size());
            certificate.setStatus(status);
            certificates.add(certificate);
        }
        return certificates;
    }
}
