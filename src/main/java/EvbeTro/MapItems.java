package EvbeTro;

/** One point of the maps screen (getMaps.php); lat/lon are the strings the server sends. */
public class MapItems {

    public String title, geoAddress, geoDescription, geoLat, geoLon, category;

    public MapItems(String title, String geoAddress, String geoDescription, String geoLat, String geoLon,
                    String category) {
        this.title = title;
        this.geoAddress = geoAddress;
        this.geoDescription = geoDescription;
        this.geoLat = geoLat;
        this.geoLon = geoLon;
        this.category = category;
    }
}
