package com.welnenex.cloudsport.view.antistatic.spinnerwheellib;

/**
 * Wheel item click listener.
 *
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when an item in this wheel view has been
     * clicked.
     *
     * @param wheel
     * the wheel view whose item was clicked
     * @param itemIndex
     * the index clicked item
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
