/*
 * Allows swipe dismissal in both directions by returning SwipeDirection.BOTH.
 */
package com.welnenex.cloudsport.cardlibs;

public class DefaultDismissableManager extends AbstractDismissableManager {

    @Override
    public Dismissable.SwipeDirection getSwipeDirectionAllowed() {
        return Dismissable.SwipeDirection.BOTH;
    }

}
