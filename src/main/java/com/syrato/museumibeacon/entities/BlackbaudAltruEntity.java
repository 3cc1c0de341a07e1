/*
 * Carries one membership record: the member's name, lookup id, membership level, postal address,
 * addressee and salutation lines, and expiry time. The accessors copy values in and out with no
 * checks. The addressee, salutation and country fields have setters but no getters here. As a
 * Serializable object, a record can be passed whole through Java serialization.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Membership record looked up in Blackbaud Altru. expiration_date is in milliseconds.
 */
public class BlackbaudAltruEntity implements Serializable {
    /**
     * Each String field starts null until its setter runs.
     */
    private String address;
    private String addressee_and_salutation_primary_addressee;
    private String addressee_and_salutation_primary_salutationl;
    private String city;
    private String country;
    /**
     * This is a primitive long, so an unset expiry reads as 0 rather than null, and callers cannot
     * tell a missing date from the epoch.
     */
    private long expiration_date;
    private String first_name;
    private String last_name;
    /**
     * Kept as a String, so any leading zeros or letters in the id survive unchanged.
     */
    private String lookup_id;
    private String membership_level;
    private String state;
    private String zip;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressee_and_salutation_primary_addressee(String addressee_and_salutation_primary_addressee) {
        this.addressee_and_salutation_primary_addressee = addressee_and_salutation_primary_addressee;
    }

    public void setAddressee_and_salutation_primary_salutationl(String addressee_and_salutation_primary_salutationl) {
        this.addressee_and_salutation_primary_salutationl = addressee_and_salutation_primary_salutationl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getExpiration_date() {
        return expiration_date;
    }

    /**
     * There is no range check, so negative or past times are stored as given.
     */
    public void setExpiration_date(long expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getLookup_id() {
        return lookup_id;
    }

    public void setLookup_id(String lookup_id) {
        this.lookup_id = lookup_id;
    }

    public String getMembership_level() {
        return membership_level;
    }

    public void setMembership_level(String membership_level) {
        this.membership_level = membership_level;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
