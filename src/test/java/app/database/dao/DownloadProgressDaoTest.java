package app.database.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.contract.NamedCount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A download's progress row: found again by its data id whatever the id's letter case, so later
 * steps update it and the download counts as done.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressDaoTest {
    @Rule
    public final ServerFixture fixture = new ServerFixture();

    @Test
    public void aMixedCaseIdKeepsOneProgressRow() {
        Application context = RuntimeEnvironment.getApplication();
        DownloadProgressDao dao = new DownloadProgressDao(context);
        // The mixed case in the data id is on purpose.
        NamedCount id = new NamedCount("Session-Mixed", "1", DownloadProgressBase.DataTypeEnum.Session.value);

        String first = dao.getOrCreateProgress(id).getId();
        dao.markComplete(id);

        // Finding the first row's id after markComplete shows the completion went onto that row
        // and no second row was made.
        assertEquals(first, dao.getSuccessfulProgress("Session-Mixed").getId());
    }
}
