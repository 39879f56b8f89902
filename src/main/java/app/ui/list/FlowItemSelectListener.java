/*
 * Handles a tap on one option chip in a SortAdapter.FlowOptionAdapter. The tapped choice becomes
 * the group's single selected choice, and the choice's value is reported to the sort listener.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.domain.Choice;

class FlowItemSelectListener implements View.OnClickListener {
    final SortAdapter.FlowOptionAdapter adapter;
    final Choice option;
    FlowItemSelectListener(SortAdapter.FlowOptionAdapter adapter, Choice option) { this.adapter = adapter; this.option = option; }
    @Override public void onClick(View v) {
        // single selection: clear the previously selected option
        if (option != adapter.selectedOption && adapter.selectedOption != null) {
            adapter.selectedOption.selected = false;
        }
        // Choice.selected is changed in place, so the group's Question2 data keeps the new
        // selection.
        option.selected = true;
        adapter.selectedOption = option;
        // Rebinds every chip so that both the old and the new selection redraw their backgrounds.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            // Reports the choice's value, not its label, even when the tapped chip was already
            // selected.
            adapter.listener.onOptionSelected(adapter.groupId, option.value);
        }
    }
}
