/*
 * Gson-filled list entry read from car_service.json; with no setters, only deserialization sets
 * its fields.
 */
package com.galsatix.smartpark.bean;

/**
 * 车服务列表项：itemType 为服务类型（"0"~"4"），itemUrl 为服务页面地址
 */
public class CarServiceItemInfo {
    private String itemType;
    private String itemUrl;

    public String getItemType() {
        return itemType;
    }

    public String getItemUrl() {
        return itemUrl;
    }
}
