/*
 * Serializable holder for a list of PaymentTypeEntity objects behind a private field with a getter
 * and setter; the fixed serialVersionUID of 1 keeps the serialized version ID stable when the
 * class is recompiled.
 */
package com.welnenex.cloudsport.model.payment;

import java.io.Serializable;
import java.util.List;

public class PaymentTypeListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PaymentTypeEntity> paymentTypeEntityList;

	public List<PaymentTypeEntity> getPaymentTypeEntityList() {
		return this.paymentTypeEntityList;
	}

	public void setPaymentTypeEntityList(List<PaymentTypeEntity> paymentTypeEntityList) {
		this.paymentTypeEntityList = paymentTypeEntityList;
	}
}
