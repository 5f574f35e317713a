package com.beanu.arad.core;

import com.beanu.arad.AradConfig;

/**
 * Stand-in for the arad framework's core holder: the configuration and the device information.
 */
public class AradCore {
    public static AradConfig config;
    public static DeviceInfo deviceInfo;
}
