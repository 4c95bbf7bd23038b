/*
 * Stand-in for the weather web service the app fetches from (its condition codes 113 ... 395 are
 * that kind of service's codes). It is not the real service: it answers the app's three queries
 * from a plain data file of cities (see stubs/weather-data.txt for its columns), with forecast
 * dates counted from today on this server's clock. JDK only; run it with
 *   java stubs/WeatherServer.java stubs/weather-data.txt 8642
 *
 *   GET /weather?q=<city name>   current weather and 5 days, or {"error": ...} for an unknown city
 *   GET /search?q=<part of name> {"results": [names]} (case-insensitive substring)
 *   GET /nearest?q=<lat>,<lon>   {"name": <nearest city>}
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class WeatherServer {

	public static void main(String[] args) throws IOException {
		start(args[0], Integer.parseInt(args[1]));
		System.out.println("Weather stand-in on http://127.0.0.1:" + args[1] + "/ with " + args[0]);
	}

	public static HttpServer start(String dataFile, int port) throws IOException {
		// the fields of each data line, split on "|" and trimmed
		final List<String[]> cities = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (line.trim().length() == 0 || line.startsWith("#"))
				continue;
			String[] fields = line.split("\\|");
			for (int i = 0; i < fields.length; i++)
				fields[i] = fields[i].trim();
			cities.add(fields);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getRawQuery();
				String q = query != null && query.startsWith("q=")
						? URLDecoder.decode(query.substring(2), "UTF-8") : "";
				String path = exchange.getRequestURI().getPath();
				int status = 200;
				String body;
				if (path.equals("/weather")) {
					body = weather(cities, q);
				} else if (path.equals("/search")) {
					body = search(cities, q);
				} else if (path.equals("/nearest") && q.matches("-?[0-9.]+,-?[0-9.]+")) {
					body = nearest(cities, q);
				} else {
					status = 400;
					body = "{\"error\":\"Bad request\"}";
				}
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static String weather(List<String[]> cities, String name) {
		for (String[] city : cities) {
			if (!city[0].equalsIgnoreCase(name))
				continue;
			String[] now = city[2].split(" ");
			String[] sun = city[3].split(" ");
			StringBuilder json = new StringBuilder("{\"city\":").append(quote(city[0]))
					.append(",\"current\":{\"weatherCode\":").append(quote(now[0]))
					.append(",\"temp_C\":").append(quote(now[1])).append(",\"temp_F\":").append(quote(f(now[1])))
					.append(",\"FeelsLikeC\":").append(quote(now[2])).append(",\"FeelsLikeF\":").append(quote(f(now[2])))
					.append(",\"cloudcover\":").append(quote(now[3])).append(",\"humidity\":").append(quote(now[4]))
					.append(",\"visibility\":").append(quote(now[5])).append(",\"pressure\":").append(quote(now[6]))
					.append(",\"precipMM\":").append(quote(now[7])).append(",\"winddir16Point\":").append(quote(now[8]))
					.append(",\"windspeedKmph\":").append(quote(now[9])).append(",\"observation_time\":").append(quote(now[10]))
					.append("},\"days\":[");
			String[] days = city[4].split(";");
			for (int i = 0; i < days.length; i++) {
				String[] day = days[i].trim().split(" ", 6);
				json.append(i == 0 ? "" : ",").append("{\"date\":").append(quote(LocalDate.now().plusDays(i).toString()))
						.append(",\"weatherCode\":").append(quote(day[0]))
						.append(",\"maxtempC\":").append(quote(day[1])).append(",\"maxtempF\":").append(quote(f(day[1])))
						.append(",\"mintempC\":").append(quote(day[2])).append(",\"mintempF\":").append(quote(f(day[2])))
						.append(",\"winddir16Point\":").append(quote(day[3])).append(",\"windspeedKmph\":").append(quote(day[4]))
						.append(",\"sunrise\":").append(quote(sun[0])).append(",\"sunset\":").append(quote(sun[1]))
						.append(",\"summary\":").append(quote(day[5])).append("}");
			}
			return json.append("]}").toString();
		}
		return "{\"error\":" + quote("Unable to find any matching weather location to the query submitted: " + name) + "}";
	}

	private static String search(List<String[]> cities, String part) {
		StringBuilder json = new StringBuilder("{\"results\":[");
		String sep = "";
		for (String[] city : cities) {
			if (part.length() > 0 && city[0].toLowerCase().contains(part.toLowerCase())) {
				json.append(sep).append(quote(city[0]));
				sep = ",";
			}
		}
		return json.append("]}").toString();
	}

	/** The city with the smallest great-circle distance to "lat,lon". */
	private static String nearest(List<String[]> cities, String latLon) {
		double lat = Math.toRadians(Double.parseDouble(latLon.split(",")[0]));
		double lon = Math.toRadians(Double.parseDouble(latLon.split(",")[1]));
		String best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String[] city : cities) {
			double cityLat = Math.toRadians(Double.parseDouble(city[1].split(",")[0]));
			double cityLon = Math.toRadians(Double.parseDouble(city[1].split(",")[1]));
			double distance = Math.acos(Math.min(1, Math.sin(lat) * Math.sin(cityLat)
					+ Math.cos(lat) * Math.cos(cityLat) * Math.cos(lon - cityLon)));
			if (distance < bestDistance) {
				bestDistance = distance;
				best = city[0];
			}
		}
		return "{\"name\":" + quote(best) + "}";
	}

	/** Whole degrees Fahrenheit for whole degrees Celsius. */
	private static String f(String celsius) {
		return String.valueOf(Math.round(Integer.parseInt(celsius) * 9 / 5.0 + 32));
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
