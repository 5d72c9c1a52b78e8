/*
 * Holds one offer and its business as plain strings, set once through the constructor and read
 * back through getters. Prices, dates and coordinates are kept as received text, so any code that
 * needs them as numbers or times must parse them.
 */
package com.zalnevan;

/**
 * One offer of getOffers.php with the business that makes it, as Offer_List builds it: the offer's
 * fields first, then the business's (the last entry of the offer's "business" array).
 */
public class offer_data {

    /**
     * Package-private, so code in this package can also read offer_id and business_category, which
     * have no getter.
     */
    String offer_id, offer_title, offer_description, offer_price, offer_duration, offer_photo;
    String business_id, business_name, business_email, business_phone, business_web,
            business_description, business_category, business_latitude, business_longitude, business_photo;

    /**
     * Takes sixteen String parameters by position: the offer fields first, then the business
     * fields, in the order of the field declarations. Swapping two arguments still compiles, so
     * callers must match this order exactly.
     */
    public offer_data(String offer_id, String offer_title, String offer_description, String offer_price,
                      String offer_duration, String offer_photo, String business_id, String business_name,
                      String business_email, String business_phone, String business_web,
                      String business_description, String business_category, String business_latitude,
                      String business_longitude, String business_photo) {
        this.offer_id = offer_id;
        this.offer_title = offer_title;
        this.offer_description = offer_description;
        this.offer_price = offer_price;
        this.offer_duration = offer_duration;
        this.offer_photo = offer_photo;
        this.business_id = business_id;
        this.business_name = business_name;
        this.business_email = business_email;
        this.business_phone = business_phone;
        this.business_web = business_web;
        this.business_description = business_description;
        this.business_category = business_category;
        this.business_latitude = business_latitude;
        this.business_longitude = business_longitude;
        this.business_photo = business_photo;
    }

    /** "dd/MM/yyyy HH:mm:ss", the end of the offer. */
    public String getOffer_duration() {
        // Returned as stored text; comparing it with the current time needs parsing with the
        // pattern above.
        return offer_duration;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getOffer_description() {
        return offer_description;
    }

    public String getOffer_photo() {
        return offer_photo;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getBusinessId() {
        return business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getBusiness_email() {
        return business_email;
    }

    public String getBusiness_phone() {
        return business_phone;
    }

    public String getBusiness_web() {
        return business_web;
    }

    public String getBusiness_description() {
        return business_description;
    }

    public String getBusiness_latitude() {
        // Text as received; a caller that needs a coordinate must parse it.
        return business_latitude;
    }

    public String getBusiness_longitude() {
        return business_longitude;
    }

    public String getBusiness_photo() {
        return business_photo;
    }
}
