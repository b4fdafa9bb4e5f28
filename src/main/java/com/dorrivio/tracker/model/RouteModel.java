/*
 * Data tree for a directions answer: a status string and routes, each route holding legs and each
 * leg holding steps, with distances and durations carried as display text. Every class is
 * Serializable, so a whole Route can travel as an Intent extra, as RouteAdapter does. Location is
 * the only class that can change after it is filled, through setName.
 */
package com.dorrivio.tracker.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A Directions web service answer: its status and the routes found.
 */
public class RouteModel implements Serializable {
    private String status;
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    /**
     * True only for the exact, case-sensitive text OK; a null status or any other text gives
     * false.
     */
    public boolean isSuccess() {
        return "OK".equals(status);
    }

    @Override
    public String toString() {
        // Prints the number of routes rather than the routes themselves, and 0 when routes is
        // null.
        return "RouteModel{status=" + status + ", routes=" + (routes == null ? 0 : routes.size()) + "}";
    }

    public static class Route implements Serializable {
        private List<Leg> legs;
        private String summary;

        public List<Leg> getLegs() {
            return legs;
        }

        public String getSummary() {
            return summary;
        }
    }

    public static class Leg implements Serializable {
        private List<Step> steps;
        private TextValue distance;
        private TextValue duration;

        public List<Step> getSteps() {
            return steps;
        }

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }
    }

    public static class Step implements Serializable {
        private Location start_location;
        private Location end_location;
        private TextValue distance;
        private TextValue duration;
        private String html_instructions;

        public Location getStart_location() {
            return start_location;
        }

        public Location getEnd_location() {
            return end_location;
        }

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }

        public String getHtml_instructions() {
            return html_instructions;
        }
    }

    public static class Location implements Serializable {
        private String lat;
        private String lng;
        private String name;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** The place as HTML: its geocoded name, else its coordinates. */
        public String toLocation() {
            // A set, non-empty name wins; when name is null or empty the coordinates are joined
            // instead, e.g. lat 12.9 and lng 77.5 give "12.9, 77.5", and null coordinates print as
            // null.
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            return lat + ", " + lng;
        }
    }

    public static class TextValue implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
