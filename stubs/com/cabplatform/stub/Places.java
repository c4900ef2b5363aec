/* Stand-in for the booking server's address and map services (its Google proxy: autocomplete, place details,
   geocode, routes, snap to roads; and the app's address search, recents and favourites), over the address list
   of Catalogue. Part of the server stand-in BookingServer. */
package com.cabplatform.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.cabplatform.stub.BookingServer.*;

final class Places {
    static final double ROAD_FACTOR = 1.3, SPEED_KMH = 30;

    // ---- geometry ----
    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static double heading(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
        double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The road path through the stops: points about every 200 m on the straight lines between them. */
    static List<double[]> path(List<double[]> stops) {
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            double[] a = stops.get(i), b = stops.get(i + 1);
            int n = Math.max(1, (int) (km(a, b) / 0.2));
            for (int k = 0; k < n; k++) out.add(new double[]{a[0] + (b[0] - a[0]) * k / n, a[1] + (b[1] - a[1]) * k / n});
        }
        if (!stops.isEmpty()) out.add(stops.get(stops.size() - 1));
        return out;
    }

    /** Road distance in km along the stops (straight lines times a road factor). */
    static double roadKm(List<double[]> stops) {
        double d = 0;
        for (int i = 0; i + 1 < stops.size(); i++) d += km(stops.get(i), stops.get(i + 1));
        return d * ROAD_FACTOR;
    }

    /** The point reached after travelling the given road km along the path. */
    static double[] along(List<double[]> path, double roadKm) {
        double left = roadKm / ROAD_FACTOR;
        for (int i = 0; i + 1 < path.size(); i++) {
            double seg = km(path.get(i), path.get(i + 1));
            if (left <= seg && seg > 0) {
                double f = left / seg;
                double[] a = path.get(i), b = path.get(i + 1);
                return new double[]{a[0] + (b[0] - a[0]) * f, a[1] + (b[1] - a[1]) * f, heading(a, b)};
            }
            left -= seg;
        }
        double[] last = path.get(path.size() - 1);
        return new double[]{last[0], last[1], path.size() > 1 ? heading(path.get(path.size() - 2), last) : 0};
    }

    /** Google's encoded polyline format. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
                sb.append((char) (v + 63));
            }
            lastLat = lat; lastLng = lng;
        }
        return sb.toString();
    }

    // ---- the address list ----
    static double[] latLng(String[] a) { return new double[]{Double.parseDouble(a[2]), Double.parseDouble(a[3])}; }

    static String[] nearest(double[] p, double withinKm) {
        String[] best = null;
        for (String[] a : Catalogue.ADDRESSES)
            if (km(p, latLng(a)) <= withinKm && (best == null || km(p, latLng(a)) < km(p, latLng(best)))) best = a;
        return best;
    }

    /** Addresses whose name, second line or postcode hold every word of the term, nearest first. */
    static List<String[]> search(String term, double[] near) {
        List<String[]> out = new ArrayList<>();
        if (term == null || term.isBlank()) return out;
        next:
        for (String[] a : Catalogue.ADDRESSES) {
            String text = (a[0] + " " + a[1] + " " + a[4] + " " + a[6]).toLowerCase();
            for (String w : term.toLowerCase().split("[\\s,]+")) if (!text.contains(w)) continue next;
            out.add(a);
        }
        if (near != null) out.sort((x, y) -> Double.compare(km(near, latLng(x)), km(near, latLng(y))));
        return out;
    }

    /** A street address (a house number first), which Google's autocomplete finds (and the server's query by its postcode); the others are the server's own known places. */
    static boolean isStreetAddress(String[] a) { return a[0].matches("\\d+ .*"); }

    static String placeId(String[] a) {
        for (int i = 0; i < Catalogue.ADDRESSES.length; i++) if (Catalogue.ADDRESSES[i] == a) return "place-" + i;
        return null;
    }

    static String[] byPlaceId(String id) {
        try { return Catalogue.ADDRESSES[Integer.parseInt(String.valueOf(id).replace("place-", ""))]; } catch (Exception e) { return null; }
    }

    static JsonObject structured(String[] a) { return o("main_text", a[0], "secondary_text", a[1]); }

    static JsonObject location(double[] p) { return o("lat", p[0], "lng", p[1]); }

    static JsonObject prediction(String[] a) {
        return o("description", a[0] + ", " + a[1], "place_id", placeId(a), "id", placeId(a), "structured_formatting", structured(a),
                "types", list(List.of(a[6].isEmpty() ? "establishment" : "airport")));
    }

    static JsonObject detail(String[] a) {
        return o("geometry", o("location", location(latLng(a))), "id", placeId(a), "place_id", placeId(a),
                "structured_formatting", structured(a), "enhanced_popular", popular(a));
    }

    /** Meeting points at popular places: place, name, instructions, latitude, longitude. */
    static final String[][] MEETING_POINTS = {
            {"Heathrow Airport Terminal 5", "Arrivals hall", "Wait by the information desk in the arrivals hall.", "51.4716", "-0.4876"},
            {"Heathrow Airport Terminal 5", "Short stay car park", "Level 4 of the short stay car park, row A.", "51.4733", "-0.4897"},
            {"Paddington Station", "Praed Street entrance", "Wait outside the Praed Street entrance.", "51.5163", "-0.1749"},
            {"Paddington Station", "Eastbourne Terrace", "Wait at the pick-up bays on Eastbourne Terrace.", "51.5147", "-0.1771"},
    };

    /** An airport's category and code, and a place's meeting points and area (EnhancedPopular keys); null for other places. */
    static JsonObject popular(String[] a) {
        List<JsonObject> points = new ArrayList<>();
        for (String[] m : MEETING_POINTS)
            if (a != null && m[0].equals(a[0])) points.add(o("Name", m[1], "Instructions", m[2], "Latitude", Double.parseDouble(m[3]), "Longitude", Double.parseDouble(m[4])));
        return a == null || a[6].isEmpty() && points.isEmpty() ? null : o("LocationCategory", a[6].isEmpty() ? "0" : "1", "PointOfInterestId", placeId(a),
                "LocationCode", a[6].isEmpty() ? null : a[6], "MeetingPoints", points.isEmpty() ? null : list(points),
                "Centre", points.isEmpty() ? null : o("latitude", latLng(a)[0], "longitude", latLng(a)[1]), "Radius", points.isEmpty() ? null : 300);
    }

    /** A Google geocoding result for a point: the nearest listed address within 300 m, or the bare point. */
    static JsonObject geocode(double[] p) {
        String[] a = nearest(p, 0.3);
        double[] at = a == null ? p : latLng(a);
        String first = a == null ? String.format("%.5f, %.5f", p[0], p[1]) : a[0];
        JsonArray parts = new JsonArray();
        if (a != null) {
            parts.add(o("long_name", a[0], "short_name", a[0], "types", list(List.of("point_of_interest"))));
            parts.add(o("long_name", a[5], "short_name", a[5], "types", list(List.of("locality", "political"))));
            parts.add(o("long_name", a[4], "short_name", a[4], "types", list(List.of("postal_code"))));
        }
        parts.add(o("long_name", "United Kingdom", "short_name", "GB", "types", list(List.of("country", "political"))));
        return o("formatted_address", a == null ? first : a[0] + ", " + a[1] + " " + a[4], "place_id", a == null ? null : placeId(a),
                "geometry", o("location", location(at)), "address_components", parts, "types", list(List.of(a == null ? "route" : "point_of_interest")));
    }

    /** A stage address as the booking stores it (BookingAddress keys), with postcode and locality from the list. */
    static JsonObject bookingAddress(JsonObject stage) {
        if (stage == null || stage.get("Latitude") == null) return null;
        double[] p = {stage.get("Latitude").getAsDouble(), stage.get("Longitude").getAsDouble()};
        String[] a = nearest(p, 0.3);
        return o("FirstLine", str(stage, "FirstLine"), "SecondLine", str(stage, "SecondLine"),
                "OriginalFirstLine", str(stage, "OriginalFirstLine"), "Latitude", p[0], "Longitude", p[1],
                "Postcode", a == null ? null : a[4], "Locality", a == null ? null : a[5], "Country", "United Kingdom",
                "Source", str(stage, "Source"), "FavouriteId", stage.get("FavouriteId"));
    }

    static String str(JsonObject j, String key) {
        JsonElement e = j == null ? null : j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double[] point(JsonObject j) {
        if (j == null) return null;
        for (String[] k : new String[][]{{"Latitude", "Longitude"}, {"latitude", "longitude"}, {"lat", "lng"}})
            if (j.get(k[0]) != null && !j.get(k[0]).isJsonNull()) return new double[]{j.get(k[0]).getAsDouble(), j.get(k[1]).getAsDouble()};
        return null;
    }

    /** The first point held anywhere in an address (an AppAddress holds it in one of its kinds of address). */
    static double[] find(JsonElement e) {
        if (e == null || !e.isJsonObject() && !e.isJsonArray()) return null;
        double[] p = e.isJsonObject() ? point(e.getAsJsonObject()) : null;
        for (JsonElement child : e.isJsonObject() ? e.getAsJsonObject().asMap().values() : e.getAsJsonArray().asList())
            if (p == null) p = find(child);
        return p;
    }

    static void addRecent(User u, JsonObject address) {
        if (address == null) return;
        u.recents.removeIf(x -> km(point(x), point(address)) < 0.05);
        JsonObject recent = address.deepCopy();
        String[] near = nearest(point(address), 0.3);
        recent.addProperty("RecentId", String.valueOf(++BookingServer.nextId));
        recent.addProperty("recent", true);
        if (near != null) { recent.addProperty("PlaceId", placeId(near)); if (popular(near) != null) recent.add("EnhancedPopular", popular(near)); }
        u.recents.add(0, recent);
        while (u.recents.size() > 20) u.recents.remove(u.recents.size() - 1);
    }

    static void register() {
        // the server's proxy to Google
        plain("Autocomplete", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String[] a : search(r.s("searchTerm"), point(r.o("location")))) if (isStreetAddress(a)) out.add(prediction(a));
            return o("predictions", list(out), "status", out.isEmpty() ? "ZERO_RESULTS" : "OK");
        });
        plain("AddressDetail", r -> {
            String[] a = byPlaceId(r.s("placeId"));
            return a == null ? o("status", "NOT_FOUND") : o("result", detail(a), "status", "OK");
        });
        plain("Geocode", r -> {
            double[] p = point(r.o("location"));
            return p == null ? o("results", new JsonArray(), "status", "ZERO_RESULTS") : o("results", list(List.of(geocode(p))), "status", "OK");
        });
        plain("Route", r -> {
            List<double[]> stops = new ArrayList<>();
            for (String k : new String[]{"origin", "via1", "via2", "destination"}) if (point(r.o(k)) != null) stops.add(point(r.o(k)));
            if (stops.size() < 2) return o("routes", new JsonArray(), "status", "NOT_FOUND");
            List<double[]> path = path(stops);
            double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
            for (double[] p : path) { minLat = Math.min(minLat, p[0]); maxLat = Math.max(maxLat, p[0]); minLng = Math.min(minLng, p[1]); maxLng = Math.max(maxLng, p[1]); }
            double meters = roadKm(stops) * 1000;
            return o("routes", list(List.of(o("overview_polyline", o("points", encode(path)),
                    "bounds", o("northeast", o("lat", maxLat, "lng", maxLng), "southwest", o("lat", minLat, "lng", minLng)),
                    "legs", list(List.of(o("distance", o("value", Math.round(meters)), "duration", o("value", Math.round(meters / 1000 / SPEED_KMH * 3600)))))))),
                    "status", "OK");
        });
        plain("SnapToRoads", r -> {
            JsonArray in = r.body.getAsJsonArray("path");
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; in != null && i < in.size(); i++) {
                double[] p = point(in.get(i).getAsJsonObject());
                out.add(o("location", o("latitude", p[0], "longitude", p[1]), "originalIndex", i));
            }
            return o("snappedPoints", list(out));
        });

        // the app's own address calls
        on("AppGetAddressesByQuery", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String[] a : search(r.s("query"), point(r.o("location"))))   // PopularAddress keys
                if (!isStreetAddress(a) || a[4].equalsIgnoreCase(String.valueOf(r.s("query")).trim())) out.add(o("FirstLine", a[0], "SecondLine", a[1], "Latitude", latLng(a)[0], "Longitude", latLng(a)[1],
                        "PlaceId", placeId(a), "EnhancedPopular", popular(a)));
            return ok(list(out));
        });
        on("GetAppRecents", r -> {
            List<JsonObject> recents = r.needUser().recents;
            int count = (int) r.d("count", 5);
            return ok(list(recents.subList(0, Math.min(count, recents.size()))));
        });
        on("GetAppRecentsForLocation", r -> {
            double[] p = point(r.o("location"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.needUser().recents) if (p != null && km(p, point(x)) < 1) out.add(x);
            return ok(list(out));
        });
        on("GetMapMarkers", r -> ok(list(r.needUser().favourites)));
        on("SaveFavourite", r -> {
            User u = r.needUser();
            double[] p = find(r.o("address"));
            if (p == null) return error("error050", "The favourite has no location");
            long id = r.l("favouriteId") > 0 ? r.l("favouriteId") : ++BookingServer.nextId;
            u.favourites.removeIf(f -> f.get("FavouriteId").getAsLong() == id);
            String[] near = nearest(p, 0.3);
            u.favourites.add(o("FavouriteId", id, "Name", r.s("name"), "Category", r.s("category"), "Latitude", p[0], "Longitude", p[1],
                    "FirstLine", near == null ? r.s("name") : near[0], "SecondLine", near == null ? null : near[1]));
            return o("favouriteId", id, "Info", info("OK", null, null));
        });
        on("DeleteFavourite", r -> {
            long id = r.l("favouriteId");
            boolean removed = r.needUser().favourites.removeIf(f -> f.get("FavouriteId").getAsLong() == id);
            return removed ? ok(true) : error("error050", "No such favourite");
        });
    }

    private Places() { }
}
