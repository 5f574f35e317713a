package com.zx.baiyuelvyou2014070300011.entity;

/**
 * The newest app version that the server offers.
 */
public class VersionInfo {
}
