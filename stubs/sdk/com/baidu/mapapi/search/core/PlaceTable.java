// Part of the Baidu map/location/search stand-in: the place table (com/baidu/places.csv) that location, reverse geocoding and POI search read.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are city,name,address,lat,lng. The table is read from the class path (/com/baidu/places.csv), else from the
 * file named by the system property baidu.places (default stubs/sdk/com/baidu/places.csv under the working folder).
 * The device's location is the system property baidu.location ("lat,lng"), else the table's first place.
 */
public class PlaceTable {
    private static List<String[]> rows;

    private static synchronized List<String[]> rows() {
        if (rows == null) {
            rows = new ArrayList<String[]>();
            try {
                InputStream in = PlaceTable.class.getResourceAsStream("/com/baidu/places.csv");
                if (in == null) {
                    in = new FileInputStream(new File(System.getProperty("baidu.places", "stubs/sdk/com/baidu/places.csv")));
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                reader.readLine();
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] row = line.split(",");
                    if (row.length == 5) {
                        rows.add(row);
                    }
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("place table not found", e);
            }
        }
        return rows;
    }

    /** The current location as {lat, lng}. */
    public static String[] currentLocation() {
        String setting = System.getProperty("baidu.location");
        if (setting != null && setting.split(",").length == 2) {
            return setting.split(",");
        }
        String[] first = rows().get(0);
        return new String[]{first[3], first[4]};
    }

    /** Up to count places, nearest first. */
    public static List<PoiInfo> nearest(final LatLng point, int count) {
        List<PoiInfo> all = new ArrayList<PoiInfo>();
        for (String[] row : rows()) {
            all.add(toPoi(row));
        }
        Collections.sort(all, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return new ArrayList<PoiInfo>(all.subList(0, Math.min(count, all.size())));
    }

    /** Places in the city (any city when empty) whose name or address holds the keyword. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (keyword == null || keyword.trim().length() == 0) {
            return found;
        }
        for (String[] row : rows()) {
            boolean inCity = city == null || city.length() == 0 || city.contains(row[0]) || row[0].contains(city);
            if (inCity && (row[1].contains(keyword.trim()) || row[2].contains(keyword.trim()))) {
                found.add(toPoi(row));
            }
        }
        return found;
    }

    private static PoiInfo toPoi(String[] row) {
        PoiInfo poi = new PoiInfo();
        poi.name = row[1];
        poi.address = row[2];
        poi.location = new LatLng(Double.parseDouble(row[3]), Double.parseDouble(row[4]));
        return poi;
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = a.latitude - b.latitude;
        double dLng = (a.longitude - b.longitude) * Math.cos(Math.toRadians(a.latitude));
        return dLat * dLat + dLng * dLng;
    }
}
