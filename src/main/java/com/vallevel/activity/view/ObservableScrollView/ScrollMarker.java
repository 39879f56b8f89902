/*
 * Declares an empty public interface with no methods to implement.
 */
package com.vallevel.activity.view.ObservableScrollView;

public interface ScrollMarker {
}
