/*
 * Abstract fragment base whose subclasses must supply showData.
 */
package com.welnenex.cloudsport.activity.my.venues;

import com.welnenex.cloudsport.activity.base.BaseFragment;

public abstract class MyVenuesBaseFragment extends BaseFragment {

	public abstract void showData();
}
