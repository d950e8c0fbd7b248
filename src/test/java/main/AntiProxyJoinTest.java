package main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.Server;
import stub.Web;

/** Runs the plugin as the server stand-in loads it, with the web stand-in as the HTTP proxy. */
class AntiProxyJoinTest {
	/** Blacklist downloaded from the web stand-in: 203.0.113.1 and 203.0.113.2. */
	static final String LIST = "Settings: {AutoUpdateBlackList: true}";

	@TempDir
	static Path web;
	/**
	 * Fresh for each test, so every test starts with an empty plugin folder.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void startWeb() throws Exception {
		Files.writeString(web.resolve("listed"), "203.0.113.6\n127.0.0.1\n");
		Files.writeString(web.resolve("list"), "203.0.113.1\n203.0.113.2\n");
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Port 0 lets the system pick a free port, and the port actually bound becomes the proxy
		// port; the server is never stopped.
		System.setProperty("http.proxyPort", "" + Web.start(0, web.resolve("listed"), web.resolve("list")).getAddress().getPort());
	}

	/** Starts the server with this config.yml (null: keep the one there), plays the lines, returns what it printed. */
	String play(String config, String... lines) throws Exception {
		// Must match the data folder that Server builds from the name in plugin.yml, so that
		// config.yml lands where the plugin reads it.
		Path data = Files.createDirectories(dir.resolve("plugins/AntiProxyJoin"));
		if (config != null) {
			Files.writeString(data.resolve("config.yml"), config);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each Server resets the shared Bukkit state and enables the plugin at once, so every play
		// call is a full restart.
		Server server = new Server(dir.toFile(), new PrintStream(out));
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	static int count(String text, String part) {
		// The -1 limit keeps trailing empty pieces, so a match at the very end still counts: "a
		// kicked" split on "kicked" gives two pieces, which is one match.
		return text.split(part, -1).length - 1;
	}

	@Test
	void enableWritesDefaultsAndRefusesListedAddresses() throws Exception {
		assertTrue(play(null).contains(" 0 proxies"));
		Path data = dir.resolve("plugins/AntiProxyJoin");
		assertTrue(Files.readString(data.resolve("config.yml")).contains("join-info: true"));
		// Written between runs; the next play re-enables the plugin over the same folder, which
		// must then report one proxy.
		Files.writeString(data.resolve("proxy-list.txt"), "203.0.113.5\n");
		String out = play(null, "join bob 203.0.113.5", "join amy 192.0.2.1");
		assertTrue(out.contains(" 1 proxies"));
		assertTrue(out.contains("bob kicked: Proxy Detected - AvakumAntiBot"));
		assertFalse(out.contains("amy kicked"));
	}

	@Test
	void autoUpdateDownloadsTheBlacklist() throws Exception {
		// stderr is captured for this run only, because the assertion below expects it to mention
		// proxy-list.txt.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log));
		// Port 1 replaces Web's port for this run; setProperty returns the old value so it can be
		// restored afterwards.
		String port = System.setProperty("http.proxyPort", "1");
		play(LIST);
		System.setProperty("http.proxyPort", port);
		System.setErr(err);
		assertTrue(log.toString().contains("proxy-list.txt"));
		// With Web reachable again, proxy-list.txt must equal the served list exactly, and a
		// listed address must be kicked.
		String out = play(LIST, "join bob 203.0.113.2");
		assertEquals("203.0.113.1\n203.0.113.2\n", Files.readString(dir.resolve("plugins/AntiProxyJoin/proxy-list.txt")));
		assertTrue(out.contains("bob kicked"));
	}

	@Test
	void customFileIsCreatedAndJoinsTheBlacklist() throws Exception {
		String config = "Proxy: {UseCustomProxiesFile: true}";
		play(config);
		Path custom = dir.resolve("plugins/AntiProxyJoin/customBlackList.txt");
		assertTrue(Files.exists(custom));
		Files.writeString(custom, "203.0.113.9\n");
		assertTrue(play(config, "join bob 203.0.113.9").contains("bob kicked"));
	}

	@Test
	void abuseServiceIsUsedOnlyWhenEnabled() throws Exception {
		String out = play("Settings: {StopForumSpamAPI: true}", "join bob 203.0.113.6", "join amy 192.0.2.1", "join eve 127.0.0.1");
		assertEquals(1, count(out, "kicked"));
		assertTrue(out.contains("bob kicked"));
		assertFalse(play("Settings: {StopForumSpamAPI: false}", "join bob 203.0.113.6").contains("kicked"));
	}

	@Test
	void joinBannerFollowsTheSetting() throws Exception {
		// Player prints each message as "amy: ", so true means exactly five messages and false
		// means none.
		assertEquals(5, count(play("Settings: {join-info: true}", "join amy 192.0.2.1"), "amy: "));
		assertEquals(0, count(play("Settings: {join-info: false}", "join amy 192.0.2.1"), "amy: "));
	}

	@Test
	void commandNeedsPermissionAndSwitchesProtection() throws Exception {
		// amy, not yet op, is refused, so bob is still kicked; once she is op, a bare "protection"
		// gets the usage line, "off" lets cat in and "on" kicks dan; the console's bare command
		// prints the plugin.yml usage on its own line.
		String out = play(LIST, "join amy 192.0.2.1", "amy /avakumantibot protection off", "join bob 203.0.113.1",
				"op amy", "amy /avakumantibot protection", "amy /avakumantibot protection off", "join cat 203.0.113.1",
				"amy /avakumantibot protection on", "join dan 203.0.113.1", "/avakumantibot");
		assertTrue(out.contains("amy: §cAvakumAntiBot You do not have permission for this command!"));
		assertTrue(out.contains("amy: §c/avakumantibot protection [On/Off]"));
		assertEquals(2, count(out, "kicked"));
		assertFalse(out.contains("cat kicked"));
		assertTrue(out.contains("\n/avakumantibot <protection|notify> <on|off>"));
	}

	@Test
	void onlineSubscribersAreToldOnce() throws Exception {
		// amy subscribes twice but must be told only once; she has quit before the second kick and
		// has unsubscribed before the third, so three kicks give one notice.
		String out = play(LIST, "join amy 192.0.2.1", "op amy", "amy /avakumantibot notify on", "amy /avakumantibot notify on",
				"join bob 203.0.113.1", "quit amy", "join bob 203.0.113.2", "join amy 192.0.2.1", "op amy",
				"amy /avakumantibot notify off", "join bob 203.0.113.1");
		assertEquals(3, count(out, "bob kicked"));
		assertEquals(1, count(out, "has been banned"));
	}
}
