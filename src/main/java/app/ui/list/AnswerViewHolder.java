/*
 * Holds the child views of one answer row so AnswerAdapter can rebind a recycled row without
 * looking its views up again.
 */
package app.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

class AnswerViewHolder {
    public TextView text;
    public TextView notApplicable;
    public ImageView statusIcon;
    public TextView title;
    public ImageView recordingIcon;
}
