/*
 * Keeps a running step count, set directly or incremented on each onStep, and pushes the new count
 * to every registered listener after each change or on reloadSettings. Listeners are only added,
 * never removed.
 */
package com.obdeno.meetwalk.gsensor;

import java.util.ArrayList;

/**
 * 计步显示：累计步数，每走一步通知所有监听者
 */
public class StepDisplayer implements StepListener {
	private int mCount = 0;
	PedometerSettings mSettings;
	private ArrayList<Listener> mListeners = new ArrayList<Listener>();

	public StepDisplayer(PedometerSettings settings) {
		mSettings = settings;
		// Runs before any listener can be added, so this call notifies no one.
		notifyListener();
	}

	public void setSteps(int steps) {
		mCount = steps;
		notifyListener();
	}

	@Override
	public void onStep() {
		mCount++;
		notifyListener();
	}

	public void reloadSettings() {
		notifyListener();
	}

	@Override
	public void passValue() {
	}

	public interface Listener {
		void stepsChanged(int value);

		void passValue();
	}

	public void addListener(Listener l) {
		mListeners.add(l);
	}

	public void notifyListener() {
		for (Listener listener : mListeners) {
			listener.stepsChanged(mCount);
		}
	}
}
