package com.beanu.arad;

/**
 * Stand-in for the arad framework's configuration: the name of the app's preference file.
 */
public class AradConfig {
    public String preferencesName = "arad";
}
