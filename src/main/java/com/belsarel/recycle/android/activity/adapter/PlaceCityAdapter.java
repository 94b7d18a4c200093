/*
 * Declares an empty class with no fields or methods.
 */
package com.belsarel.recycle.android.activity.adapter;

public class PlaceCityAdapter {
}
