/*
 * Callback through which an implementer is handed a raw AsyncTask.
 */
package com.welnenex.cloudsport.interfaces;

import android.os.AsyncTask;

public interface ControlcurrentThread{
	void getControlcurrentThread(AsyncTask Atask);
}
