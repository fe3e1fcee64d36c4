package GameServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's server (its seven PHP pages), on the JDK's HTTP server on a loopback
 * port. It keeps users, their song records and entrance counts in memory. The app reaches it when
 * the system property suzzle.server holds Address(). Run alone: java GameServer.GameServerStandIn [port]
 */
public class GameServerStandIn {

	public static final String SEPERATOR = "%$%";

	/** One account, named by UserName, or by IDFacebook where UserName is "xxx". */
	public static class User {
		public String Password, Email, FacebookName;
		public int ID, Coins, Entrances;
		/** "level:song" to {best time, best clicks} */
		public final Map<String, int[]> Songs = new LinkedHashMap<>();
	}

	public final Map<String, User> Users = new HashMap<>();
	/** The last scores that SluzzerGetUserData.php received, by UserName. */
	public final Map<String, String> UserData = new HashMap<>();
	private final HttpServer server;
	private int NextID = 1;

	public GameServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::Handle);
		server.start();
	}

	public String Address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void Stop() {
		server.stop(0);
	}

	private synchronized void Handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String page = exchange.getRequestURI().getPath().substring(1);
		// The client drops the first two characters of every reply.
		byte[] reply = ("\r\n" + Answer(page, form)).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private String Answer(String page, Map<String, String> form) {
		String name = form.getOrDefault("UserName", "");
		boolean facebook = name.equals("xxx");
		String key = facebook ? form.getOrDefault("IDFacebook", "") : name;
		User user = Users.get(key);
		switch (page) {
			case "SluzzerGetUserData.php":
				UserData.put(name, form.get("Scores"));
				return "User data received";
			case "SuzzleRegisterNewUser.php":
				if (user != null) return "User Existed";
				user = new User();
				user.ID = NextID++;
				user.Password = form.get("Password");
				user.Email = form.get("Email");
				user.FacebookName = form.get("UserNameFacebook");
				user.Coins = ParseInt(form.get("SuzCoins"));
				Users.put(key, user);
				return "Product successfully created";
			case "SuzzleLogin.php":
				if (user == null || (!facebook && !user.Password.equals(form.get("Password"))))
					return "Wrong user name or password";
				return "UserValidated" + SEPERATOR + user.ID + SEPERATOR + user.Coins;
		}
		if (user == null) return "User not found";
		switch (page) {
			case "SuzzleGetSongsDataByUser.php":
				StringBuilder records = new StringBuilder("Success");
				for (Map.Entry<String, int[]> song : user.Songs.entrySet()) {
					String[] levelAndSong = song.getKey().split(":");
					records.append(SEPERATOR).append(levelAndSong[0]).append(SEPERATOR).append(levelAndSong[1])
							.append(SEPERATOR).append(song.getValue()[0]).append(SEPERATOR).append(song.getValue()[1]);
				}
				return records.toString();
			case "SuzzleUpdateSongEntry.php":
				user.Songs.put(form.get("LevelID") + ":" + form.get("SongID"),
						new int[] {ParseInt(form.get("BestTime")), ParseInt(form.get("Clicks"))});
				return "Song Entry was Updated Successfully";
			case "SuzzleUpdateSuzCoins.php":
				user.Coins = ParseInt(form.get("SuzCoins"));
				return "SuzCoins were Updated Successfully";
			case "SuzzleUpdateEnterance.php":
				user.Entrances += ParseInt(form.get("EntersCounter"));
				return "EntersCounter were Updated Successfully";
			default:
				return "Unknown page";
		}
	}

	private static int ParseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static void main(String[] args) throws IOException {
		GameServerStandIn stand = new GameServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Game server stand-in at " + stand.Address());
	}
}
