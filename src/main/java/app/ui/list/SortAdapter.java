/*
 * Lists sort groups, each a Question2 shown as an underlined title above a nested flow-laid
 * RecyclerView of Choice chips. Chip taps are reported through OnSortChangeListener. Colors come
 * from the app color scheme and fall back to resources when a key's value is empty. Every bind
 * builds a new FlowOptionAdapter for its group, and FlowItemSelectListener keeps one choice
 * selected per group by flipping Choice.selected in place. Because of that, the Question2 data
 * holds the current selection that findSelectedOption reads back.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.flowLayout.FlowLayoutManager;
import com.vallevel.activity.view.flowLayout.SpaceItemDecoration;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Choice;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.Question2;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortGroupHolder> {
    /**
     * These three colors are resolved once in the constructor, then read by the holders and by the
     * chip backgrounds.
     */
    int titleColor;
    int itemTitleColor;
    int selectedBgColor;
    int offset = 0;
    private List<Question2> groups;
    private Context context;
    private OnSortChangeListener listener;

    public SortAdapter(Context context, List<Question2> groups, OnSortChangeListener listener) {
        this.context = context;
        // The list is kept by reference, and setItems clears and refills this same list, so the
        // list the caller passed in changes as well.
        this.groups = groups;
        this.listener = listener;

        final ColorScheme colorScheme = EQLApplication.getInstance().getAppConfig();
        String color = colorScheme.getColor("AppMyStuffColorConfig", "sortAreaTextColor");
        // An empty string selects the resource default. Otherwise Color.parseColor reads a value
        // such as "#FF0000" and throws IllegalArgumentException if it cannot parse it.
        titleColor = (!color.equals("")) ? Color.parseColor(color) : context.getResources().getColor(R.color.sort_layout_body_title_color);
        color = colorScheme.getColor("AppMyStuffColorConfig", "sortAreaTextColor");
        itemTitleColor = (!color.equals("")) ? Color.parseColor(color) : context.getResources().getColor(R.color.sort_layout_body_item_title_color);
        color = colorScheme.getColor("AppMyStuffColorConfig", "sortAreaSelectedBgColor");
        selectedBgColor = (!color.equals("")) ? Color.parseColor(color) : context.getResources().getColor(R.color.sort_layout_body_item_bg_color);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result, so 8dp at density
     * 2.0 gives 16.
     */
    private int dpToPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the first selected choice of the first group whose questionId matches. It returns
     * null when no group matches or no choice is selected, and it keeps scanning later groups that
     * share the same id.
     */
    public Choice findSelectedOption(int groupId) {
        for (Question2 group : groups) {
            if (group.questionId == groupId) {
                for (Choice option : group.options) {
                    if (option.selected)
                        return option;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final SortGroupHolder holder, int position) {
        Question2 group = groups.get(position);

        // A new layout manager and a new chip adapter on every bind, so the chips always reflect
        // the group's current Choice flags.
        FlowLayoutManager flm = new FlowLayoutManager();

        holder.title.setText(group.title);
        // the tag marks views that already carry the spacing decoration
        if (holder.itemView.getTag() == null) {
            // Item decorations accumulate on a RecyclerView, so adding one on every rebind would
            // stack them; the spacing here is 0dp.
            holder.itemList.addItemDecoration(new SpaceItemDecoration(dpToPx(0)));
            holder.itemView.setTag("item");
        }
        holder.itemList.setLayoutManager(flm);
        holder.itemList.setAdapter(new FlowOptionAdapter(group.questionId, group.options, listener));
    }

    public void setItems(List<Question2> groups) {
        // A null list is replaced first so that clear and addAll have a list to work on.
        if (this.groups == null) this.groups = new ArrayList<>();
        this.groups.clear();
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    GradientDrawable createItemBackground(int bgColor) {
        // The selected color goes through CoreUtils.adjustAlpha with factor 0.6 and then fills a
        // shape rounded by the sort_layout_body_item_bg_radius dimension.
        int color = CoreUtils.adjustAlpha(bgColor, 0.6f);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(context.getResources().getDimension(R.dimen.sort_layout_body_item_bg_radius));
        shape.setColor(color);
        return shape;
    }

    @Override
    public int getItemCount() {
        // Requires groups to be non-null.
        return groups.size();
    }

    @Override
    public SortAdapter.SortGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortGroupHolder(View.inflate(context, R.layout.sort_list_item, null));
    }

    class SortGroupHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView itemList;
        public SortGroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // setFlags replaces all paint flags, so anti-aliasing is switched back on just after
            // it.
            title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            title.getPaint().setAntiAlias(true);
            title.setTextColor(titleColor);
            itemList = itemView.findViewById(R.id.itemList);
        }
    }

    /**
     * Inner, non-static class, so the chips can use the outer adapter's context, colors and
     * createItemBackground.
     */
    class FlowOptionAdapter extends RecyclerView.Adapter<FlowOptionAdapter.FlowOptionHolder> {
        int groupId;
        private List<Choice> options;
        /**
         * The outer adapter's listener, handed to each group's adapter.
         */
        OnSortChangeListener listener;
        /**
         * The choice a tap must clear before marking another one. It starts as the first choice
         * already flagged, or null when none is flagged.
         */
        Choice selectedOption;

        public FlowOptionAdapter(int groupId, List<Choice> options, OnSortChangeListener listener) {
            this.groupId = groupId;
            this.options = options;
            this.listener = listener;

            // Only the first flagged choice is taken as the starting selection.
            if (options != null) {
                for (Choice option : options) {
                    if (option.selected) {
                        this.selectedOption = option;
                        break;
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(FlowOptionHolder holder, int position) {
            TextView text = holder.text;
            Choice option = options.get(position);
            // A background is set on both branches, so a recycled chip never keeps another chip's
            // highlight.
            if (option.selected) {
                text.setBackground(createItemBackground(selectedBgColor));
            } else {
                text.setBackgroundResource(R.drawable.sort_flow_item_unselect_bg);
            }
            text.setText(option.label);

            // The listener is rebuilt on each bind for this chip's Choice.
            holder.itemView.setOnClickListener(new FlowItemSelectListener(this, option));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public FlowOptionAdapter.FlowOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlowOptionHolder(View.inflate(context, R.layout.sort_list_flow_item, null));
        }

        class FlowOptionHolder extends RecyclerView.ViewHolder {
            TextView text;
            View layout;
            public FlowOptionHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.flow_text);
                text.setTextColor(itemTitleColor);
                layout = itemView.findViewById(R.id.flow_layout);
            }
        }
    }

    /**
     * Called after every chip tap, including a tap on the chip that is already selected, with the
     * group id and the choice's value.
     */
    public interface OnSortChangeListener {
        void onOptionSelected(int groupId, String optionValue);
    }
}
