/*
 * Caches a tag row's id and name views as that row's tag.
 */
package app.ui.list;

import android.widget.TextView;

class TagViewHolder {
	public TextView idView;
	public TextView nameView;

}
