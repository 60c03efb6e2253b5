package com.welnenex.cloudsport.model.train;

import java.io.Serializable;

/**
 * 培训成员
 */
public class CzTrainMember implements Serializable {
}
