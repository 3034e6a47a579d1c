/*
 * The places known to the stand-ins for Google Places (part of the backend stand-in, backend.Server): cafes and
 * restaurants around central Bengaluru. The Places web API stand-in (nearby search, photos) answers from this table,
 * and the Places SDK stand-in and the device's geocoder (device.PlaceGeocoder) read it too.
 */
package backend;

import java.util.List;

public final class PlaceTable {

    private PlaceTable() {
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final double lat;
        public final double lng;
        public final String phone;
        public final String address;
        public final double rating;
        public final String town;
        public final String state;
        public final String country;

        Place(String id, String name, double lat, double lng, String phone, String address, double rating,
                String town, String state, String country) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
            this.phone = phone;
            this.address = address;
            this.rating = rating;
            this.town = town;
            this.state = state;
            this.country = country;
        }
    }

    public static final List<Place> PLACES = List.of(
            new Place("blr-place-01", "Brew Corner Cafe", 12.9716, 77.5946, "+91 80 4110 2001",
                    "14 Church Street, Bengaluru", 4.4, "Bengaluru", "Karnataka", "India"),
            new Place("blr-place-02", "Filter House", 12.9750, 77.6050, "+91 80 4110 2002",
                    "3 Brigade Road, Bengaluru", 4.2, "Bengaluru", "Karnataka", "India"),
            new Place("blr-place-03", "Lakeview Bistro", 12.9762, 77.5929, "+91 80 4110 2003",
                    "22 Cubbon Road, Bengaluru", 4.0, "Bengaluru", "Karnataka", "India"),
            new Place("blr-place-04", "The Garden Table", 12.9698, 77.6101, "+91 80 4110 2004",
                    "9 Residency Road, Bengaluru", 4.5, "Bengaluru", "Karnataka", "India"),
            new Place("blr-place-05", "Monsoon Roasters", 12.9784, 77.6408, "+91 80 4110 2005",
                    "101 100 Feet Road, Indiranagar, Bengaluru", 4.6, "Bengaluru", "Karnataka", "India"),
            new Place("blr-place-06", "Spice Route Kitchen", 12.9352, 77.6245, "+91 80 4110 2006",
                    "7 80 Feet Road, Koramangala, Bengaluru", 4.1, "Bengaluru", "Karnataka", "India"),
            new Place("blr-place-07", "Sunrise Tiffin Room", 12.9250, 77.5938, "+91 80 4110 2007",
                    "45 11th Main, Jayanagar, Bengaluru", 3.9, "Bengaluru", "Karnataka", "India"),
            new Place("blr-place-08", "Old Mill Coffee Works", 13.0358, 77.5970, "+91 80 4110 2008",
                    "18 Bellary Road, Hebbal, Bengaluru", 4.3, "Bengaluru", "Karnataka", "India"));
}
