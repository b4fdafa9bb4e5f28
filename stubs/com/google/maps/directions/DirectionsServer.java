/* Stand-in for the Google Directions web service, which can not be reached here: a small HTTP server on
   this machine that answers json?origin=lat,lng&destination=lat,lng&mode=... with a straight-line route. */
package com.google.maps.directions;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DirectionsServer {
    private static final int STEPS = 3;
    private static final String[] COMPASS = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path gets an answer, and no API key is checked, unlike the web service, which
        // serves only its directions path and wants a key.
        server.createContext("/", DirectionsServer::answer);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("directions.url=http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/directions/");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI());
        byte[] body = new Gson().toJson(directions(query.get("origin"), query.get("destination"), query.get("mode")))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The route as the Directions JSON: status OK and one route, or NOT_FOUND for a place it can't read. */
    static Map<String, Object> directions(String origin, String destination, String mode) {
        Map<String, Object> answer = new LinkedHashMap<>();
        double[] from = place(origin);
        double[] to = place(destination);
        List<Object> routes = new ArrayList<>();
        // A missing origin throws inside place and so also gives NOT_FOUND here, where the web
        // service answers INVALID_REQUEST.
        answer.put("status", from == null || to == null ? "NOT_FOUND" : "OK");
        answer.put("routes", routes);
        if (from == null || to == null) {
            return answer;
        }
        // Speeds are fixed per mode, and an unknown or absent mode is taken as 50 km/h. A 1 km
        // walk at 5 km/h is 720 s, which reads as "12 mins".
        double metresPerSecond = speedKmh(mode) / 3.6;
        String heading = COMPASS[(int) Math.round(bearing(from, to) / 45) % 8];
        List<Object> steps = new ArrayList<>();
        for (int i = 0; i < STEPS; i++) {
            double[] start = between(from, to, (double) i / STEPS);
            double[] end = between(from, to, (double) (i + 1) / STEPS);
            double metres = metres(start, end);
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("start_location", location(start));
            step.put("end_location", location(end));
            step.put("distance", distance(metres));
            step.put("duration", duration(metres / metresPerSecond));
            step.put("html_instructions", i == 0 ? "Head <b>" + heading + "</b>"
                    : i == STEPS - 1 ? "Continue <b>" + heading + "</b><div>Arrive at the destination</div>"
                    : "Continue <b>" + heading + "</b>");
            steps.add(step);
        }
        double metres = metres(from, to);
        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("steps", steps);
        leg.put("distance", distance(metres));
        leg.put("duration", duration(metres / metresPerSecond));
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("summary", "Straight line " + heading);
        route.put("legs", List.of(leg));
        routes.add(route);
        return answer;
    }

    private static double[] place(String text) {
        try {
            String[] parts = text.split(",");
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            // Only "lat,lng" text is read; place names are not geocoded as the web service would.
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double speedKmh(String mode) {
        if ("walking".equals(mode)) {
            return 5;
        }
        if ("bicycling".equals(mode)) {
            return 15;
        }
        return "transit".equals(mode) ? 30 : 50;
    }

    private static double[] between(double[] from, double[] to, double fraction) {
        return new double[]{from[0] + (to[0] - from[0]) * fraction, from[1] + (to[1] - from[1]) * fraction};
    }

    /** Great-circle distance in metres. */
    static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double bearing(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]), dLng = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static Map<String, Object> location(double[] point) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", point[0]);
        location.put("lng", point[1]);
        return location;
    }

    private static Map<String, Object> distance(double metres) {
        return textValue(metres >= 1000 ? String.format(Locale.US, "%.1f km", metres / 1000) : Math.round(metres) + " m", metres);
    }

    private static Map<String, Object> duration(double seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60));
        String text = minutes >= 60 ? minutes / 60 + " hours " + minutes % 60 + " mins" : minutes + " mins";
        return textValue(text, seconds);
    }

    private static Map<String, Object> textValue(String text, double value) {
        Map<String, Object> textValue = new LinkedHashMap<>();
        textValue.put("text", text);
        textValue.put("value", Math.round(value));
        return textValue;
    }
}
