package com.welnenex.cloudsport.model.coach;

import java.io.Serializable;

/**
 * 教练
 */
public class Coach implements Serializable {
}
