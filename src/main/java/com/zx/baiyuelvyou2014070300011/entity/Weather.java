/*
 * Holds one forecast day's date, weather text and temperature as strings, read through getters
 * only.
 */
package com.zx.baiyuelvyou2014070300011.entity;

/**
 * One day of the city's forecast.
 */
public class Weather {
    private String date;
    private String weather;
    private String temperature;

    public String getDate() {
        return date;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
