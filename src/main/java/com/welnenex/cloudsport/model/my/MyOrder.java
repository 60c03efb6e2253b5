/*
 * Describes one order with its identifiers, status, source, totals, pictures and detail lines.
 * Every scalar is a string, and all values are read-only through this class. No serialVersionUID
 * is declared, so the JVM computes one from the class shape: adding or removing fields changes it
 * and earlier serialized orders no longer read back.
 */
package com.welnenex.cloudsport.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrder implements Serializable {

    private String bookId;
    private String bookNumber;
    private String bookDate;
    private String bookStatus;
    private String bookSource;
    private String sourceId;
    /**
     * Amount as text; a value of "12.50" needs new BigDecimal("12.50") or similar before
     * arithmetic, and a null or empty value makes that parse throw.
     */
    private String totalAmount;
    private String goodCount;
    private String fkName;
    private String smallPicPath;
    private String orgCode;
    /**
     * A string flag rather than a boolean, so tests must compare text.
     */
    private String isSubVenue;
    private String createDate;
    /**
     * Serializing the order also serializes this list, which works only if the concrete list
     * instance is serializable, since List itself does not extend Serializable.
     */
    private List<PayOrder> payOrderMxList;

    public String getBookId() {
        return bookId;
    }

    public String getBookNumber() {
        return bookNumber;
    }

    public String getBookDate() {
        return bookDate;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getBookSource() {
        return bookSource;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public String getFkName() {
        return fkName;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getIsSubVenue() {
        return isSubVenue;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<PayOrder> getPayOrderMxList() {
        return payOrderMxList;
    }
}
