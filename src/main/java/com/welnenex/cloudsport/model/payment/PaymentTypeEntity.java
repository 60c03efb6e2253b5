package com.welnenex.cloudsport.model.payment;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PaymentTypeEntity implements Serializable {
}
