/*
 * Flat record of one logged ad event, tagged with the table name log_items, holding identifiers,
 * user attributes, price figures and a day/hour/minute time split. Fields are public with no
 * accessors, so callers read and write them directly, and only toString is defined.
 */
package org.galmelin.ckspecial.bean;

import com.galmelin.ckspecial.db.annotation.Table;

@Table("log_items")
public class LogItem {

    public Integer typeid;
    public Integer resulttype;
    public Integer adnetwork;
    public String bidid;
    public Long timestamp;
    public String ip;
    public Integer os;
    public String userid;
    public String preferdealid;
    public String schedulingid;
    public Integer dc;
    public Integer channelid;
    public String mediaid;
    public String placeid;
    public Integer genderid;
    public Integer ageid;
    public Integer citycode;
    public Integer advertiserid;
    public Integer campaignid;
    public Integer groupid;
    public Integer adid;
    public Integer creativeid;
    public Integer price;
    public Integer agentprice;
    public Integer bidprice;
    /**
     * day is held as text, while hour and minute are numbers.
     */
    public String day;
    public Integer hour;
    public Integer minute;

    /**
     * String fields other than day are wrapped in single quotes, so bidid "b1" prints as
     * bidid='b1', and a null one prints as bidid='null'. Numeric fields and day are unquoted, so a
     * null hour prints as hour=null.
     */
    @Override
    public String toString() {
        return "LogItem{" +
                "typeid=" + typeid +
                ", resulttype=" + resulttype +
                ", adnetwork=" + adnetwork +
                ", bidid='" + bidid + '\'' +
                ", timestamp=" + timestamp +
                ", ip='" + ip + '\'' +
                ", os=" + os +
                ", userid='" + userid + '\'' +
                ", preferdealid='" + preferdealid + '\'' +
                ", schedulingid='" + schedulingid + '\'' +
                ", dc=" + dc +
                ", channelid=" + channelid +
                ", mediaid='" + mediaid + '\'' +
                ", placeid='" + placeid + '\'' +
                ", genderid=" + genderid +
                ", ageid=" + ageid +
                ", citycode=" + citycode +
                ", advertiserid=" + advertiserid +
                ", campaignid=" + campaignid +
                ", groupid=" + groupid +
                ", adid=" + adid +
                ", creativeid=" + creativeid +
                ", price=" + price +
                ", agentprice=" + agentprice +
                ", bidprice=" + bidprice +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                '}';
    }
}
