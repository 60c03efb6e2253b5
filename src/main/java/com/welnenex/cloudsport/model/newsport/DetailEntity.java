/*
 * Wraps a single ExerciseEntity, which is null until set.
 */
package com.welnenex.cloudsport.model.newsport;

public class DetailEntity {

	public ExerciseEntity exercise;

	public void setExercise(ExerciseEntity exercise) {
		this.exercise = exercise;
	}

}
