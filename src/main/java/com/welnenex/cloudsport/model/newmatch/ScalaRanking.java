/*
 * Wraps a single list of MatchGroup entries; the list is null until set.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

public class ScalaRanking {

	public List<MatchGroup> contingentRanking;

	public void setContingentRanking(List<MatchGroup> contingentRanking) {
		this.contingentRanking = contingentRanking;
	}

}
