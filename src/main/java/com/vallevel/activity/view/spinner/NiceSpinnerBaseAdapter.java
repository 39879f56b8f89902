/*
 * Builds the row views for the spinner's dropdown list, while subclasses supply the item text and
 * the count. getView inflates a row or reuses one, shows a header only on the first row and an end
 * marker only on the last. It also tints the row whose position equals selectedIndex, which
 * NiceSpinner sets through setSelectedIndex. The two Lato fonts are loaded lazily and cached per
 * adapter instance.
 */
package com.vallevel.activity.view.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vallevel.standard.activity.sdk.R;

public abstract class NiceSpinnerBaseAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Package-visible selection. A value of -1 matches no position, so no row is tinted.
     */
    int selectedIndex;
    private Context _context;
    private String tileText;
    private Typeface latoHeavy, latoRegular;

    NiceSpinnerBaseAdapter(Context context) {
        init(context);
    }

    private void init (Context context)
    {
        _context = context;
        mLayoutInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Text shown inside a row; NiceSpinner puts the result of getItemInDataset into its own text
     * view.
     */
    abstract public String getItem(int position);

    abstract public String getItemInDataset(int position);

    public int getSelectedIndex() {
        return selectedIndex;
    }

    abstract public int getCount();


    /**
     * Holds a row's child views in the row's tag so reused rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        View top, bottom, bottom2;
        TextView title, content;
    }

    /**
     * Loaded from assets on first use and then shared by every row of this adapter.
     */
    private Typeface getLatoHeavy() {
        if (latoHeavy == null)
            latoHeavy = Typeface.createFromAsset(_context.getAssets(), "fonts/LatoHeavy.ttf");
        return latoHeavy;
    }

    private Typeface getLatoRegular() {
        if (latoRegular == null)
            latoRegular = Typeface.createFromAsset(_context.getAssets(), "fonts/LatoRegular.ttf");
        return latoRegular;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // New rows are inflated against the parent without being attached; reused rows bring their
        // holder from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.spinner_dropdown_item_setting, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.top = convertView.findViewById(R.id.mTop);
            viewHolder.bottom = convertView.findViewById(R.id.mBottom);
            viewHolder.bottom2 = convertView.findViewById(R.id.mBottom2);
            viewHolder.title = (TextView) convertView.findViewById(R.id.mTitle);
            viewHolder.content = (TextView) convertView.findViewById(R.id.mContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every visibility, text and background is set on each call, because a recycled row may
        // still carry the state of another position.
        if (position == 0)
        {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(tileText);
        }
        else
        {
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.title.setText("");
        }
        viewHolder.top.setVisibility(View.GONE);
        viewHolder.bottom.setVisibility(View.GONE);
        viewHolder.bottom2.setVisibility(View.GONE);
        // Only the last row shows bottom2. With a single item, row 0 shows both the header and
        // this marker.
        if (position == getCount() - 1)
            viewHolder.bottom2.setVisibility(View.VISIBLE);

        viewHolder.title.setTypeface(getLatoHeavy());

        String content = getItem(position);
        viewHolder.content.setText(content);

        // The selected row's content gets a fixed highlight color; all other rows are reset to
        // white.
        viewHolder.content.setBackgroundColor(position == selectedIndex ? Color.parseColor("#c7efc0") : Color.WHITE);

        viewHolder.content.setTypeface(getLatoRegular());
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return convertView;
    }

    void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    public void setTileText(String tileText) {
        this.tileText = tileText;
    }
}
