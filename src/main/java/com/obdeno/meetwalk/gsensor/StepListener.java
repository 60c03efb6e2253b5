/*
 * Two no-argument callbacks for step listeners: one per step, one to pass a value on.
 */
package com.obdeno.meetwalk.gsensor;

/**
 * 此接口为每次触发countStep算法的时候，所要触发的事件
 * 
 */
public interface StepListener {

	public void onStep();

	public void passValue();

}
