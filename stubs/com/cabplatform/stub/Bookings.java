/* Stand-in for the booking server's booking services: offers priced from the route's distance, bookings made from
   them (list, get, cancel, release, rate), the car along the route, booking events, vehicle markers, local-vendor
   checks, vehicle types, travel programs, airlines and flights, loyalty transactions and transaction status.
   Part of the server stand-in BookingServer. */
package com.cabplatform.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.cabplatform.stub.BookingServer.*;

final class Bookings {
    static final String[] STAGE_KEYS = {"pickupAddress", "via1Address", "via2Address", "destinationAddress"};
    static final String[] FLOW = {"CONFIRMED", "DISPATCHED", "VEHICLEARRIVED", "PASSENGERONBOARD", "COMPLETED"};
    static final long OFFER_LIFETIME_MS = 15 * 60 * 1000;
    static final double REWARD_POINTS = 100, REWARD_AMOUNT = 5;   // the loyalty scheme: 1 point a pound, £5 off every 100 points

    static final class Offer {
        long id = ++BookingServer.nextId, at = System.currentTimeMillis();
        User user;
        JsonObject body;
        JsonObject[] stages = new JsonObject[4];
        List<double[]> stops = new ArrayList<>();
        int spec;
        double km, price, original, reward;
        boolean fixed, available = true, loyalty, promo;
        String failure, errorCode, vendor = Catalogue.LOCAL_VENDOR;
    }

    static final class Booking {
        int id = ++BookingServer.nextId;
        Offer offer;
        Pay pay;
        String status = "CONFIRMED", feedback;
        long statusAt = System.currentTimeMillis(), bookedAt = statusAt;
        int rating, stage;
        boolean pending;
        double[] carStart;

        boolean active() { return !status.equals("COMPLETED") && !status.equals("CANCELLED"); }
    }

    static final Map<Long, Offer> offers = new HashMap<>();
    static final List<Booking> bookings = new ArrayList<>();
    static final List<JsonObject> events = new ArrayList<>();  // each with "_user" and "_time", removed on reply

    static long lastEventTime;

    static void reset() { offers.clear(); bookings.clear(); events.clear(); }

    static String date(long ms, boolean utc) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        if (utc) f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    static boolean usesPayment(User u, long payId) {
        for (Booking b : bookings) if (b.offer.user == u && b.active() && b.pay != null && b.pay.id == payId) return true;
        return false;
    }

    static boolean hasActiveBooking(User u) {
        for (Booking b : bookings) if (b.offer.user == u && b.active()) return true;
        return false;
    }

    static Booking booking(Req r) {
        int id = (int) r.l("bookingId");
        for (Booking b : bookings) if (b.id == id && b.offer.user == r.needUser()) return b;
        return null;
    }

    // ---- offers ----
    static Offer quote(Req r) {
        Offer q = new Offer();
        q.user = r.needUser();
        q.body = r.body;
        for (int i = 0; i < 4; i++) {
            q.stages[i] = Places.bookingAddress(r.o(STAGE_KEYS[i]));
            if (q.stages[i] != null) q.stops.add(Places.point(q.stages[i]));
        }
        q.spec = (int) r.d("vehicleSpecification", 1);
        Object[] v = Catalogue.vehicle(q.spec);
        if (v == null) v = Catalogue.VEHICLES[0];
        q.km = Places.roadKm(q.stops);
        q.fixed = q.stages[3] != null;
        q.original = q.price = Math.round(((double) v[2] + (double) v[3] * q.km) * 100) / 100.0;
        if (q.stages[0] == null) { q.available = false; q.failure = "No pickup address"; }
        else if (Places.km(q.stops.get(0), Catalogue.CENTRE) > Catalogue.COVERAGE_KM) { q.available = false; q.failure = "Outside our area"; }
        if (!r.body.has("isLocal") || r.body.get("isLocal").getAsBoolean()) q.vendor = Catalogue.LOCAL_VENDOR;
        else q.vendor = Catalogue.NATIONAL_VENDOR;
        int mode = (int) r.d("loyaltyCardMode", 1);
        String code = r.s("loyaltyCardNumber");
        if (mode == 2 && code != null && !code.isEmpty()) {
            q.promo = true;
            q.errorCode = "Err023";
            q.failure = "The promotion code is not valid";
            for (Object[] p : Catalogue.PROMOTIONS)
                if (((String) p[0]).equalsIgnoreCase(code)) { q.price = Math.round(q.price * (100 - (int) p[1])) / 100.0; q.failure = q.errorCode = null; }
        } else if (mode == 0 && rewardWorth(q.user) > 0
                && (Catalogue.flag("allowLoyaltyBelowQuote") || rewardWorth(q.user) >= (q.fixed ? q.price : Math.round(q.price * 110) / 100.0))) {
            q.loyalty = true;   // the balance pays what it can; unless the app allows less, it must cover the quote
            q.reward = Math.min(q.price, rewardWorth(q.user));
            q.price = Math.round((q.price - q.reward) * 100) / 100.0;
        }
        if (r.body.has("travelProgramId"))   // every question of the travel program answered as it asks
            for (Object[] t : Catalogue.TRAVEL_PROGRAMS)
                if ((long) t[1] == r.l("travelProgramId"))
                    for (String[] question : (String[][]) t[3]) {
                        String answer = null;
                        JsonArray given = r.body.has("validationQuestions") && r.body.get("validationQuestions").isJsonArray() ? r.body.getAsJsonArray("validationQuestions") : new JsonArray();
                        for (JsonElement g : given)
                            if (g.isJsonObject() && question[0].equals(Places.str(g.getAsJsonObject(), "id"))) answer = Places.str(g.getAsJsonObject(), "answer");
                        if (answer == null || !answer.matches(question[2])) { q.errorCode = "Err031"; q.failure = "Please answer: " + question[1]; }
                    }
        offers.put(q.id, q);
        return q;
    }

    static JsonObject offerResult(Offer q) {
        double eta = Places.km(q.stops.isEmpty() ? Catalogue.CENTRE : q.stops.get(0), Catalogue.CENTRE) > Catalogue.LOCAL_RADIUS_KM ? 15 : 5;   // minutes
        JsonObject price = o("Price", q.price, "PreAuthPrice", Math.round(q.price * 120) / 100.0,
                "PriceLower", q.fixed ? null : Math.round(q.price * 90) / 100.0, "PriceUpper", q.fixed ? null : Math.round(q.price * 110) / 100.0,
                "OriginalPrice", q.original);
        JsonObject content = o("OfferId", q.failure == null ? q.id : 0, "Currency", Catalogue.CURRENCY, "DisplayPrice", price,
                "FailureReason", q.failure, "IsAvailable", q.available, "IsPayAtEnd", false, "HasLoyalty", q.loyalty,
                "IsFixedPrice", q.fixed, "CabExchangeVendorId", q.vendor, "AverageETA", eta);
        if (q.errorCode != null) return o("Content", content, "Info", info("ERROR", q.errorCode, q.failure));
        return q.failure != null ? o("Content", content, "Info", info("WARNING", "Err007", q.failure)) : ok(content);
    }

    // ---- bookings ----
    static JsonObject json(Booking b) {
        Offer q = b.offer;
        Object[] v = Catalogue.vehicle(q.spec);
        long pickup = pickupTime(q, b.bookedAt);
        String pickupDate = date(pickup, false);
        return o("AgentIsVendor", true, "AuthorizationReference", "36256012-" + q.id + "-" + b.id, "BookingId", b.id,
                "BookingReference", b.pending ? "pendingauthorisation" : "PA" + b.id, "Stage", b.stage == 0 ? null : b.stage, "SchemeType", 1,
                "Status", b.status, "VendorRating", b.rating, "Currency", Catalogue.CURRENCY,
                "FromAddress", q.stages[0], "Via1Address", q.stages[1], "Via2Address", q.stages[2], "ToAddress", q.stages[3],
                "VehicleDetails", b.carStart == null ? null : vehicle(b), "IsAvailable", true, "IsChanged", false, "JobNumber", b.id,
                "PaymentMethod", b.pay == null ? null : b.pay.method(), "PaymentAccount", b.pay == null ? null : b.pay.accountId,
                "CardLastFour", b.pay == null ? null : b.pay.lastFour, "CardType", b.pay == null ? null : b.pay.cardType,
                "PaymentType", b.pay == null ? 1 : b.pay.type, "PickUpASAP", pickupTime(q, -1) < 0, "BookingType", (int) q.body.get("bookingType").getAsDouble(),
                "PickUpDate", pickupDate, "LocalPickupDate", pickupDate,
                "DisplayPrice", o("Price", q.price, "PreAuthPrice", Math.round(q.price * 120) / 100.0),
                "PricingMethod", q.fixed ? "FIXED" : "ESTIMATED", "VehicleSpecification", v == null ? null : v[1],
                "VendorName", "Example Cabs", "VendorPhone", "+44 20 7946 0000", "utcBookingDate", date(b.bookedAt, true),
                "utcPickUpDate", date(pickup, true), "CanChargeCancellationFee", b.status.equals("VEHICLEARRIVED"),
                "CabExchangeVendorId", q.vendor, "HasLoyalty", q.loyalty, "HasPromo", q.promo,
                "LoyaltyReward", b.status.equals("COMPLETED") ? Math.floor(q.price) : 0, "DriverNote", Places.str(q.body, "driverNote"));
    }

    /** The pickup time the offer asked for (server date format, local time), or the fallback for ASAP. */
    static long pickupTime(Offer q, long asap) {
        String d = Places.str(q.body, "pickUpDate");
        try { return d == null ? asap : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).parse(d).getTime(); } catch (Exception e) { return asap; }
    }

    static JsonObject vehicle(Booking b) {
        double[] car = car(b);
        return o("callSign", "C" + (100 + b.id % 900), "registration", "LX" + (10 + b.id % 90) + " CAB", "make", "Toyota",
                "model", "Prius", "colour", "Silver", "driverForename", "Sam", "driverTelephoneNumber", "+44 7700 900" + (100 + b.id % 900),
                "heading", car[2], "latitude", car[0], "longitude", car[1], "etaSeconds", (long) car[3]);
    }

    /** Where the car is: lat, lng, heading, eta in seconds, distance in m, speed in km/h. */
    static double[] car(Booking b) {
        List<double[]> stops = b.offer.stops;
        double travelled = (System.currentTimeMillis() - b.statusAt) / 3600000.0 * Places.SPEED_KMH;
        List<double[]> path;
        switch (b.status) {
            case "DISPATCHED": path = Places.path(List.of(b.carStart, stops.get(0))); break;
            case "PASSENGERONBOARD": path = Places.path(stops); break;
            case "VEHICLEARRIVED": path = List.of(stops.get(0)); travelled = 0; break;
            default: path = List.of(stops.get(stops.size() - 1)); travelled = 0;
        }
        double total = Places.roadKm(path.size() > 1 ? List.of(path.get(0), path.get(path.size() - 1)) : path);
        double left = Math.max(0, total - travelled);
        double[] p = Places.along(path, Math.min(travelled, total));
        return new double[]{p[0], p[1], p[2], left / Places.SPEED_KMH * 3600, left * 1000, left > 0 ? Places.SPEED_KMH : 0};
    }

    static JsonObject airline(String[] a) { return o("codeIATA", a[0], "codeICAO", a[1], "preferredCode", a[0], "name", a[2]); }

    /** What a dispatched / arrived event says of the car. */
    static String carEvent(Booking b) {
        JsonObject v = vehicle(b);
        return GSON.toJson(o("VehicleRegistrationNumber", v.get("registration"), "VehicleMake", v.get("make"),
                "VehicleModel", v.get("model"), "VehicleColour", v.get("colour")));
    }

    static void event(Booking b, String type, String message, String details) {
        // whole seconds, one apart: the app asks for the events after the newest EventTime it has read
        lastEventTime = Math.max(System.currentTimeMillis() / 1000 * 1000, lastEventTime + 1000);
        JsonObject e = o("BookingId", b.id, "EventId", ++BookingServer.nextId, "EventMessage", message, "EventStatusLabel", b.status,
                "EventTime", date(lastEventTime, false), "EventType", type, "DisplayEventToUser", true,
                "EventDetails", details, "AuthorizationReference", "36256012-" + b.offer.id + "-" + b.id);
        e.addProperty("_user", b.offer.user.id);
        e.addProperty("_time", lastEventTime);
        events.add(e);
    }

    static String advance(int bookingId) {
        for (Booking b : bookings) {
            if (b.id != bookingId) continue;
            int i = List.of(FLOW).indexOf(b.status);
            if (i < 0 || i + 1 >= FLOW.length) return b.status;
            b.status = FLOW[i + 1];
            b.statusAt = System.currentTimeMillis();
            switch (b.status) {
                case "DISPATCHED":
                    double[] p = b.offer.stops.get(0);
                    b.carStart = new double[]{p[0] + 0.012, p[1] + 0.012};
                    event(b, "BookingDispatched", "Your car is on its way", carEvent(b));
                    break;
                case "VEHICLEARRIVED": event(b, "VehicleArrived", "Your car has arrived", carEvent(b)); break;
                case "PASSENGERONBOARD": b.stage = 1; event(b, "PassengerOnBoard", "Enjoy your journey", "1"); break;
                default:
                    b.stage = 4;
                    double points = Math.floor(b.offer.price);
                    addPoints(b.offer.user, points, "Journey " + b.id);
                    event(b, "BookingCompleted", "Your journey is complete",
                            GSON.toJson(o("LoyaltyReward", points, "LoyaltyPrice", b.offer.price, "SchemeType", 1)));
            }
            log("booking " + b.id + " -> " + b.status);
            return b.status;
        }
        return null;
    }

    /** What a user's points are worth to spend: REWARD_AMOUNT for every whole REWARD_POINTS. */
    static double rewardWorth(User u) { return Math.floor(u.loyaltyBalance / REWARD_POINTS) * REWARD_AMOUNT; }

    /** Adds (or, negative, takes) points; the card's transactions are in money: what the points are worth to spend. */
    static void addPoints(User u, double points, String description) {
        double before = rewardWorth(u);
        u.loyaltyBalance += points;
        long now = System.currentTimeMillis();
        if (rewardWorth(u) != before)
            u.transactions.add(0, o("Amount", rewardWorth(u) - before, "Balance", rewardWorth(u), "LocalTime", date(now, false),
                    "Time", date(now, true), "Description", description, "Type", rewardWorth(u) > before ? "Credit" : "Debit"));
    }

    static void register() {
        on("SearchBestOfferPapp4", r -> offerResult(quote(r)));
        on("AppConfirmOffer", r -> {
            Offer q = offers.get(r.l("offerId"));
            if (q == null || q.user != r.needUser() || System.currentTimeMillis() - q.at > OFFER_LIFETIME_MS)
                return error("Err087", "The offer is no longer available");
            if (q.failure != null) return error(q.errorCode != null ? q.errorCode : "Err007", q.failure);
            JsonObject method = q.body.has("paymentType") && q.body.get("paymentType").isJsonObject() ? q.body.getAsJsonObject("paymentType") : null;
            Pay pay = method == null ? r.user.pays.get(0) : BookingServer.pay(r.user, method);
            if (pay == null) return error("error101", "The payment method is not available");
            boolean detect = !r.body.has("detectDuplicateBookings") || r.body.get("detectDuplicateBookings").getAsBoolean();
            for (Booking b : bookings)
                if (detect && b.active() && b.offer.user == r.user && Places.km(b.offer.stops.get(0), q.stops.get(0)) < 0.1
                        && String.valueOf(b.offer.body.get("pickUpDate")).equals(String.valueOf(q.body.get("pickUpDate"))))
                    return warning("warning003", "You already have a booking for this pickup", null);
            if ((pay.type == 2 || pay.type == 7 || pay.type == 8) && !cardPaymentsApproved) return error("Err051", "The payment was declined");
            Booking b = new Booking();
            b.offer = q;
            b.pay = pay;
            b.pending = pay.type == 3 && !"COMPLETED".equals(payPalStatus);
            offers.remove(q.id);
            bookings.add(b);
            if (q.loyalty) addPoints(r.user, -Math.ceil(q.reward / REWARD_AMOUNT) * REWARD_POINTS, "Reward used on journey " + b.id);
            for (JsonObject stage : q.stages) Places.addRecent(r.user, stage);
            event(b, "BookingConfirmed", "Your booking is confirmed", null);
            JsonObject booking = json(b);
            if (b.pending) {
                booking.add("AppInitiatedPurchase", o("Amount", q.price, "Currency", Catalogue.CURRENCY, "Reference", "PA" + b.id,
                        "Token", "TOKEN-" + pay.id, "PaymentMethod", "PayPal", "PaymentType", "Payment"));
                return o("Content", booking, "Info", info("WARNING", "warning010", "Payment required"));
            }
            return ok(booking);
        });
        on("GetAppBookingListForUser", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Booking b : bookings) if (b.offer.user == r.needUser()) out.add(0, json(b));
            return ok(list(out));
        });
        on("GetAppBookingById", r -> {
            Booking b = booking(r);
            return b == null ? error("error050", "No such booking") : ok(json(b));
        });
        on("AppCancelBooking", r -> {
            Booking b = booking(r);
            if (b == null || !b.active() || b.status.equals("PASSENGERONBOARD")) return error("error101", "This booking can no longer be cancelled");
            boolean fee = b.status.equals("VEHICLEARRIVED");
            b.status = "CANCELLED";
            b.statusAt = System.currentTimeMillis();
            event(b, "BookingCancelled", "Your booking is cancelled", fee ? GSON.toJson(o("CancellationCharge", 5.0, "Currency", Catalogue.CURRENCY)) : null);
            return ok(true);
        });
        // The user is ready: a confirmed booking (paid for, if paid up front) is released for dispatch
        on("ReleaseBooking", r -> {
            Booking b = booking(r);
            if (b == null || b.pending || !b.status.equals("CONFIRMED")) return ok(false);
            advance(b.id);
            return ok(true);
        });
        on("RateJourney", r -> {
            Booking b = booking(r);
            int rating = (int) r.d("rating", 0);
            if (b == null || !b.status.equals("COMPLETED") || rating < 1 || rating > 5) return error("error101", "This journey cannot be rated");
            b.rating = rating;
            b.feedback = r.s("feedback");
            return ok(true);
        });
        on("GetCarLocation", r -> {
            Booking b = booking(r);
            if (b == null || b.carStart == null) return error("error050", "No car for this booking yet");
            double[] c = car(b);
            return ok(o("Distance", (float) c[4], "EtaSeconds", (long) c[3], "Heading", (float) c[2], "LocationDateTime", date(System.currentTimeMillis(), false),
                    "Speed", c[5], "VehicleCallSign", "C" + (100 + b.id % 900), "LocationLatitude", c[0], "LocationLongitude", c[1]));
        });
        on("GetCarDetails", r -> {
            Booking b = booking(r);
            return b == null || b.carStart == null ? error("error050", "No car for this booking yet") : ok(vehicle(b));
        });
        on("GetBookingRoute", r -> {
            Booking b = booking(r);
            if (b == null) return error("error050", "No such booking");
            String route = Places.encode(Places.path(b.offer.stops));
            return ok(route);
        });
        on("GetAppEventsForUser", r -> {
            User u = r.needUser();
            long since = r.l("lastUpdate");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : events)
                if (e.get("_user").getAsInt() == u.id && e.get("_time").getAsLong() > since) {
                    JsonObject copy = e.deepCopy();
                    copy.remove("_time");
                    copy.remove("_user");
                    out.add(copy);
                }
            return ok(list(out));
        });
        on("GetTransactionStatus", r -> {
            Booking b = booking(r);
            if (b == null) return error("error050", "No such booking");
            boolean paid = b.pay == null || b.pay.type == 1 || b.pay.type == 4 || b.pay.type == 6 || cardPaymentsApproved
                    || (b.pay.type == 3 && "COMPLETED".equals(payPalStatus));
            if (paid) b.pending = false;
            return ok(paid ? "Approved" : "Declined");
        });
        on("GetVehicleMarkers", r -> {
            double[] p = Places.point(r.o("pickupLatLng"));
            int n = (int) r.d("numberOfVehicles", 5);
            double radius = r.d("radius", 2000), radiusKm = radius > 100 ? radius / 1000 : radius;  // metres, or km if small
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; p != null && i < n; i++) {
                double angle = (i * 137.5 + Math.abs(Math.round(p[0] * 1000 + p[1] * 1000)) % 360) % 360, dist = radiusKm * (i + 1) / (n + 1);
                double[] at = {p[0] + dist / 111.2 * Math.cos(Math.toRadians(angle)), p[1] + dist / (111.2 * Math.cos(Math.toRadians(p[0]))) * Math.sin(Math.toRadians(angle))};
                out.add(o("vehicleCallSign", "C" + (200 + i), "vehicleVendorId", Catalogue.LOCAL_VENDOR,
                        "latitude", at[0], "longitude", at[1], "vehicleHeading", Places.heading(at, p),
                        "eta", Math.round(Places.roadKm(List.of(at, p)) / Places.SPEED_KMH * 3600)));
            }
            return ok(list(out));
        });
        on("GetBookingIsLocal", r -> {
            double[] p = Places.point(r.o("pickupAddress"));
            if (p == null) return error("error050", "No pickup address");
            boolean local = Places.km(p, Catalogue.CENTRE) <= Catalogue.LOCAL_RADIUS_KM;
            String vendor = local ? Catalogue.LOCAL_VENDOR : Catalogue.NATIONAL_VENDOR;
            return o("Content", local, "isVendorLocal", local, "vendorId", vendor, "Info", info("OK", null, null));
        });
        on("GetAppVehicleSpecifications", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Object[] v : Catalogue.VEHICLES) out.add(o("specificationId", v[0], "name", v[1]));
            return ok(list(out));
        });
        on("GetTravelPrograms", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Pay p : r.needUser().pays)
                for (Object[] t : Catalogue.TRAVEL_PROGRAMS)
                    if (t[0].equals(p.accountId)) {
                        List<JsonObject> questions = new ArrayList<>();
                        for (String[] q : (String[][]) t[3]) questions.add(o("id", Long.parseLong(q[0]), "question", q[1], "answerMode", "FreeType"));
                        out.add(o("accountId", p.id, "travelProgramId", t[1], "name", t[2], "validationQuestions", list(questions)));
                    }
            return ok(list(out));
        });
        on("ValidateTravelProgramQA", r -> {
            for (Object[] t : Catalogue.TRAVEL_PROGRAMS)
                if ((long) t[1] == r.l("travelProgramId"))
                    for (String[] q : (String[][]) t[3])
                        if (Long.parseLong(q[0]) == r.l("questionId")) return ok(String.valueOf(r.s("answer")).matches(q[2]));
            return error("error050", "No such question");
        });
        on("GetAirlines", r -> {
            String airport = String.valueOf(r.s("searchText")).toUpperCase();
            List<JsonObject> out = new ArrayList<>();
            for (String[] a : Catalogue.AIRLINES)
                for (String[] f : Catalogue.FLIGHTS)
                    if (f[0].equals(airport) && f[1].equals(a[0])) { out.add(airline(a)); break; }
            return ok(list(out));
        });
        on("GetFlightsByAirportAndAirline", r -> {
            String airport = String.valueOf(r.s("locationId")).toUpperCase(), day = String.valueOf(r.s("date"));
            String[] airline = Catalogue.airline(r.s("airline"));
            String[] at = null;
            for (String[] a : Catalogue.ADDRESSES) if (a[6].equals(airport)) at = a;
            List<JsonObject> out = new ArrayList<>();
            for (String[] f : Catalogue.FLIGHTS)
                if (at != null && airline != null && f[0].equals(airport) && f[1].equals(airline[0]))
                    out.add(o("flightAirline", airline(airline), "flightNumber", f[2], "departureAirportCode", f[3], "arrivalAirportCode", f[0],
                            "arrivalTime", day + "T" + f[4] + ":00", "arrivalDateUtc", day + "T" + f[4] + ":00",
                            "FirstLine", at[0], "SecondLine", at[1], "Latitude", Places.latLng(at)[0], "Longitude", Places.latLng(at)[1],
                            "PlaceId", Places.placeId(at), "EnhancedPopular", Places.popular(at)));
            return ok(list(out));
        });
        on("GetLoyaltyCardTransactionsFromDate", r -> {
            User u = r.needUser();
            int page = (int) r.d("page", 0), size = (int) r.d("pageSize", 20);
            List<JsonObject> all = u.transactions;
            List<JsonObject> slice = all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
            // Balance: what the points are worth to spend; RewardBalance: the points, towards RewardThreshold
            JsonObject scheme = o("Balance", rewardWorth(u), "Description", "1 point per pound, 5 pounds off every 100 points",
                    "RewardAmount", REWARD_AMOUNT, "RewardBalance", u.loyaltyBalance, "RewardPerUnit", REWARD_AMOUNT / REWARD_POINTS,
                    "RewardThreshold", REWARD_POINTS, "RewardUnit", 1.0, "SchemeType", 1);
            return ok(o("LoyaltyRewardScheme", scheme, "TotalCount", all.size(), "Transactions", list(slice)));
        });
    }

    private Bookings() { }
}
