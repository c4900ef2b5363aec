/* Stand-in for the app's booking server (papp-beta.cabplatform.example, gateway.cabplatform.example) and for
   PayPal's REST API: an in-memory HTTP server on 127.0.0.1 that the tests and the start command run.
   This class: the server, its routing and reply layout, accounts, payment methods (billing answers declined
   unless a test sets another answer), preferences and the passenger image. Bookings.java and Places.java hold the rest. */
package com.cabplatform.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class BookingServer {
    /** The setting AppGlobals reads. */
    public static final String SETTING = "premiumapp3.server";
    static final Gson GSON = new Gson();
    static final String APP_VERSION_MIN = "34.0.0";
    static final Random RANDOM = new Random();

    private static HttpServer server;
    static String base;

    // ---- state (reset() clears it) ----
    static final List<User> users = new ArrayList<>();
    static final Map<String, String> codes = new HashMap<>();            // telephone / e-mail -> code sent
    static final Map<String, String> validationTokens = new HashMap<>(); // token -> telephone / e-mail
    static final Map<String, byte[]> images = new HashMap<>();           // user token -> passenger image
    static boolean cardPaymentsApproved;
    static String payPalStatus;
    static final Map<String, String> vaultedCards = new HashMap<>();   // PayPal vault token -> card number (null: an account)
    static boolean appDisabled;
    static String appVersionMin = APP_VERSION_MIN;
    static int nextId = 1000;

    interface Handler { Object handle(Req r) throws Exception; }
    private static final Map<String, Handler> wrapped = new HashMap<>(), plain = new HashMap<>();

    static final class Req {
        String name;
        JsonObject body = new JsonObject();
        byte[] raw;
        User user;
        String method, path;

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        double d(String key, double fallback) {
            String v = s(key);
            try { return v == null ? fallback : Double.parseDouble(v); } catch (NumberFormatException e) { return fallback; }
        }
        long l(String key) { return (long) d(key, 0); }
        JsonObject o(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        User needUser() {
            if (user == null) throw new Reply(401, "application/json", "{}");
            return user;
        }
    }

    /** A reply other than a JSON result (raw bytes, another status). */
    static final class Reply extends RuntimeException {
        final int status; final String type; final byte[] bytes;
        Reply(int status, String type, byte[] bytes) { super(null, null, false, false); this.status = status; this.type = type; this.bytes = bytes; }
        Reply(int status, String type, String text) { this(status, type, text.getBytes(StandardCharsets.UTF_8)); }
    }

    static final class User {
        int id = ++nextId;
        String email, hash, first, last, phone, country, token, device;
        int terms = 1;
        final List<JsonObject> recents = new ArrayList<>(), favourites = new ArrayList<>(), transactions = new ArrayList<>();
        final List<Pay> pays = new ArrayList<>();
        double loyaltyBalance;

        JsonObject profile() {
            return o("userName", email, "fullName", first + " " + last, "firstName", first, "lastName", last,
                    "telephone", phone, "userId", id, "countryId", country, "termsVersionAccepted", terms, "canPayCash", true);
        }
    }

    /** A payment method of a user. type: 1 cash, 2 card, 3 PayPal, 4 personal account, 6 travel account. */
    static final class Pay {
        long id = ++nextId;
        int type;
        String description, lastFour, expiry, accountId;
        int cardType, invoiceMode;
        boolean isDefault;
        Pay(int type, String description) { this.type = type; this.description = description; invoiceMode = type == 6 ? 2 : 0; }

        JsonObject method() { return o("Id", id, "Type", type, "PaymentMethod", type == 2 ? "1" : "0"); }
        JsonObject json(User u) {
            return o("CreditCardData", lastFour == null ? null : o("ExpiryDate", expiry, "PaymentMethod", "PayOnBooking",
                            "CreditCardLastFour", lastFour, "CreditCardType", cardType),
                    "Description", description, "InvoiceMode", invoiceMode, "IsDefault", isDefault,
                    "IsInUse", true, "PaymentMethodId", method(), "ShowBookingPricesOnComplete", false);
        }
    }

    // ------------------------------------------------------------------------------------------
    // start / stop / test-only controls
    // ------------------------------------------------------------------------------------------

    /** Starts the server once per JVM on a free loopback port, sets the setting, returns the base URL. */
    public static synchronized String start() { return start(0); }

    public static synchronized String start(int port) {
        if (server != null) return base;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", BookingServer::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(SETTING, base);
        log("listening on " + base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Test-only: forgets every account, booking and answer set. */
    public static synchronized void reset() {
        users.clear(); codes.clear(); validationTokens.clear(); images.clear(); vaultedCards.clear();
        Bookings.reset();
        cardPaymentsApproved = false;
        payPalStatus = null;
        appDisabled = false;
        appVersionMin = APP_VERSION_MIN;
    }

    /** Test-only: the last validation code sent to a telephone number or e-mail address (also logged). */
    public static synchronized String validationCode(String telephoneOrEmail) {
        return codes.get(key(telephoneOrEmail));
    }

    /** Test-only: card payments (saving cards, 3-D Secure, transactions) are declined unless set to true. */
    public static synchronized void approveCardPayments(boolean approved) { cardPaymentsApproved = approved; }

    /** Test-only: the status PayPal answers for orders and vault tokens (e.g. COMPLETED, APPROVED,
        PAYER_ACTION_REQUIRED); null (the default) declines them. */
    public static synchronized void setPayPalStatus(String status) { payPalStatus = status; }

    /** Test-only: a company gives a user its travel account (Catalogue.ACCOUNTS), billed to the company or, if
        requiresCard, needing the user's card on file, as the booking office would set it up. */
    public static synchronized void addTravelAccount(String email, String accountId, boolean requiresCard) {
        for (String[] a : Catalogue.ACCOUNTS)
            if (a[0].equals(accountId)) {
                Pay p = new Pay(6, a[2]);
                p.accountId = a[0];
                p.invoiceMode = requiresCard ? 2 : 0;
                userByEmail(email).pays.add(p);
            }
    }

    /** Test-only: the loyalty scheme credits a user's card with points, as a company's offer would. */
    public static synchronized void addLoyaltyPoints(String email, double points) { Bookings.addPoints(userByEmail(email), points, "Points added"); }

    /** Test-only: the terms version the app preferences announce (1 unless set); users who accepted an older one are asked again. */
    public static synchronized void setTermsVersion(int version) {
        for (String[] p : Catalogue.PREFERENCES) if (p[0].equals("termsVersion")) p[2] = String.valueOf(version);
    }

    /** Test-only: a preference's value (Catalogue.PREFERENCES) for this run, e.g. creditCardProvider = mypos. */
    public static synchronized void setPreference(String name, String value) {
        for (String[] p : Catalogue.PREFERENCES) if (p[0].equals(name)) p[2] = value;
    }

    /** Test-only: a card the user saved earlier, made the default; expiry as "yyyy-MM-dd HH:mm" (a past one: expired). */
    public static synchronized void addCard(String email, String number, String expiry) {
        User u = userByEmail(email);
        Req r = new Req();
        r.body = o("creditCardNumber", number, "expiry", expiry.substring(0, 7));
        Pay card = addCard(u, r);
        for (Pay p : u.pays) p.isDefault = p == card;
    }

    /** Test-only: moves a booking to its next stage (dispatched, arrived, on board, completed), as a driver would. */
    public static synchronized String advanceBooking(int bookingId) { return Bookings.advance(bookingId); }

    /** Test-only: the company turns the app off (IsPremiumAppV4EnabledInRegistration answers isDisabled). */
    public static synchronized void disableApp(boolean disabled) { appDisabled = disabled; }

    /** Test-only: the oldest app version the server still serves; older apps are told to update. */
    public static synchronized void setMinimumAppVersion(String version) { appVersionMin = version; }

    /** Test-only: the push-message device token registered for an account, or null. */
    public static synchronized String deviceToken(String email) {
        User u = userByEmail(email);
        return u == null ? null : u.device;
    }

    /** Test-only: the favourites the server holds for an account (JSON, as GetMapMarkers answers them). */
    public static synchronized String favourites(String email) { return list(userByEmail(email).favourites).toString(); }

    /** Test-only: the rating's feedback (chips and comment) the server holds for a booking, or null. */
    public static synchronized String feedback(int bookingId) {
        for (Bookings.Booking b : Bookings.bookings) if (b.id == bookingId) return b.feedback;
        return null;
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(base);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // HTTP
    // ------------------------------------------------------------------------------------------

    static void on(String name, Handler h) { wrapped.put(name, h); }
    static void plain(String name, Handler h) { plain.put(name, h); }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.raw = ex.getRequestBody().readAllBytes();
            String path = r.path = ex.getRequestURI().getPath();   // decoded: MyProfile%2FDelete reads MyProfile/Delete
            r.name = route(path);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.raw.length > 0 && (ctype == null || !ctype.startsWith("image"))) {
                JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null) token = r.s("token");
            log(r.method + " " + path);
            Object result;
            synchronized (BookingServer.class) {
                r.user = userByToken(token);
                Handler h = wrapped.get(r.name);
                if (h != null) result = o(resultKey(r.name), h.handle(r));
                else if ((h = plain.get(r.name)) != null) result = h.handle(r);
                else throw new Reply(404, "text/plain", "no such endpoint: " + path);
            }
            out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        } catch (Reply reply) {
            status = reply.status; type = reply.type; out = reply.bytes;
        } catch (Exception e) {
            log("error: " + e);
            status = 500; type = "text/plain"; out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** The endpoint name of a path: TaxiProApi.svc/<Name>[/proxy key], api/paypal/<Name>, v2/..., passengerprofile/image. */
    private static String route(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        if (p.startsWith("TaxiProApi.svc/")) {
            p = p.substring("TaxiProApi.svc/".length());
            int proxy = p.indexOf("/ExampleCabsAppV3");
            if (p.startsWith("GetDriverImageForBooking/")) return "GetDriverImageForBooking";
            return proxy > 0 ? p.substring(0, proxy) : p;
        }
        if (p.startsWith("api/paypal/")) return "paypal/" + p.substring("api/paypal/".length());
        if (p.startsWith("v2/checkout/orders")) return "v2/orders";
        if (p.startsWith("v2/vault/payment-tokens")) return "v2/vault";
        if (p.startsWith("links/")) return "links";
        if (p.startsWith("blob/")) return "blob";
        return p;
    }

    private static String resultKey(String name) {
        switch (name) {
            case "MyProfile/Delete": return "DeleteMyProfileResult";
            default: return name.substring(name.indexOf('/') + 1) + "Result";   // paypal/<Name> -> <Name>Result
        }
    }

    // ------------------------------------------------------------------------------------------
    // reply layout: {"Content": ..., "Info": {"Status", "Code", "Messages": [{"Code", "Details"}]}}
    // ------------------------------------------------------------------------------------------

    static JsonObject o(Object... keysAndValues) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) j.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return j;
    }

    static JsonArray list(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : GSON.toJsonTree(i));
        return a;
    }

    static JsonObject info(String status, String code, String details) {
        JsonArray messages = new JsonArray();
        if (code != null) messages.add(o("Code", code, "Details", details));
        return o("Status", status, "Code", code, "Messages", messages);
    }

    static JsonObject ok(Object content) { return o("Content", content, "Info", info("OK", null, null)); }
    static JsonObject warning(String code, String details, Object content) { return o("Content", content, "Info", info("WARNING", code, details)); }
    static JsonObject error(String code, String details) { return o("Info", info("ERROR", code, details)); }

    static void log(String message) { System.out.println("[BookingServer] " + message); }

    static String key(String telephoneOrEmail) { return telephoneOrEmail == null ? null : telephoneOrEmail.trim().toLowerCase(); }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    static User userByEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(String.valueOf(email).trim())) return u;
        return null;
    }

    static User userByPhone(String phone) {
        for (User u : users) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    /** The password of a request: clear or its MD5 hash. */
    static boolean passwordMatches(User u, String password) {
        return password != null && (u.hash.equalsIgnoreCase(password) || u.hash.equals(md5(password)));
    }

    static boolean outOfDate(String version) {
        if (version == null) return false;
        String[] a = version.split("\\."), b = appVersionMin.split("\\.");
        for (int i = 0; i < b.length; i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0, y = Integer.parseInt(b[i]);
            if (x != y) return x < y;
        }
        return false;
    }

    static JsonObject logIn(User u, String version) {
        if (u.token == null) u.token = UUID.randomUUID().toString();
        return o("Content", o("token", u.token, "profile", u.profile()), "Info", info("OK", null, null),
                "isVersionOutOfDate", outOfDate(version), "url", base + "/update");
    }

    // ------------------------------------------------------------------------------------------
    // endpoints: accounts
    // ------------------------------------------------------------------------------------------

    static {
        on("SendValidationCode", r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            for (String k : new String[]{r.s("telephone"), r.s("email")})
                if (k != null) { codes.put(key(k), code); log("validation code for " + k + ": " + code); }
            return ok(true);
        });
        on("ConfirmValidationCode", r -> {
            for (String k : new String[]{r.s("telephone"), r.s("email")}) {
                String sent = codes.get(key(k));
                if (sent != null && sent.equals(r.s("code"))) {
                    String token = UUID.randomUUID().toString();
                    validationTokens.put(token, key(k));
                    return ok(token);
                }
            }
            return error("error001", "The code is not correct");
        });
        on("ConfirmValidationCodeForEmail", r -> {
            String sent = codes.get(key(r.s("telephone")));
            if (sent == null || !sent.equals(r.s("code"))) return error("error001", "The code is not correct");
            User u = userByPhone(r.s("telephone"));
            return u == null ? warning("warning001", "No account with this telephone number", null) : ok(u.email);
        });
        on("ValidateEmailAddress", r -> {
            String email = r.s("email");
            boolean valid = email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            return ok(o("userExists", userByEmail(email) != null, "isValid", valid));
        });
        on("ValidateTelephone", r -> ok(userByPhone(r.s("telephone")) != null));
        on("GetPasswordValidationRegex", r -> ok(o("pattern", "^.{6,}$", "description", "At least 6 characters")));
        on("IsPremiumAppV4EnabledInRegistration", r -> o("isDisabled", appDisabled, "Info", info("OK", null, null)));
        on("Register", r -> {
            String email = r.s("email"), token = r.s("validationToken");
            if (email == null || r.s("password") == null) return error("error050", "E-mail and password are required");
            if (userByEmail(email) != null) return warning("warning001", "This e-mail address is already in use", null);
            String validated = token == null ? null : validationTokens.get(token);
            if (validated == null || !(validated.equals(key(r.s("phoneNo"))) || validated.equals(key(email))))
                return error("error001", "The telephone number has not been validated");
            validationTokens.remove(token);
            User u = new User();
            u.email = email.trim();
            u.hash = r.s("password");
            String[] names = String.valueOf(r.s("fullName")).trim().split("\\s+", 2);
            u.first = names[0];
            u.last = names.length > 1 ? names[1] : "";
            u.phone = r.s("phoneNo");
            u.country = r.s("countrycode");
            Pay cash = new Pay(1, "Cash");
            cash.isDefault = true;
            u.pays.add(cash);
            users.add(u);
            JsonObject result = logIn(u, r.s("appVersion"));
            result.add("userProfile", u.profile());
            return result;
        });
        on("Login", r -> {
            User u = userByEmail(r.s("userName"));
            if (u == null) return warning("warning001", "No account with this e-mail address", null);
            if (!passwordMatches(u, r.s("password"))) return warning("warning004", "The password is not correct", null);
            return logIn(u, r.s("appVersion"));
        });
        on("GetMyProfile", r -> {
            boolean old = outOfDate(r.s("appVersion"));
            User u = r.user != null ? r.user : userByToken(r.s("autoLoginToken"));
            boolean refused = u == null && r.s("autoLoginToken") != null;   // CheckForceUpdate sends no token
            JsonObject result = refused ? error("401", "Not signed in") : ok(null);
            result.addProperty("isSuccess", !old && !refused);
            result.addProperty("isVersionOutOfDate", old);
            result.addProperty("url", base + "/update");
            if (u != null) result.add("profile", u.profile());
            return result;
        });
        on("SaveProfile", r -> {
            User u = r.needUser();
            if (r.s("clearPassword") != null) {            // ChangePassword shares this URL
                if (!passwordMatches(u, r.s("oldPassword"))) return warning("warning004", "The password is not correct", false);
                u.hash = r.s("password");
                return ok(true);
            }
            if (r.s("oldPassword") != null && !passwordMatches(u, r.s("oldPassword")))
                return warning("warning004", "The password is not correct", false);
            String email = r.s("userName");
            if (email != null && !email.equalsIgnoreCase(u.email) && userByEmail(email) != null)
                return warning("warning001", "This e-mail address is already in use", false);
            String phone = r.s("telephone");
            if (phone != null && !phone.equals(u.phone)) {
                String token = r.s("validationToken");
                if (userByPhone(phone) != null) return warning("warning001", "This telephone number is already in use", false);
                if (token != null && !token.isEmpty() && validationTokens.remove(token) == null)
                    return error("error001", "The validation has expired");
                u.phone = phone;
            }
            if (email != null) u.email = email.trim();
            if (r.s("firstName") != null) u.first = r.s("firstName");
            if (r.s("lastName") != null) u.last = r.s("lastName");
            if (r.s("countrycode") != null) u.country = r.s("countrycode");
            if (r.s("termsAndConditionsVersionAcceptedUpdate") != null) u.terms = (int) r.l("termsAndConditionsVersionAcceptedUpdate");
            return ok(true);
        });
        on("MyProfile/Delete", r -> {
            User u = r.user;
            if (u == null || !passwordMatches(u, r.s("password"))) return o("isSuccess", false, "Info", info("ERROR", "401", "The password is not correct"));
            if (Bookings.hasActiveBooking(u)) return o("isSuccess", false, "Info", info("ERROR", "error250",
                    "This user has an active booking, please cancel it before removing your account"));
            users.remove(u);
            log("account " + u.email + " deleted: " + r.s("reason"));
            return o("isSuccess", true, "Content", true, "Info", info("OK", null, null));
        });
        on("SendPasswordEmail", r -> {
            User u = userByEmail(r.s("email"));
            if (u == null) return o("Content", false, "Info", info("WARNING", "warning001", "No account with this e-mail address"));
            log("password e-mail sent to " + u.email);
            return ok(true);
        });
        on("RegisterDeviceForNotifications", r -> { r.needUser().device = r.s("deviceToken"); return ok(true); });
        on("UnRegisterDeviceForNotifications", r -> { r.needUser().device = null; return ok(true); });
        plain("passengerprofile/image", r -> {
            User u = r.needUser();
            if ("GET".equals(r.method)) {
                byte[] image = images.get(u.email);
                if (image == null) throw new Reply(404, "text/plain", "no image");
                throw new Reply(200, "image/png", image);
            }
            if (r.raw.length == 0) return o("Content", false, "Info", info("ERROR", "error050", "No image"));
            images.put(u.email, r.raw);
            return o("Content", true, "Info", info("OK", null, null));
        });

        // ---- app preferences and their blobs ----
        on("GetAppPreferences", r -> {
            String lastModified = "2026-01-01T00:00:00";
            if (lastModified.equals(r.s("lastModified"))) return ok(o("preferences", new JsonArray(), "lastModified", lastModified));
            JsonArray prefs = new JsonArray();
            for (String[] p : Catalogue.PREFERENCES) {     // Boolean, Int and Float values are JSON literals; List and Object ones JSON text
                Object value = p[1].equals("Blob") ? base + "/blob/" + p[0] : p[2].startsWith("/") ? base + p[2]
                        : p[1].matches("Boolean|Int|Float") ? JsonParser.parseString(p[2]) : p[2];
                prefs.add(o("Name", p[0], "ValueType", p[1], "Value", value, "MimeType", p[1].equals("Blob") ? "image/png" : null, "Platform", "Android"));
            }
            return ok(o("preferences", prefs, "lastModified", lastModified));
        });
        plain("blob", r -> { throw new Reply(200, "image/png", Catalogue.PNG); });
        plain("GetDriverImageForBooking", r -> { throw new Reply(200, "image/png", Catalogue.PNG); });

        // ---- payment methods ----
        on("GetPaymentMethods", r -> {
            User u = r.needUser();
            List<JsonObject> out = new ArrayList<>();
            for (Pay p : u.pays) out.add(p.json(u));
            for (int type : offeredTypes()) {   // each type the site offers that the user has none of: a placeholder not in use
                boolean held = false;
                for (Pay p : u.pays) held |= p.type == type;
                if (!held) out.add(o("IsInUse", false, "PaymentMethodId", o("Id", -1, "Type", type, "PaymentMethod", "0")));
            }
            return ok(list(out));
        });
        on("SetAppDefaultPaymentMethod", r -> {
            Pay p = pay(r.needUser(), r.o("paymentMethod"));
            if (p == null) return error("error050", "No such payment method");
            for (Pay q : r.user.pays) q.isDefault = q == p;
            return ok(true);
        });
        on("AppDeletePaymentMethod", r -> {
            User u = r.needUser();
            Pay p = pay(u, r.o("paymentMethod"));
            if (p == null || p.type == 1) return error("error050", "This payment method cannot be deleted");
            if (Bookings.usesPayment(u, p.id)) return error("error101", "This payment method is in use by a booking");
            u.pays.remove(p);
            if (p.isDefault) u.pays.get(0).isDefault = true;
            return ok(p.method());
        });
        on("GetPassengerCreditCard", r -> {
            User u = r.needUser();
            boolean card = false;
            for (Pay p : u.pays) card |= p.type == 2;
            return o("hasCreditCard", card, "Info", info("OK", null, null));
        });
        Handler saveCard = r -> {
            User u = r.needUser();
            if (!cardPaymentsApproved) return error("Err051", "The card was declined");
            if (r.name.equals("UpdatePassengerCreditCardWithToken")) { addCard(u, r); return ok(true); }
            return ok(o("CreditCardId", addCard(u, r).id));
        };
        on("CreateCreditCardWithThreeDSecure", saveCard);
        on("SaveTalroNoCreditCardUsingToken", saveCard);
        on("SaveMyPosCreditCardUsingToken", saveCard);
        on("UpdatePassengerCreditCardWithToken", saveCard);
        on("ValidateNonPurseBookingAccount", r -> {
            r.needUser();
            String[] account = Catalogue.account(r.s("accountId"), r.s("password"));
            return account == null ? warning("warning004", "The account or password is not correct", false)
                    : o("accountName", account[2], "Info", info("OK", null, null));
        });
        on("SaveNonPurseBookingAccount", r -> {
            User u = r.needUser();
            String[] account = Catalogue.account(r.s("accountId"), r.s("password"));
            if (account == null) return warning("warning004", "The account or password is not correct", null);
            Pay p = new Pay(4, r.s("accountName") != null ? r.s("accountName") : account[2]);
            p.accountId = account[0];
            u.pays.add(p);
            return o("paymentMethodId", p.id, "Info", info("OK", null, null));
        });

        // ---- PayPal: the app's own token endpoints and PayPal's REST API ----
        on("paypal/GetOAuthToken", r -> ok(o("access_token", "A21-" + UUID.randomUUID(), "token_type", "Bearer", "expires_in", 3600)));
        Handler saveToken = r -> {
            User u = r.needUser();
            if (payPalStatus == null) return error("Err051", "PayPal declined the payment method");
            if (r.name.endsWith("SaveAccountToken") && !vaultedCards.containsKey(r.s("accountToken"))) return error("Err051", "No such PayPal vault token");
            Pay p = r.name.endsWith("SaveCardToken") ? addCard(u, r) : new Pay(3, "PayPal");
            if (p.type == 3) u.pays.add(p);
            return ok(o("CreditCardId", p.id));
        };
        on("paypal/SaveCardToken", saveToken);
        on("paypal/SaveAccountToken", saveToken);
        on("paypal/CheckOrderStatus", r -> "COMPLETED".equals(payPalStatus) || "APPROVED".equals(payPalStatus)
                ? ok(o("id", r.s("orderId"), "status", payPalStatus, "referenceId", r.s("referenceId")))
                : error("Err051", "The order is " + (payPalStatus == null ? "DECLINED" : payPalStatus)));
        Handler payPal = r -> {
            if (payPalStatus == null)
                throw new Reply(422, "application/json", GSON.toJson(o("name", "UNPROCESSABLE_ENTITY",
                        "details", list(List.of(o("issue", "INSTRUMENT_DECLINED", "description", "The instrument was declined")))))); 
            String id = (r.name.equals("v2/orders") ? "ORDER-" : "TOKEN-") + Long.toString(nextId++, 36).toUpperCase() + RANDOM.nextInt(1000);
            JsonObject source = r.o("source");
            if (r.name.equals("v2/vault")) vaultedCards.put(id, null);
            if (source != null && source.get("card") != null && source.get("card").isJsonObject())
                vaultedCards.put(id, Places.str(source.getAsJsonObject("card"), "number"));
            JsonArray links = new JsonArray();
            for (String rel : new String[]{"self", "approve", "payer-action", "confirm", "status"})
                links.add(o("href", base + "/links/" + id, "rel", rel, "method", "GET"));
            return o("id", id, "status", payPalStatus, "purchase_units", r.body.get("purchase_units"), "links", links);
        };
        plain("v2/orders", payPal);
        plain("v2/vault", payPal);
        plain("links", r -> payPalStatus == null ? error("Err051", "DECLINED")
                : o("id", r.path.substring(r.path.lastIndexOf('/') + 1), "status", payPalStatus));
    }

    /** The payment types the site offers: cards unless creditCardProvider is none, PayPal accounts where PayPal is
        the provider, personal accounts where there are booking accounts (Catalogue.ACCOUNTS). */
    static List<Integer> offeredTypes() {
        String provider = "none";
        for (String[] p : Catalogue.PREFERENCES) if (p[0].equals("creditCardProvider")) provider = p[2].toLowerCase();
        List<Integer> types = new ArrayList<>();
        if (!provider.equals("none")) types.add(2);
        if (provider.equals("paypal")) types.add(3);
        if (Catalogue.ACCOUNTS.length > 0) types.add(4);
        return types;
    }

    static Pay pay(User u, JsonObject method) {
        if (method == null || method.get("Id") == null) return null;
        for (Pay p : u.pays) if (p.id == method.get("Id").getAsLong()) return p;
        return null;
    }

    /** A card from a save-card request: its number (or last four digits, or token) and expiry, as each call sends them. */
    static Pay addCard(User u, Req r) {
        JsonObject card = r.o("creditCard") != null ? r.o("creditCard") : r.body;
        String digits = "";
        for (String k : new String[]{"creditCardNumber", "cardLastFour", "cardToken", "token"}) {
            String v = vaultedCards.getOrDefault(Places.str(card, k), Places.str(card, k));   // a PayPal vault token: its card
            if (v != null && v.replaceAll("\\D", "").length() >= 4) { digits = v.replaceAll("\\D", ""); break; }
        }
        Pay p = new Pay(2, "Card");
        p.lastFour = digits.length() >= 4 ? digits.substring(digits.length() - 4) : "0000";
        p.cardType = digits.startsWith("4") ? 2 : digits.startsWith("5") ? 1 : digits.startsWith("3") ? 3 : 0;
        String month = Places.str(card, "expirationMonth"), year = Places.str(card, "expirationYear"), expiry = Places.str(card, "expiryDate");
        if (expiry == null) expiry = Places.str(card, "expiry");
        if (month == null && expiry != null && expiry.matches("\\d{1,2}/\\d{2,4}")) { month = expiry.split("/")[0]; year = expiry.split("/")[1]; }
        if (month == null && expiry != null && expiry.matches("\\d{4}-\\d{2}.*")) { year = expiry.substring(0, 4); month = expiry.substring(5, 7); }
        if (month == null && expiry != null && expiry.matches("\\d{4}")) { month = expiry.substring(0, 2); year = expiry.substring(2); }   // myPOS: MMYY
        p.expiry = month == null || year == null ? "2030-12-01 00:00"
                : String.format("%04d-%02d-01 00:00", Integer.parseInt(year) + (year.length() == 2 ? 2000 : 0), Integer.parseInt(month));
        p.description = "Card ending " + p.lastFour;
        u.pays.add(p);
        return p;
    }

    static {
        Bookings.register();
        Places.register();
    }

    private BookingServer() { }

    /** Base64 helper for small shipped files. */
    static byte[] b64(String s) { return Base64.getDecoder().decode(s); }
}
