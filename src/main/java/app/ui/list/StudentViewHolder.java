/*
 * Caches a student row's id, photo and name views as that row's tag.
 */
package app.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

class StudentViewHolder {
	public TextView idView;
	public ImageView photoView;
	public TextView nameView;

}
