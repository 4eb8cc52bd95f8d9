package com.dradalia.dhandaulat;

/**
 * One row of the point history. PointHistory stores the amount as rank, the remarks as flag, the
 * transaction type (credit or debit) as uidno and the date as country.
 */
public class VendorBean {
    private String rank, flag, uidno, country, likstatus, likes;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUidno() {
        return uidno;
    }

    public void setUidno(String uidno) {
        this.uidno = uidno;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLikstatus(String likstatus) {
        this.likstatus = likstatus;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
