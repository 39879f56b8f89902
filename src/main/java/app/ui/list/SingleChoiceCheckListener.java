/*
 * Checked-change listener for one ChannelSchoolAdapter row. When the row's box is checked, it
 * stores the bound position as the adapter's selection and redraws every row, so the others become
 * unchecked. Unchecking does nothing.
 */
package app.ui.list;

import android.widget.CompoundButton;

class SingleChoiceCheckListener implements CompoundButton.OnCheckedChangeListener {

    SingleChoiceCheckListener(ChannelSchoolAdapter a, ChannelSchoolAdapter.SchoolViewHolder holder, int position) {
        adapter = a;
        this.holder = holder;
        this.position = position;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Reads the row's checkbox rather than the callback's flag; an unchecked box leaves
        // selectedPosition unchanged.
        if (holder.checkBox.getChecked()) {
            //不设置，该条目的选中状态不会被改变
            adapter.selectedPosition = position;
            //重新绘制列表条目，走回调函数
            adapter.notifyDataSetChanged();
        }
    }

    final ChannelSchoolAdapter adapter;
    final ChannelSchoolAdapter.SchoolViewHolder holder;
    final int position;
}
