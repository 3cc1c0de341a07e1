/*
 * Holds the museum's about details: name, full address, overview texts, directions, founding date,
 * contact email, phone, web and social links, and two photos. Each field is a String or a
 * SquareImageEntity. Most fields have a getter and a setter; location, date_founded and
 * website_url have only a setter. No accessor checks or changes a value, so null and empty strings
 * come back exactly as stored. Being Serializable, an instance is written whole by Java
 * serialization, nested photos included.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Museum description from the about service. Travels in fragment arguments, so it stays
 * Serializable; both photos are SquareImageEntity and may be null.
 */
public class AboutEntity implements Serializable {
    /**
     * Every field starts null until its setter runs.
     */
    private String museum_name;
    private String location;
    private String zip;
    private String city;
    private String state;
    private String address;
    private String country;
    /**
     * overview and cleaned_overview are stored apart; nothing here derives one from the other, so
     * each must be set on its own.
     */
    private String overview;
    private String getting_here;
    private String cleaned_overview;
    /**
     * The founding date is kept as text; no date parsing or validation happens here.
     */
    private String date_founded;
    private String info_email;
    private String website_url;
    private String twitter_url;
    private String facebook_url;
    private String instagram_url;
    private String phone;
    /**
     * Java serialization writes these nested objects too, so SquareImageEntity must be
     * Serializable whenever a photo is set, or writing throws NotSerializableException; a null
     * photo is written as null.
     */
    private SquareImageEntity photo_1;
    private SquareImageEntity photo_2;

    public String getMuseum_name() {
        return museum_name;
    }

    public void setMuseum_name(String museum_name) {
        this.museum_name = museum_name;
    }

    /**
     * location has a setter but no getter in this class, so this class itself offers no way to
     * read the value back.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getGetting_here() {
        return getting_here;
    }

    public void setGetting_here(String getting_here) {
        this.getting_here = getting_here;
    }

    public String getCleaned_overview() {
        return cleaned_overview;
    }

    public void setCleaned_overview(String cleaned_overview) {
        this.cleaned_overview = cleaned_overview;
    }

    public void setDate_founded(String date_founded) {
        this.date_founded = date_founded;
    }

    public String getInfo_email() {
        return info_email;
    }

    public void setInfo_email(String info_email) {
        this.info_email = info_email;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public String getInstagram_url() {
        return instagram_url;
    }

    public void setInstagram_url(String instagram_url) {
        this.instagram_url = instagram_url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public SquareImageEntity getPhoto_1() {
        return photo_1;
    }

    public void setPhoto_1(SquareImageEntity photo_1) {
        this.photo_1 = photo_1;
    }

    public SquareImageEntity getPhoto_2() {
        return photo_2;
    }

    public void setPhoto_2(SquareImageEntity photo_2) {
        this.photo_2 = photo_2;
    }
}
