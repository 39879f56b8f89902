/*
 * Rebuilds FullDrawerLayout.SavedState objects from a Parcel for the Parcelable framework, passing
 * along the class loader when given one and null from the one-argument form.
 */
package com.vallevel.activity.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2
        implements
        Parcelable.ClassLoaderCreator<FullDrawerLayout.SavedState> {

    @Override
    public FullDrawerLayout.SavedState createFromParcel(Parcel in,
                                                        ClassLoader loader) {
        return new FullDrawerLayout.SavedState(in, loader);
    }

    @Override
    public FullDrawerLayout.SavedState createFromParcel(Parcel in) {
        return new FullDrawerLayout.SavedState(in, null);
    }

    @Override
    public FullDrawerLayout.SavedState[] newArray(int size) {
        // Returns an array of nulls for the framework to fill.
        return new FullDrawerLayout.SavedState[size];
    }

}
