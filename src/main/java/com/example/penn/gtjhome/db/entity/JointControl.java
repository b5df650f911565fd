/*
 * JointControl stores a link between a start device and an end device, with ids, names, MAC
 * strings and number strings for each, plus an index and create and modify times.
 * JointControlCursor writes it and JointControl_ describes it to ObjectBox. It holds no relations
 * and no store reference, and it is not Parcelable. Two instances are equal when their ids match.
 */
package com.example.penn.gtjhome.db.entity;

public class JointControl {

    /**
     * Public so JointControl_.JointControlIdGetter can read it and JointControlCursor.put can
     * overwrite it with the assigned id; 0 marks an unsaved record.
     */
    public long id;
    /**
     * Stored as an int property; the cursor sends it in an int slot.
     */
    private int indexId;
    //联动前设备id
    private int startDeviceId;
    //联动后设备id
    private int endDeviceId;
    private String startDeviceName;
    private String endDeviceName;
    private long createTime;
    private long modifyTime;
    private String startDeviceMac;
    private String endDeviceMac;
    private String startDeviceNum;
    private String endDeviceNum;

    /**
     * Leaves id 0, so a put of this object inserts a new record.
     */
    public JointControl() {
    }

    /**
     * Parameter order differs from field order: indexId comes after modifyTime, so positional
     * calls must follow this signature.
     */
    public JointControl(long id, int startDeviceId, int endDeviceId, String startDeviceName, String endDeviceName, long createTime, long modifyTime, int indexId, String startDeviceMac, String endDeviceMac, String startDeviceNum, String endDeviceNum) {
        this.id = id;
        this.startDeviceId = startDeviceId;
        this.endDeviceId = endDeviceId;
        this.startDeviceName = startDeviceName;
        this.endDeviceName = endDeviceName;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.indexId = indexId;
        this.startDeviceMac = startDeviceMac;
        this.endDeviceMac = endDeviceMac;
        this.startDeviceNum = startDeviceNum;
        this.endDeviceNum = endDeviceNum;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getStartDeviceId() {
        return startDeviceId;
    }

    public void setStartDeviceId(int startDeviceId) {
        this.startDeviceId = startDeviceId;
    }

    public int getEndDeviceId() {
        return endDeviceId;
    }

    public void setEndDeviceId(int endDeviceId) {
        this.endDeviceId = endDeviceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getStartDeviceName() {
        return startDeviceName;
    }

    public void setStartDeviceName(String startDeviceName) {
        this.startDeviceName = startDeviceName;
    }

    public String getEndDeviceName() {
        return endDeviceName;
    }

    public void setEndDeviceName(String endDeviceName) {
        this.endDeviceName = endDeviceName;
    }

    public String getStartDeviceMac() {
        return startDeviceMac;
    }

    public void setStartDeviceMac(String startDeviceMac) {
        this.startDeviceMac = startDeviceMac;
    }

    public String getEndDeviceMac() {
        return endDeviceMac;
    }

    public void setEndDeviceMac(String endDeviceMac) {
        this.endDeviceMac = endDeviceMac;
    }

    public String getStartDeviceNum() {
        return startDeviceNum;
    }

    public void setStartDeviceNum(String startDeviceNum) {
        this.startDeviceNum = startDeviceNum;
    }

    public String getEndDeviceNum() {
        return endDeviceNum;
    }

    public void setEndDeviceNum(String endDeviceNum) {
        this.endDeviceNum = endDeviceNum;
    }

    @Override
    public boolean equals(Object obj) {
        // Example: two objects with id 5 are equal even if every other field differs.
        if (obj instanceof JointControl) {
            if (((JointControl) obj).id == id) {
                return true;
            }
        }
        // Falls back to Object identity, so objects with different ids are unequal, and null is
        // unequal because instanceof fails.
        return super.equals(obj);
    }
}
