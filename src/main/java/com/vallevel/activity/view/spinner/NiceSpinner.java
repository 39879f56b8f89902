/*
 * A LinearLayout that shows the current choice in an inflated TextView and, when tapped, opens a
 * full-display PopupWindow holding a ListView of options. Data arrives through attachDataSource or
 * setAdapter. Both wrap the items in a NiceSpinnerBaseAdapter, reset the selection to -1 and empty
 * the shown text. A list tap or setSelectedIndex stores the index in both this view and the
 * adapter, notifies the click and selection listeners, shows the item's text and closes the popup.
 * The selected index and whether the popup was open are saved in a Bundle. On restore, the popup
 * is reopened through a posted Runnable.
 */
package com.vallevel.activity.view.spinner;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevel.standard.activity.sdk.R;

import java.util.List;

public class NiceSpinner extends LinearLayout {
    private static final int DEFAULT_ELEVATION = 16;
    private static final String INSTANCE_STATE = "instance_state";
    private static final String SELECTED_INDEX = "selected_index";
    private static final String IS_POPUP_SHOWING = "is_popup_showing";

    /**
     * Index of the chosen item, or -1 for none after an adapter is attached. It is kept equal to
     * the adapter's own selectedIndex, which drives the row highlight.
     */
    private int selectedIndex;
    private PopupWindow popupWindow;
    private ListView listView;
    private LinearLayout listViewLayout;
    private NiceSpinnerBaseAdapter adapter;
    /**
     * Cached screen coordinate. Zero means not yet computed, so getParentVerticalOffset reads the
     * location again until it gets a positive value.
     */
    private int parentVerticalOffset;
    /**
     * Pixels subtracted from the list's measured height and split equally into top and bottom
     * margins of the list's container. Read from the dropDownListPaddingBottom attribute, with a
     * default of 0.
     */
    private int dropDownListPaddingBottom;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Display size in pixels, captured once in init. It becomes the popup's size and the upper
     * limit on the list's height.
     */
    private int displayHeight;
    private int displayWidth;
    private TextView textView;
    /**
     * Optional view that the popup is shown on and whose width sets the list width. When null, the
     * spinner itself is used.
     */
    private View popupWindowParent;
    /**
     * Header text handed to each adapter at creation. Later changes do not reach an adapter that
     * already exists.
     */
    private String tileText;

    public NiceSpinner(final Context context) {
        super(context);
        init(context, null);
    }

    public NiceSpinner(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NiceSpinner(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Resolves the theme's textColorPrimary to a style resource and reads the color from it,
     * falling back to black. The TypedArray is recycled before returning.
     */
    private int getDefaultTextColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, new int[]{
                android.R.attr.textColorPrimary
        });
        int textColor = arr.getColor(0, Color.BLACK);
        arr.recycle();
        return textColor;
    }

    /**
     * Returns the spinner's screen y in portrait or x in landscape, and caches it once it is
     * positive.
     */
    private int getParentVerticalOffset() {
        if (parentVerticalOffset > 0) {
            return parentVerticalOffset;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        int offset = isPortrait() ? location[1] : location[0];
        return parentVerticalOffset = offset;
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        // The styled attributes stay open until dropDownListPaddingBottom is read near the end of
        // init, and are then recycled.
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.NiceSpinner);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The shown value is an inflated TextView with a Lato semibold asset font, filling this
        // layout with weight 17.
        textView = (TextView) inflater.inflate(R.layout.setting_spinner, null, false);
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/LatoSemibold.ttf"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 17);
        textView.setLayoutParams(layoutParams);
        addView(textView);
        // The popup content is the whole dropdown layout, so a tap on its background outside the
        // list closes the popup.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.spinner_dropdown_setting, null, false);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDropDown();
            }
        });
        listView = (ListView) linearLayout.findViewById(R.id.dropdownListView);
        listViewLayout = (LinearLayout) linearLayout.findViewById(R.id.dropdownListLayout);
        // The list takes the spinner's id, and item clicks are routed through listViewItemClick.
        listView.setId(getId());
        // A transparent selector and no divider leave the adapter's row background as the only
        // selection highlight.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listViewItemClick(parent, view, position, id);
            }
        });
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(linearLayout);
        // Outside-touchable and focusable, so touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // PopupWindow.setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(DEFAULT_ELEVATION);
        }
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popup_bg));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        dropDownListPaddingBottom = att.getDimensionPixelSize(R.styleable.NiceSpinner_dropDownListPaddingBottom, 0);
        att.recycle();
        measureDisplayHeight();
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Order matters here. The index is stored in the field and the adapter before listeners run,
     * so a listener calling getSelectedIndex or getSelectedItem sees the new value, and the popup
     * is dismissed last. When called from setSelectedIndex, parent and view are null and id is -1.
     */
    private void listViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        adapter.setSelectedIndex(selectedIndex);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view, position, id);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(parent, view, position, id);
        }
        textView.setText(adapter.getItemInDataset(position).toString());
        dismissDropDown();
    }

    private void measureDisplayHeight() {
        displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Measures the list at exactly the parent's width and at most the display height. The list's
     * container then gets that measured size minus the padding, with half the padding as its top
     * and bottom margins. For example, a measured height of 600 with padding 40 gives a 560-pixel
     * container with 20-pixel margins. The popup itself is sized to the whole display.
     */
    private void measurePopUpDimension() {
        int parentWidth;
        parentWidth = popupWindowParent == null ? getMeasuredWidth() : popupWindowParent.getMeasuredWidth();
        final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
        final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(displayHeight, MeasureSpec.AT_MOST);
        listView.measure(widthMeasureSpec, heightMeasureSpec);
        LayoutParams layoutParams = new LayoutParams(listView.getMeasuredWidth(), listView.getMeasuredHeight() - dropDownListPaddingBottom, 17);
        layoutParams.setMargins(0, dropDownListPaddingBottom/2, 0, dropDownListPaddingBottom/2);
        listViewLayout.setLayoutParams(layoutParams);
        popupWindow.setWidth(displayWidth);
        popupWindow.setHeight(displayHeight);
    }

    /**
     * Clears any earlier choice: index -1 tints no row, getSelectedItem returns an empty string,
     * and the shown text is emptied.
     */
    private void setAdapterInternal(NiceSpinnerBaseAdapter adapter) {
        selectedIndex = -1;
        adapter.setSelectedIndex(selectedIndex);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        textView.setText("");
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds a NiceSpinnerAdapter over the strings and passes on the current header text before
     * attaching it.
     */
    public void attachDataSource(List<String> dataset) {
        adapter = new NiceSpinnerAdapter(getContext(), dataset);
        adapter.setTileText(tileText);
        setAdapterInternal(adapter);
    }

    public void dismissDropDown() {
        popupWindow.dismiss();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Reads the index from the adapter, not the field. Returns an empty string when there is no
     * adapter or the index is -1 or not below the count.
     */
    public String getSelectedItem() {
        if (adapter != null && adapter.getSelectedIndex() >= 0 && adapter.getSelectedIndex() < adapter.getCount()) {
            return adapter.getItem(adapter.getSelectedIndex());
        }

        return "";
    }

    /**
     * Sums each row's height measured without constraints, plus one divider per gap between rows.
     * For example, three 50-pixel rows with a 2-pixel divider give 50*3 + 2*2 = 154. The list must
     * have an adapter. With zero rows, the divider term is minus one divider height.
     */
    public int getTotalHeightOfListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter inflate a fresh row for every
            // position.
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }

        totalHeight += (listView.getDividerHeight() * (mAdapter.getCount() - 1));

        return totalHeight;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable savedState) {
        if (savedState instanceof Bundle) {
            Bundle bundle = (Bundle) savedState;
            selectedIndex = bundle.getInt(SELECTED_INDEX);
            // Text and highlight are restored only if an adapter was attached before the restore;
            // otherwise only the index is kept.
            if (adapter != null) {
                textView.setText(adapter.getItemInDataset(selectedIndex).toString());
                adapter.setSelectedIndex(selectedIndex);
            }
            if (bundle.getBoolean(IS_POPUP_SHOWING)) {
                if (popupWindow != null) {
                    // Reopening is posted so it runs after the current restore pass has finished.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDropDown();
                        }
                    });

                }
            }
            // The superclass state, nested under INSTANCE_STATE, is restored last.
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        } else {
            super.onRestoreInstanceState(savedState);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(SELECTED_INDEX, selectedIndex);
        if (popupWindow != null) {
            bundle.putBoolean(IS_POPUP_SHOWING, popupWindow.isShowing());
        }
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger lift while enabled toggles the popup. The event still goes to LinearLayout,
        // which treats it as a click because init made this view clickable.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            if (!popupWindow.isShowing())
                showDropDown();
            else dismissDropDown();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Wraps any ListAdapter, and the wrapper casts its items to String.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = new NiceSpinnerAdapterWrapper(getContext(), adapter);
        this.adapter.setTileText(tileText);
        setAdapterInternal(this.adapter);
    }

    public void setDefaultText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Takes effect the next time the popup is measured, which happens in showDropDown.
     */
    public void setDropDownListPaddingBottom(int dropDownListPaddingBottom) {
        this.dropDownListPaddingBottom = dropDownListPaddingBottom;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setPopupWindowParent(View popupWindowParent) {
        this.popupWindowParent = popupWindowParent;
    }

    /**
     * An in-range position selects through listViewItemClick, so listeners fire and the popup is
     * dismissed. An out-of-range position only clears the text and keeps the old index. With no
     * adapter, nothing happens.
     */
    public void setSelectedIndex(int position) {
        if (adapter != null) {
            if (position >= 0 && position < adapter.getCount()) {
                adapter.setSelectedIndex(position);
                selectedIndex = position;
                textView.setText(adapter.getItemInDataset(position).toString());
                listViewItemClick(null, null, position, -1);
            } else {
                textView.setText("");
            }
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextGravity(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    public void setTextSize(float size) {
        if (textView != null) {
            // The size is taken in raw pixels, not scaled pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Only adapters created after this call receive the new header text.
     */
    public void setTileText(String text) {
        this.tileText = text;
    }

    public void setTypeface(Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Measures again on every show, so padding and parent changes apply. Then centres the popup on
     * the given parent or on the spinner.
     */
    public void showDropDown() {
        this.measurePopUpDimension();
        popupWindow.showAtLocation(popupWindowParent == null ? NiceSpinner.this : popupWindowParent, Gravity.CENTER, 0, 0);
    }

}
