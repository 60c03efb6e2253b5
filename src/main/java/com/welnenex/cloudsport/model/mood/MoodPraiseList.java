package com.welnenex.cloudsport.model.mood;

import java.io.Serializable;

/**
 * 心情点赞
 */
public class MoodPraiseList implements Serializable {
}
