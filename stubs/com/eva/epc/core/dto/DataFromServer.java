// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.epc.core.dto;

import java.io.Serializable;

/** 服务端返回的数据 */
public class DataFromServer implements Serializable {
}
