package com.ls.rxgame.httpservice.api.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** The device details sent once to device/uploadDevices (filled by Util.getLocation). */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceDetailModel {
    private String channelid;
    private String androidid;
    private String oaid;
    private String brand;
    private String model;
    private String osversion;
    /** Province of the last known location; "" when unknown. */
    private String province;
    /** The SIM's network operator name; "" when none. */
    private String operator;
}
