/*
 * Holds one business record as ten public String fields, set in constructor order; nothing is
 * parsed or checked, so latitude and longitude stay text, and swapping two arguments still
 * compiles.
 */
package EvbeTro;

/** One business of the directory (getBusiness.php / getMora.php). */
public class data {

    public String name, email, phone, web, category, description, latitude, longitude, photo, id;

    public data(String name, String email, String phone, String web, String category, String description,
                String latitude, String longitude, String photo, String id) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.web = web;
        this.category = category;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.photo = photo;
        this.id = id;
    }
}
