package com.obdeno.meetwalk.util.route;

/**
 * One GPS sample; Routine puts longitude in x and latitude in y.
 */
public class Node {
	public double x;		//pos.x
	public double y;		//pos.y
	public double v;		//v
	public long timeStamp;	//timestamp
	public double strength;		//strength
	public Direction dir;	//neighbor route
}
