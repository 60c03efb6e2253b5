/*
 * Smooths a GPS track held as an array of Node. The constructor parses each GPSPositionModule's
 * string longitude, latitude, speed and timestamp into a Node. smooth() first stores in each
 * node's dir the step to its successor. It then keeps far-apart inner nodes as they are and drops
 * nodes whose path turns back. Every other inner node is pulled toward its neighbours by its
 * strength. smooth writes dir into this routine's own nodes, so it changes them.
 */
package com.obdeno.meetwalk.util.route;

import com.obdeno.meetwalk.db.GPSPositionModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Routine {
	int nodeNum;
	/**
	 * Compared with the plain Euclidean distance on raw longitude/latitude values, so it is in
	 * degrees, not metres.
	 */
	static double maxDistBetweenTwoContinuousNodes = 0.04;
	Node[] nodes;

	public Routine(){}
	
	public Routine(List<GPSPositionModule> dataIn){
		nodeNum = dataIn.size();
		nodes = new Node[nodeNum];
		for(int i = 0; i < nodeNum; i++){
			nodes[i] = new Node();
			nodes[i].x = Double.parseDouble(dataIn.get(i).getLng());
			nodes[i].y = Double.parseDouble(dataIn.get(i).getLat());
			nodes[i].v = Double.parseDouble(dataIn.get(i).getSp());
			nodes[i].timeStamp = Long.parseLong(dataIn.get(i).getTs());
			nodes[i].strength = dataIn.get(i).getStrength();
			nodes[i].dir = new Direction();
		}
	}

	/**
	 * Needs at least two nodes, because nodes[0] and nodes[nodeNum - 2] are read without checks.
	 */
	public List<GPSPositionModule> smooth(){
		//计时begin
		Date begin=new Date();
		List<GPSPositionModule> gpsList =new ArrayList<GPSPositionModule>();;
		
		Routine result = new Routine();
		result.nodeNum = this.nodeNum;
		result.nodes = new Node[this.nodeNum];
		// The endpoints are copied unchanged and are never smoothed or dropped.
		result.nodes[0] = copyNode(this.nodes[0]);
		result.nodes[nodeNum - 1] = copyNode(this.nodes[nodeNum - 1]);

		int i;
		for(i = 0; i < nodeNum - 1; i++){
			//get neighbor route
			nodes[i].dir.dirx = nodes[i + 1].x - nodes[i].x;
			nodes[i].dir.diry = nodes[i + 1].y - nodes[i].y;
		}
		//last node(i = nodeNum - 1)'s neighbor route equals to the i = nodeNum - 2 node
		nodes[nodeNum - 1].dir.dirx = nodes[nodeNum - 2].dir.dirx;
		nodes[nodeNum - 1].dir.diry = nodes[nodeNum - 2].dir.diry;

		int nodesDeleted = 0;
		for(i = 1; i < nodeNum - 1; i++){
			// A node with either neighbour beyond the limit is kept as the same object, and the
			// deleted-run counter resets.
			if(distance(nodes[i], nodes[i - 1]) > maxDistBetweenTwoContinuousNodes || distance(nodes[i], nodes[i + 1]) > maxDistBetweenTwoContinuousNodes){
				result.nodes[i] = nodes[i];
				nodesDeleted = 0;
				continue;
			}

			//invalid position
			if(calcCOS(nodes[i - 1].dir, nodes[i].dir) < 0 && calcCOS(nodes[i].dir, nodes[i + 1].dir) < 0){
				nodesDeleted++;
				continue;
			}

			//relocate the position by its strength, if its previous position is unnormal, use prev - 1
			result.nodes[i] = relocate(nodes[i].strength, nodes[i - 1 - nodesDeleted], nodes[i], nodes[i + 1]);
			nodesDeleted = 0;
		}
		
		for (i = 0; i < nodeNum; i++){
			// Dropped nodes stay null in result and are left out of the list.
			if(result.nodes[i] == null) continue;
			GPSPositionModule temp = new GPSPositionModule();
			temp.setLng(""+result.nodes[i].x);
			temp.setLat(""+result.nodes[i].y);
			// Nodes built by relocate carry strength 0, since relocate does not set it.
			temp.setStrength(result.nodes[i].strength);
			temp.setSp(""+result.nodes[i].v);
			temp.setTs(""+result.nodes[i].timeStamp);
			gpsList.add(temp);
		}
	   	 // 计时stop
        Date end=new Date();
        // Elapsed time of the whole smoothing, in milliseconds.
        long between=(end.getTime()-begin.getTime());
        System.out.println("Complete"+between);
        
		return gpsList;
	}

	/**
	 * Cosine of the angle between two vectors, dot product over the product of lengths, in the
	 * range -1 to 1. For example, (1,0) and (-1,0) give -1.
	 */
	double calcCOS(Direction dirA, Direction dirB){
		double temp = dirA.dirx * dirB.dirx + dirA.diry * dirB.diry;
		double valueOfA = Math.sqrt(Math.pow(dirA.dirx, 2) + Math.pow(dirA.diry, 2));
		double valueOfB = Math.sqrt(Math.pow(dirB.dirx, 2) + Math.pow(dirB.diry, 2));
		double res = temp / (valueOfA * valueOfB);
		return res;
	}

	/**
	 * dir is not copied, so the copy's dir stays null.
	 */
	Node copyNode(Node source){
		Node newNode = new Node();
		newNode.x = source.x;
		newNode.y = source.y;
		newNode.v = source.v;
		newNode.timeStamp = source.timeStamp;
		newNode.strength = source.strength;
		return newNode;
	}

	/**
	 * Straight-line distance in the x/y plane. For example, (0,0) to (0.03,0.04) gives 0.05.
	 */
	double distance(Node first, Node second){
		return Math.sqrt(Math.pow(first.x - second.x, 2) + Math.pow(first.y - second.y, 2));
	}
	
	/**
	 * Blends now with the midpoint of prev and next. Strength 1 keeps now, and strength 0 gives
	 * the midpoint. For example, strength 0.5 with x values 0, 2, 2 gives 1 + 0.25*2 = 1.5.
	 */
	Node relocate(double strength, Node prev, Node now, Node next){
		Node res = new Node();
		res.x = now.x * strength + (1 - strength) / 2 * (prev.x + next.x);
		res.y = now.y * strength + (1 - strength) / 2 * (prev.y + next.y);
		res.v = now.v;
		res.timeStamp = now.timeStamp;
		return res;
	}
}
