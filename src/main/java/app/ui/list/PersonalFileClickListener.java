/*
 * Opens a personal file when its row is tapped by passing the row position captured at bind time
 * to the host's context, when that context is a PersonalFileListActivity.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.PersonalFileListActivity;

class PersonalFileClickListener implements View.OnClickListener {
    final PersonalFileAdapter host;
    /**
     * The position is fixed when the listener is built, so the listener must be rebuilt when rows
     * move.
     */
    final int position;

    PersonalFileClickListener(PersonalFileAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (host.context instanceof PersonalFileListActivity) {
            ((PersonalFileListActivity) host.context).openFile(position);
        }
    }
}
