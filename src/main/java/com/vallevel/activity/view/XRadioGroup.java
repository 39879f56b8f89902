package com.vallevel.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup that also handles RadioButtons nested inside child layouts.
 */
public class XRadioGroup extends LinearLayout {

    /**
     * -1 means no button is checked.
     */
    private int checkedId = -1;
    private CheckedIdListener checkedIdListener;           // listener to be notified when the checked id of the RadioGroup changes
    private CompoundButton.OnCheckedChangeListener buttonCheckedListener;  // listener attached to every RadioButton in the group
    private HierarchyChangeForwarder hierarchyListener;

    // Set while the group changes button states itself, so the resulting callbacks are ignored.
    private boolean checkingInternally = false;

    public XRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public XRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private void initListeners() {
        buttonCheckedListener = new XRadioGroup.ButtonCheckedListener();
        hierarchyListener = new XRadioGroup.HierarchyChangeForwarder();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    private void setButtonChecked(int id, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found. If two buttons
        // share an id, the first one found wins.
        View radioButton = findViewById(id);
        if (radioButton != null && radioButton instanceof RadioButton) {
            ((RadioButton)radioButton).setChecked(checked);
        }
    }

    private void removeListeners(View v) {
        if (v instanceof RadioButton) {
            ((RadioButton)v).setOnCheckedChangeListener(null);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup)v;
            int childCount = g.getChildCount();
            for (int i = 0; i < childCount; i++) {
                removeListeners(g.getChildAt(i));
            }
        }
    }

    // Should only be called internally
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedIdListener != null) {
            checkedIdListener.onCheckedIdChanged(this, checkedId);
        }
    }

    private void setListener(View v) {
        if (v instanceof RadioButton) {
            // Gives the button an id so it can be tracked. hashCode is not guaranteed unique, so
            // ids may clash.
            if (v.getId() == View.NO_ID) {
                v.setId(v.hashCode());
            }
            ((RadioButton)v).setOnCheckedChangeListener(buttonCheckedListener);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup)v;
            int childCount = g.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setListener(g.getChildAt(i));
            }
        }
    }

    // Inspecting for any previous checked state
    private void setViewState(View v) {
        if (v instanceof RadioButton) {
            RadioButton rb = (RadioButton)v;
            if (rb.isChecked()) {
                if (rb.getId() == View.NO_ID) {
                    rb.setId(rb.hashCode());
                }
                checkingInternally = true;
                // The flag makes the button listener ignore the uncheck that this triggers.
                if (checkedId != -1) setButtonChecked(checkedId, false);
                checkingInternally = false;
                setCheckedId(rb.getId());
            }
        }
        else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup)v;
            int childCount = g.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setViewState(g.getChildAt(i));
            }
        }
    }

    /**
     * Since this is a statically created RadioGroup with possibly already existent RadioButtons childs
     * lets set the correct current state.
     *
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        setViewState(child);
        super.addView(child, index, params);
    }

    /**
     * Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.
     *
     * @return the unique id of the selected radio button in this group
     *
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checks the stored button again after inflation and notifies the listener once, even
        // though the id did not change.
        if (checkedId != -1) {
            checkingInternally = true;
            setButtonChecked(checkedId, true);
            checkingInternally = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface CheckedIdListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedIdChanged(XRadioGroup group, int checkedId);
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param onCheckedChangeListener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(XRadioGroup.CheckedIdListener onCheckedChangeListener) {
        this.checkedIdListener = onCheckedChangeListener;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return XRadioGroup.class.getName();
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new XRadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public XRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new XRadioGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof XRadioGroup.LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams{

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        /**
         * Missing layout_width or layout_height fall back to WRAP_CONTENT, where the default would
         * throw.
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr,"layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * When a RadioButton changes state, this RadioGroup unchecks the previously
     * checked RadioButton and records the id of the RadioButton that triggered the change.
     */
    private class ButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // If the internal flag is set, we are the ones who just did that, and we have nothing to do
            if (checkingInternally) return;

            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }

            // Let's notify that we are doing something internally: this prevents from reentrance
            checkingInternally = true;
            // If any RadioButtons had already checked set it to unchecked
            if (checkedId != -1) {
                // Unchecks were handled above, so only a newly checked button reaches this point.
                setButtonChecked(checkedId, false);
            }
            // Let's unnotify that we are done with our processing
            checkingInternally = false;

            // Lets identify which RadioButton has just triggered this listener as the new checked.
            int id = buttonView.getId();
            // And update the RadioGroup checked property following that RadioButton.
            setCheckedId(id);
        }
    }

    private class HierarchyChangeForwarder implements OnHierarchyChangeListener {

        private OnHierarchyChangeListener passThroughListener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            //Hook the listener
            setListener(child);

            if (passThroughListener != null) {
                passThroughListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            //Remove the listener
            removeListeners(child);

            if (passThroughListener != null) {
                passThroughListener.onChildViewRemoved(parent, child);
            }
        }

    }

    /**
     * Does not call super, so the group's own forwarder stays installed and the caller's listener
     * is chained behind it.
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener onHierarchyChangeListener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.passThroughListener = onHierarchyChangeListener;
    }

}
