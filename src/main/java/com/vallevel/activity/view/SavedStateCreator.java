/*
 * Rebuilds CustomFragmentTabHost.SavedState objects by passing the Parcel to their constructor,
 * and allocates typed arrays, as Parcelable.Creator requires.
 */
package com.vallevel.activity.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for CustomFragmentTabHost's saved state.
 */
final class SavedStateCreator implements Parcelable.Creator<CustomFragmentTabHost.SavedState>
{
    @Override
    public CustomFragmentTabHost.SavedState createFromParcel(Parcel i_in)
    {
        return new CustomFragmentTabHost.SavedState(i_in);
    }

    @Override
    public CustomFragmentTabHost.SavedState[] newArray(int i_size)
    {
        // Every element of the new array starts out null.
        return new CustomFragmentTabHost.SavedState[i_size];
    }
}
