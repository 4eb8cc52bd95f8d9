package com.dradalia.dhandaulat;

/**
 * One row of the point history: the amount, the remarks, the transaction type (credit or debit)
 * and the date.
 */
public class VendorBean {
    private String amount, remarks, tranType, insertedAt, likeStatus, likes;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getInsertedAt() {
        return insertedAt;
    }

    public void setInsertedAt(String insertedAt) {
        this.insertedAt = insertedAt;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
