/*
 * Holds a 2D step vector, dirx and diryy, both starting at zero.
 */
package com.obdeno.meetwalk.util.route;

public class Direction {
	public double dirx;
	public double diry;
	
	public Direction(){
		dirx = 0;
		diry = 0;
	}
}
