/*
 * Gson-filled parking record read from park_record.json. Every value stays a string, so amount and
 * time conversions happen where they are shown. carNo also forms the order page's query.
 */
package com.galsatix.smartpark.bean;

/**
 * 停车记录：orderAmount 单位为分，时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class ParkRecord {
    private String carNo;
    private String parkName;
    private String orderAmount;
    private String startTime;
    private String systemTime;

    public String getCarNo() {
        return carNo;
    }

    public String getParkName() {
        return parkName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSystemTime() {
        return systemTime;
    }
}
