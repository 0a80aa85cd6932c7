/*
 * Mutable record of a single task, filled through setters that store values without checks. Its
 * typeId, typeName and mode match the fields of RedPacketEntity.RedPacketTasksBean, which lets a
 * record be tied to the tab with the same typeId; the remaining fields describe the task's own
 * state, reward and display text.
 */
package com.q1.sdk.user.entity;

/**
 * One red-packet task; the amount is in cents.
 */
public class RedPacketTaskDetailEntity {
    /**
     * Defaults to 0 when it is never set.
     */
    private int recordId;
    private int typeId;
    private String typeName;
    private int type;
    private int mode;
    /**
     * type, mode and status are raw int codes; the class attaches no meaning to their values.
     */
    private int status;
    private long amount;
    private String name;
    private String desc;
    private String image;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
