/*
 * Holds the three text views of one session row; SessionAdapter keeps it in the row view's tag.
 */
package app.ui.list;

import android.widget.TextView;

class SessionRowHolder {
    public TextView sessionId;
    public TextView title;
    public TextView description;
}
