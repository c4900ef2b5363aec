/* Stand-in for the booking server's reference data: the small fixed data the server stand-in (BookingServer)
   ships: an address list, vehicle types and tariffs, booking accounts, travel programs, airlines and flights,
   promotion codes and the app preferences. */
package com.cabplatform.stub;

final class Catalogue {
    /** name, second line, latitude, longitude, postcode, locality, airport code ("" if not an airport). */
    static final String[][] ADDRESSES = {
            {"Heathrow Airport Terminal 5", "Longford, Hounslow", "51.4723", "-0.4887", "TW6 2GA", "Hounslow", "LHR"},
            {"Gatwick Airport South Terminal", "Horley, Gatwick", "51.1537", "-0.1821", "RH6 0NP", "Crawley", "LGW"},
            {"King's Cross Station", "Euston Road, London", "51.5308", "-0.1238", "N1 9AL", "London", ""},
            {"Paddington Station", "Praed Street, London", "51.5154", "-0.1755", "W2 1HQ", "London", ""},
            {"Waterloo Station", "Waterloo Road, London", "51.5032", "-0.1123", "SE1 8SW", "London", ""},
            {"Victoria Station", "Terminus Place, London", "51.4952", "-0.1441", "SW1V 1JU", "London", ""},
            {"British Museum", "Great Russell Street, London", "51.5194", "-0.1270", "WC1B 3DG", "London", ""},
            {"Tower of London", "Tower Hill, London", "51.5081", "-0.0759", "EC3N 4AB", "London", ""},
            {"10 Downing Street", "Westminster, London", "51.5034", "-0.1276", "SW1A 2AA", "London", ""},
            {"One Canada Square", "Canary Wharf, London", "51.5049", "-0.0195", "E14 5AB", "London", ""},
            {"The O2 Arena", "Peninsula Square, London", "51.5030", "0.0032", "SE10 0DX", "London", ""},
            {"Wembley Stadium", "Wembley, London", "51.5560", "-0.2796", "HA9 0WS", "London", ""},
    };

    /** The area the local vendor covers: a centre and a radius in km; bookings farther out are not served. */
    static final double[] CENTRE = {51.5074, -0.1278};
    static final double LOCAL_RADIUS_KM = 35, COVERAGE_KM = 80;
    static final String LOCAL_VENDOR = "76256012", NATIONAL_VENDOR = "86256012", CURRENCY = "GBP";

    /** id, name, base fare, price per km, seats. */
    static final Object[][] VEHICLES = {
            {1, "Saloon", 3.50, 1.80, 4},
            {2, "Estate", 4.00, 2.10, 4},
            {3, "Executive", 6.00, 2.90, 4},
            {4, "MPV", 5.00, 2.50, 6},
    };

    /** Booking accounts: id, password, name. */
    static final String[][] ACCOUNTS = {{"ACME01", "acme", "Acme Ltd"}, {"GLOBEX", "globex", "Globex Corporation"}};

    /** Promotion codes: code, percentage off. */
    static final Object[][] PROMOTIONS = {{"WELCOME10", 10}, {"SPRING25", 25}};

    /** Travel programs: account id, program id, name; its questions: id, text, answer pattern. */
    static final Object[][] TRAVEL_PROGRAMS = {
            {"ACME01", 501L, "Acme business travel", new String[][]{{"1", "Cost centre (4 digits)", "\\d{4}"}, {"2", "Reason for travel", ".{3,}"}}},
            {"ACME01", 502L, "Acme client visits", new String[][]{{"3", "Client name", ".{2,}"}}},
    };

    /** Airlines: IATA, ICAO, name; flights: arrival airport, airline IATA, number, departure airport, arrival time (HH:mm). */
    static final String[][] AIRLINES = {{"BA", "BAW", "British Airways"}, {"VS", "VIR", "Virgin Atlantic"}, {"U2", "EZY", "easyJet"}};
    static final String[][] FLIGHTS = {
            {"LHR", "BA", "BA117", "JFK", "07:10"}, {"LHR", "BA", "BA283", "LAX", "13:25"},
            {"LHR", "VS", "VS4", "JFK", "06:55"}, {"LGW", "U2", "U28042", "GVA", "10:40"},
            {"LGW", "BA", "BA2039", "BGI", "15:05"},
    };

    /** App preferences (names of the app's Settings): name, value type, value. Boolean, Int and Float values are
        JSON literals, Object and List values JSON text, Blob values served by the stand-in ("/blob/<name>"). */
    static final String[][] PREFERENCES = {
            {"agentCountryCode", "String", "GB"}, {"appTitle", "String", "Example Cabs"}, {"appTagLine", "String", "Your cab, on time"},
            {"defaultCurrency", "String", CURRENCY}, {"defaultLocation", "Object", "{\"latitude\":51.5074,\"longitude\":-0.1278}"},
            {"bookingMode", "Int", "7"}, {"canAddVias", "Boolean", "true"}, {"allowAddressEdit", "Boolean", "true"},
            {"maxDaysForPreBooking", "Int", "30"}, {"maxDaysForPreBookingEnabled", "Boolean", "true"},
            {"bookingConfirmationTimeout", "Int", "120"}, {"numberOfVehiclesOnMap", "Int", "5"},
            {"creditCardProvider", "String", "paypal"}, {"paypalSandbox", "Boolean", "true"},
            {"payPalReturnUrl", "String", "/paypal/return"}, {"payPalCancelUrl", "String", "/paypal/cancel"},
            {"paymentDetails", "Object", "{\"currency\":\"GBP\",\"testTransactionAmount\":1.0,\"environment\":{\"isSandbox\":true}}"},
            {"payInTaxiDescription", "String", "Pay the driver"}, {"showBookingQuotes", "List", "[\"1\",\"2\",\"3\",\"4\",\"6\"]"},
            {"estimatedPriceDecimalPlaces", "Int", "2"}, {"usePriceRange", "Boolean", "true"},
            {"loyaltyEnabled", "Boolean", "true"}, {"promotionEnabled", "Boolean", "true"}, {"ratingEnabled", "Boolean", "true"},
            {"allowLoyaltyBelowQuote", "Boolean", "false"},
            {"supportUserAccountDeletion", "Boolean", "true"}, {"telephoneNumberValidationType", "String", "sms"},
            {"sendValidationCodeBtnDisabledTime", "Int", "30"}, {"termsVersion", "Int", "1"},
            {"termsURL", "String", "/terms"}, {"privacyURL", "String", "/privacy"},
            {"email", "String", "help@cabplatform.example"}, {"telephone", "String", "+44 20 7946 0000"},
            {"primaryColour", "Colour", "#1E88E5"}, {"secondaryColour", "Colour", "#FFC107"}, {"tertiaryColour", "Colour", "#263238"},
            {"userProfileImageWidth", "Int", "200"}, {"userProfileImageHeight", "Int", "200"},
            {"vehicleSpecifications", "Object", "[{\"id\":1,\"name\":\"Saloon\",\"passengerCount\":4,\"luggageCount\":2,\"position\":0},"
                    + "{\"id\":2,\"name\":\"Estate\",\"passengerCount\":4,\"luggageCount\":4,\"position\":1},"
                    + "{\"id\":3,\"name\":\"Executive\",\"passengerCount\":4,\"luggageCount\":2,\"position\":2},"
                    + "{\"id\":4,\"name\":\"MPV\",\"passengerCount\":6,\"luggageCount\":6,\"position\":3}]"},
            {"StartupLogo", "Blob", null}, {"vehicleImage0", "Blob", null}, {"vehicleImage1", "Blob", null},
            {"vehicleImage2", "Blob", null}, {"vehicleImage3", "Blob", null},
            {"businessAddress", "String", "1 Example Street, London EC1A 1AA"},
            {"nationalApp", "Boolean", "false"},
            {"nationalAppCitiesList", "List", "[\"London|Greater London\",\"Manchester|Greater Manchester\",\"Leeds|West Yorkshire\"]"},
            {"ratingOption1", "Object", "{\"Title\":\"Terrible\",\"Subtitle\":\"What went wrong?\",\"Chips\":[\"Late\",\"Driving\",\"Vehicle\",\"Route\"]}"},
            {"ratingOption2", "Object", "{\"Title\":\"Bad\",\"Subtitle\":\"What went wrong?\",\"Chips\":[\"Late\",\"Driving\",\"Vehicle\",\"Route\"]}"},
            {"ratingOption3", "Object", "{\"Title\":\"OK\",\"Subtitle\":\"What could be better?\",\"Chips\":[\"Late\",\"Driving\",\"Vehicle\",\"Route\"]}"},
            {"ratingOption4", "Object", "{\"Title\":\"Good\",\"Subtitle\":\"What went well?\",\"Chips\":[\"On time\",\"Driving\",\"Vehicle\",\"Route\"]}"},
            {"ratingOption5", "Object", "{\"Title\":\"Excellent\",\"Subtitle\":\"What went well?\",\"Chips\":[\"On time\",\"Driving\",\"Vehicle\",\"Route\"]}"},
            {"showBookingConfirmationOnAsapBookings", "Boolean", "true"},
    };

    /** A 1x1 white PNG: the image of every blob preference. */
    static final byte[] PNG = BookingServer.b64("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4//8/AwAI/AL+p5qgoAAAAABJRU5ErkJggg==");

    static String[] account(String id, String password) {
        for (String[] a : ACCOUNTS) if (a[0].equalsIgnoreCase(String.valueOf(id)) && a[1].equals(password)) return a;
        return null;
    }

    static String[] airline(String code) {
        for (String[] a : AIRLINES) if (a[0].equalsIgnoreCase(code) || a[1].equalsIgnoreCase(code)) return a;
        return null;
    }

    /** A Boolean preference's value (false if not set). */
    static boolean flag(String name) {
        for (String[] p : PREFERENCES) if (p[0].equals(name)) return Boolean.parseBoolean(p[2]);
        return false;
    }

    static Object[] vehicle(int id) {
        for (Object[] v : VEHICLES) if ((int) v[0] == id) return v;
        return null;
    }

    private Catalogue() { }
}
