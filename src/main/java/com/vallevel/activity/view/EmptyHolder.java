/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.vallevel.activity.view;

class EmptyHolder {
}
