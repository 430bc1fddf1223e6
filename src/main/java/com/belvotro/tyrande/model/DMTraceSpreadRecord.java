/*
 * Stores one spread data record in one of two shapes. The one-argument constructor keeps block
 * content text, and the three-argument constructor keeps a spread number, a time and an activated
 * position. Fields that the chosen constructor does not set keep their Java defaults (null or 0)
 * until a setter changes them.
 */
package com.belvotro.tyrande.model;

/**
 * 蒲公英数据记录
 */
public class DMTraceSpreadRecord {

    private String blkCont; //块内容

    private int spreadNumber; //蒲公英数据

    private int activatedPos; //被激活的位置

    private long time;

    public DMTraceSpreadRecord(String blkCont) {
        this.blkCont = blkCont;
    }

    /**
     * The argument order (number, time, position) differs from the field declaration order, so
     * callers must pass time second.
     */
    public DMTraceSpreadRecord(int spreadNumber, long time, int activatedPos) {
        this.spreadNumber = spreadNumber;
        this.time = time;
        this.activatedPos = activatedPos;
    }

    public int getActivatedPos() {
        return activatedPos;
    }

    public String getBlkCont() {
        return blkCont;
    }


    public int getSpreadNumber() {
        return spreadNumber;
    }

    public long getTime() {
        return time;
    }

    public void setActivatedPos(int activatedPos) {
        this.activatedPos = activatedPos;
    }

    public void setBlkCont(String blkCont) {
        this.blkCont = blkCont;
    }

    public void setSpreadNumber(int spreadNumber) {
        this.spreadNumber = spreadNumber;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
