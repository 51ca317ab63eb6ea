/*
 * Passes the widget data of one city around as a Serializable bean that Jackson fills from JSON by
 * field name. Every value except city_id is kept as a string, including temp and the five prayer
 * times. Any comparison or arithmetic on those values must parse them first.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Weather and prayer times of one city, from the widget API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrayerTimeWidget implements Serializable {
    /**
     * Matches City.id.
     */
    private int city_id;
    private String city;
    private String image;
    /**
     * The temp field is a string, not a number, so it is shown or parsed exactly as sent.
     */
    private String temp;
    private String weather;
    /**
     * A time zone id, e.g. "Asia/Riyadh".
     */
    private String timezone;
    /**
     * Each prayer time is "HH:mm".
     */
    private String fajr;
    /**
     * The dhuhr through isha fields use the same HH:mm form as fajr. As zero-padded 24-hour
     * strings of equal length, they also order correctly when compared as text, e.g. "04:50" sorts
     * before "12:10".
     */
    private String dhuhr;
    private String asr;
    private String maghrib;
    private String isha;
    /**
     * Computed on the device for display, not sent by the server.
     */
    private String nextShalat;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getFajr() {
        return fajr;
    }

    public void setFajr(String fajr) {
        this.fajr = fajr;
    }

    public String getDhuhr() {
        return dhuhr;
    }

    public void setDhuhr(String dhuhr) {
        this.dhuhr = dhuhr;
    }

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public String getMaghrib() {
        return maghrib;
    }

    public void setMaghrib(String maghrib) {
        this.maghrib = maghrib;
    }

    public String getIsha() {
        return isha;
    }

    public void setIsha(String isha) {
        this.isha = isha;
    }

    public String getNextShalat() {
        return nextShalat;
    }

    public void setNextShalat(String nextShalat) {
        this.nextShalat = nextShalat;
    }
}
