// A stand-in for the school's backend server, which cannot be had. It answers the app's
// requests on 127.0.0.1:8000 from data held in memory, seeded afresh from data.json on each
// start, and serves the files in media/ by path.
package school;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.*;
import java.util.function.Function;

public class SchoolServer {

	public static final int PORT = 8000;
	static final Path DIR = Path.of("stubs", "server", "school");
	static final Path MEDIA = DIR.resolve("media").toAbsolutePath().normalize();
	/** The one format in which the server gives dates. */
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The format of the dates the app picks for a leave. */
	static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);
	static final List<String> DAYS = List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
	static final Map<String, String> TYPES = Map.of("png", "image/png", "pdf", "application/pdf", "wav", "audio/wav", "mp4", "video/mp4");
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final JsonObject data;
	private final Map<String, String> deviceIds = new HashMap<>();
	private final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();
	private boolean log;

	private SchoolServer(JsonObject data) throws IOException {
		this.data = data;
		routes.put("login", this::login);
		routes.put("changePassword", this::changePassword);
		routes.put("getClassTimetable", this::classTimetable);
		routes.put("getAcademicTimetable", b -> forClass("academicTimetables", b, "Title", "shortDescription", "Pdf"));
		routes.put("getEventCalender", b -> forClass("eventCalender", b, "Title", "shortDescription", "Pdf"));
		routes.put("getPrincipalDesk", b -> principalDesk(b, -1));
		routes.put("principalDeskArchives", b -> principalDesk(b, month(str(b, "month"))));
		routes.put("getGalleryImages", b -> forClass("gallery", b, "Image", "caption"));
		routes.put("getHelpDeskRecords", this::helpDeskRecords);
		routes.put("helpDesk", this::helpDesk);
		routes.put("getLeaveRequestRecords", this::leaveRecords);
		routes.put("leaveRequest", this::leaveRequest);
		routes.put("storeDeviceId", this::storeDeviceId);
		// Created unbound, then bound: the JDK's listening sockets have SO_REUSEADDR on, so a
		// fresh server can take the port again right after stop().
		server = HttpServer.create();
		server.createContext("/", this::handle);
		server.bind(new InetSocketAddress("127.0.0.1", PORT), 0);
	}

	/** Reads data.json (relative to the project root), binds 127.0.0.1:8000 and starts. */
	public static SchoolServer start() throws IOException {
		String json = Files.readString(DIR.resolve("data.json"), StandardCharsets.UTF_8);
		SchoolServer s = new SchoolServer(JsonParser.parseString(json).getAsJsonObject());
		s.server.start();
		return s;
	}

	/** Stops at once. */
	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start().log = true;
		System.out.println("School server stand-in on http://127.0.0.1:" + PORT + "/");
	}

	/** A request the server refuses with 400. */
	static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			if (log) {
				System.out.println(method + " " + path);
			}
			if (path.startsWith("/media/") && method.equals("GET")) {
				media(ex, path.substring("/media/".length()));
				return;
			}
			String route = path.replaceAll("^/+|/+$", "");
			Function<JsonObject, JsonElement> answer = routes.get(route);
			if (answer == null || !method.equals(route.equals("changePassword") ? "PUT" : "POST")) {
				send(ex, 404, error("not found"));
				return;
			}
			JsonObject body;
			try {
				JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				if (!e.isJsonObject()) {
					throw new JsonParseException("not a JSON object");
				}
				body = e.getAsJsonObject();
			} catch (JsonParseException e) {
				send(ex, 400, error("malformed JSON"));
				return;
			}
			try {
				send(ex, 200, answer.apply(body));
			} catch (Refused e) {
				send(ex, 400, error(e.getMessage()));
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(ex, 500, error(String.valueOf(e)));
			}
		}
	}

	private static void send(HttpExchange ex, int code, JsonElement answer) throws IOException {
		byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static void media(HttpExchange ex, String name) throws IOException {
		Path file = MEDIA.resolve(name).normalize();
		if (!file.startsWith(MEDIA) || !Files.isRegularFile(file)) {
			send(ex, 404, error("not found"));
			return;
		}
		byte[] bytes = Files.readAllBytes(file);
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		ex.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(ext, "application/octet-stream"));
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	// ---- the routes ----

	private JsonElement login(JsonObject b) {
		for (JsonObject s : list("students")) {
			if (eq(s, "loginId", str(b, "username")) && eq(s, "password", str(b, "password"))
					&& eq(s, "schoolBranch", str(b, "schoolBranch"))) {
				return s.deepCopy();
			}
		}
		return error("Invalid login id, password or campus");
	}

	private JsonElement changePassword(JsonObject b) {
		String newPassword = str(b, "newPassword");
		JsonObject answer = new JsonObject();
		answer.addProperty("nModified", 0);
		for (JsonObject s : list("students")) {
			if (newPassword != null && eq(s, "loginId", str(b, "loginId")) && eq(s, "password", str(b, "password"))) {
				s.addProperty("password", newPassword);
				answer.addProperty("nModified", 1);
			}
		}
		return answer;
	}

	private JsonElement classTimetable(JsonObject b) {
		JsonArray out = new JsonArray();
		for (JsonObject t : list("classTimetables")) {
			if (eq(t, "schoolBranch", str(b, "schoolBranch")) && eq(t, "std", str(b, "std")) && eq(t, "div", str(b, "div"))) {
				List<JsonObject> days = objects(t.getAsJsonArray("days"));
				days.sort(Comparator.comparingInt(d -> DAYS.indexOf(str(d, "Day"))));
				days.forEach(d -> out.add(pick(d, "Day", "Schedule")));
			}
		}
		return out;
	}

	/** The given keys of the branch's entries that name no std (or div), or the std (and div) asked for. */
	private JsonElement forClass(String name, JsonObject b, String... keys) {
		JsonArray out = new JsonArray();
		for (JsonObject e : list(name)) {
			if (eq(e, "schoolBranch", str(b, "schoolBranch")) && (!e.has("std") || eq(e, "std", str(b, "std")))
					&& (!e.has("div") || eq(e, "div", str(b, "div")))) {
				out.add(pick(e, keys));
			}
		}
		return out;
	}

	/** The branch's posts, newest first; only those of the given month (0 = January) unless it is -1. */
	private JsonElement principalDesk(JsonObject b, int month) {
		List<JsonObject> posts = new ArrayList<>();
		for (JsonObject p : list("principalDesk")) {
			if (eq(p, "schoolBranch", str(b, "schoolBranch"))
					&& (month == -1 || LocalDateTime.parse(str(p, "Date"), DATE).getMonthValue() - 1 == month)) {
				posts.add(p);
			}
		}
		return newestFirst(posts, "Date", "Title", "shortDescription", "Text", "Image", "Video", "Audio", "Pdf", "Date");
	}

	/** The month asked for, 0 to 11; anything else asks for no month (-2), so no posts. */
	private static int month(String month) {
		try {
			int m = Integer.parseInt(month.trim());
			return m >= 0 && m <= 11 ? m : -2;
		} catch (NumberFormatException | NullPointerException e) {
			return -2;
		}
	}

	private JsonElement helpDeskRecords(JsonObject b) {
		return newestFirst(ofStudent("helpDesk", b), "sentDate", "question", "answer", "sentDate", "replyDate");
	}

	private JsonElement helpDesk(JsonObject b) {
		JsonObject q = required(b, "studentId", "schoolBranch", "question");
		q.addProperty("answer", "");
		q.addProperty("sentDate", now());
		q.addProperty("replyDate", "");
		add("helpDesk", q);
		return ok();
	}

	private JsonElement leaveRecords(JsonObject b) {
		return newestFirst(ofStudent("leaveRecords", b), "appliedDate", "reason", "status", "startDate", "endDate", "appliedDate");
	}

	private JsonElement leaveRequest(JsonObject b) {
		JsonObject leave = required(b, "studentId", "schoolBranch", "status", "reason", "startDate", "endDate");
		for (String key : new String[] { "startDate", "endDate" }) {
			try {
				leave.addProperty(key, LocalDate.parse(str(leave, key), PICKED).atStartOfDay().format(DATE));
			} catch (DateTimeParseException e) {
				throw new Refused(key + " is not a dd-MM-yyyy date: " + str(leave, key));
			}
		}
		leave.addProperty("appliedDate", now());
		add("leaveRecords", leave);
		return ok();
	}

	private JsonElement storeDeviceId(JsonObject b) {
		JsonObject d = required(b, "studentId", "regId");
		deviceIds.put(str(d, "studentId"), str(d, "regId"));
		return ok();
	}

	// ---- helpers ----

	private List<JsonObject> list(String name) {
		return objects(data.getAsJsonArray(name));
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> out = new ArrayList<>();
		array.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	private List<JsonObject> ofStudent(String name, JsonObject b) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : list(name)) {
			if (eq(r, "studentId", str(b, "studentId")) && eq(r, "schoolBranch", str(b, "schoolBranch"))) {
				out.add(r);
			}
		}
		return out;
	}

	/** Added in front, so that of two records sent in the same second the later comes first. */
	private void add(String name, JsonObject record) {
		data.getAsJsonArray(name).asList().add(0, record);
	}

	/** The records sorted by the date key, newest first (the format sorts as text), with only the keys given. */
	private static JsonArray newestFirst(List<JsonObject> records, String dateKey, String... keys) {
		records.sort(Comparator.comparing((JsonObject r) -> str(r, dateKey)).reversed());
		JsonArray out = new JsonArray();
		records.forEach(r -> out.add(pick(r, keys)));
		return out;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject out = new JsonObject();
		for (String key : keys) {
			if (o.has(key)) {
				out.add(key, o.get(key).deepCopy());
			}
		}
		return out;
	}

	/** The given keys of the body as strings; refused with 400 if one is missing. */
	private static JsonObject required(JsonObject b, String... keys) {
		JsonObject out = new JsonObject();
		for (String key : keys) {
			String value = str(b, key);
			if (value == null || value.isEmpty()) {
				throw new Refused("missing " + key);
			}
			out.addProperty(key, value);
		}
		return out;
	}

	/** The value of a key as a string, or null if it is absent or not a plain value. */
	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
	}

	private static boolean eq(JsonObject o, String key, String value) {
		return value != null && value.equals(str(o, key));
	}

	private static String now() {
		return LocalDateTime.now().format(DATE);
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("ok", 1);
		return o;
	}

	private static JsonObject error(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("error", message);
		return o;
	}
}
