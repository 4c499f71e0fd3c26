/*
 * Stand-in for the astrology service that the app asks (api.theastrologer.com), which can't be
 * reached from here. It serves the two requests the app sends on 127.0.0.1 port 80, and computes
 * every reading from the sign and dates asked: the Moon's sign is worked out from its mean motion,
 * and the rating, mood and text follow from it and the sign's element. An unknown sign or a date
 * it can't read gets a plain error text.
 */
package astrologer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AstrologyService {
	static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
			"Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
	static final String[] ELEMENTS = {"fire", "earth", "air", "water"};
	static final String[] MOODS = {"Restless", "Guarded", "Steady", "Cheerful", "Radiant"};
	static final String[] ADVICE = {"keep your plans small and rest early",
			"check the details twice before you agree to anything",
			"finish what is already on your desk",
			"say yes to the invitation you were unsure of",
			"start the project you have been putting off"};
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("M-d-uuuu");
	/** The Moon's place on 6 January 2000 (a new moon near 285 degrees, in Capricorn) and its mean
	 *  period through the twelve signs. */
	static final LocalDate MOON_EPOCH = LocalDate.of(2000, 1, 6);
	static final double SIDEREAL_MONTH = 27.321661;
	static final double MOON_START = 285.0;

	static HttpServer server;

	/**
	 * Starts the service once; later calls leave it running. A copy of this class in another class
	 * loader of the same JVM (each Robolectric sandbox has its own) finds the port taken by the
	 * service already running there.
	 */
	public static synchronized void start() throws IOException {
		if (server != null) return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException running) {
			return;
		}
		server.createContext("/taReportsw/DailyHoroscope.aspx", exchange -> {
			Map<String, String> query = query(exchange);
			try {
				int sign = sign(query.get("PersonSign"));
				LocalDate day = LocalDate.parse(String.valueOf(query.get("EffectiveDate")), DATE);
				int days = Integer.parseInt(String.valueOf(query.get("Days")));
				StringBuilder json = new StringBuilder("{\"DailyHoroscope\":[");
				for (int i = 0; i < days; i++) {
					json.append(i == 0 ? "" : ",").append(reading(sign, day.plusDays(i)));
				}
				answer(exchange, 200, json.append("]}").toString());
			} catch (IllegalArgumentException | DateTimeParseException e) {
				answer(exchange, 400, "Error: " + e.getMessage());
			}
		});
		server.createContext("/taReportsw/DailyIntros.aspx", exchange -> {
			Map<String, String> query = query(exchange);
			try {
				LocalDate from = LocalDate.parse(String.valueOf(query.get("DateFrom")), DATE);
				LocalDate to = LocalDate.parse(String.valueOf(query.get("DateTo")), DATE);
				StringBuilder json = new StringBuilder("{");
				for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
					json.append(day.equals(from) ? "" : ",").append("\"Date-").append(DATE.format(day))
							.append("\":{\"AstroWeatherLong\":\"").append(astroWeather(day)).append("\"}");
				}
				answer(exchange, 200, json.append("}").toString());
			} catch (DateTimeParseException e) {
				answer(exchange, 400, "Error: " + e.getMessage());
			}
		});
		server.start();
	}

	/** The sign the Moon stands in on that day, 0 for Aries to 11 for Pisces. */
	static int moonSign(LocalDate day) {
		double degrees = MOON_START + 360.0 * ChronoUnit.DAYS.between(MOON_EPOCH, day) / SIDEREAL_MONTH;
		return (int) Math.floor((((degrees % 360) + 360) % 360) / 30);
	}

	/**
	 * 1 to 5 for a sign with the Moon in the sign moon: best in the sign itself or in a sign of its
	 * element, worst opposite it.
	 */
	static int rating(int sign, int moon) {
		int distance = Math.floorMod(moon - sign, 12);
		if (distance == 0) return 5;
		if (distance % 4 == 0) return 4;
		if (distance == 6) return 1;
		return distance % 2 == 0 ? 3 : 2;
	}

	static String reading(int sign, LocalDate day) {
		int moon = moonSign(day);
		int rating = rating(sign, moon);
		String content = SIGNS[sign] + ", the Moon moves through " + SIGNS[moon] + " on "
				+ day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ", a sign of "
				+ ELEMENTS[moon % 4] + ", and your own " + ELEMENTS[sign % 4]
				+ " nature answers it: " + ADVICE[rating - 1] + ".";
		return "{\"HEADING\":\"" + SIGNS[sign] + " for " + DATE.format(day) + "\",\"CONTENT\":\""
				+ content + "\",\"MOOD\":\"" + MOODS[rating - 1] + "\",\"RATING\":\"" + rating + "\"}";
	}

	static String astroWeather(LocalDate day) {
		int moon = moonSign(day);
		return "On " + day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " the Moon is in "
				+ SIGNS[moon] + ", and the " + ELEMENTS[moon % 4] + " signs feel it most; "
				+ SIGNS[(moon + 6) % 12] + " is asked to be patient.";
	}

	static int sign(String name) {
		for (int i = 0; i < SIGNS.length; i++) {
			if (SIGNS[i].equalsIgnoreCase(name)) return i;
		}
		throw new IllegalArgumentException("unknown sign " + name);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
