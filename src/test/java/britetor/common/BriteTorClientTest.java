/*
 * Runs the mod end to end in a separate JVM. Each test may write a config file into a temporary
 * folder, then starts the Knot client main class there with the test's own classpath. It writes
 * commands to that JVM's standard input and checks the lines it prints. The commands are key
 * presses, waits, wheel scrolls, "status", "f1" and "quit". Each status line begins with fov,
 * gamma and slot and ends with the HUD texts. The key codes are GLFW codes: 67 for C and 265 and
 * 264 for the up and down arrows, as KeyNamesTest pairs them.
 */
package britetor.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import britetor.core.config.BriteTorConfig;
import britetor.core.config.ConfigCodec;

/**
 * The mod's jobs as a player meets them: the loader stand-in starts the mod in the game stand-in,
 * in a folder of the test's own, and the test reads the status lines that the game prints.
 */
class BriteTorClientTest {

    /**
     * JUnit gives each test a fresh folder, so a run has no config file unless one is written.
     */
    @TempDir
    Path dir;

    /** Runs the host on the given commands, with the given config file if not null; its printed lines. */
    private List<String> run(String config, String... commands) throws Exception {
        // With a null config the host starts with no file, which exercises the first-start save.
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/britetor.json"), config);
        }
        // The same java binary and classpath as this JVM; standard error is dropped, so only
        // printed status lines are compared.
        Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient")
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Closing the stream ends the host's input after the last command.
        try (OutputStream in = host.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reads to the end of output before waiting, so the host can't stall on a full pipe while
        // the test waits for it to exit.
        String out = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(host.waitFor(60, TimeUnit.SECONDS));
        // Lines in brackets are the Mixin library's log.
        return out.lines().filter(line -> !line.startsWith("[")).toList();
    }

    @Test
    void startWritesEveryFieldOfTheConfig() throws Exception {
        // With no file, quitting reports the player's own gamma of 0.5 and leaves a file equal to
        // the encoded defaults.
        assertEquals(List.of("stopped: gamma=0.5"), run(null, "quit"));
        String written = Files.readString(dir.resolve("config/britetor.json"));
        assertEquals(ConfigCodec.encode(new BriteTorConfig()), written);
    }

    @Test
    void holdingTheZoomKeyZoomsAndReleasingReturns() throws Exception {
        List<String> out = run(null, "key 67 down", "wait 500", "status", "key 67 up", "wait 1000", "status");
        // Holding C reaches the default 4x zoom: 70 / 4.0 = 17.5.
        assertTrue(out.get(0).startsWith("fov=17.5 ") && out.get(0).contains("\"Zoom: 4.0x\""), out.get(0));
        assertTrue(out.get(1).startsWith("fov=70.0 ") && out.get(1).endsWith("hud=[]"), out.get(1));
    }

    @Test
    void toggleZoomFlipsOnEachPress() throws Exception {
        // toggleZoom on: one press and release zooms in, the next zooms back out.
        List<String> out = run("{\"zoom\": {\"toggleZoom\": true}}",
                "key 67 down", "key 67 up", "wait 500", "status", "key 67 down", "key 67 up", "wait 500", "status");
        assertTrue(out.get(0).startsWith("fov=17.5 "), out.get(0));
        assertTrue(out.get(1).startsWith("fov=70.0 "), out.get(1));
    }

    @Test
    void scrollChangesTheZoomOnlyWhileZoomed() throws Exception {
        List<String> out = run(null, "key 67 down", "wait 500", "scroll 1", "wait 500", "status",
                "scroll -1", "wait 500", "status", "key 67 up", "wait 500", "scroll 1", "status");
        // One notch while zoomed goes from 4.0x to 5.0x, so fov is 70 / 5 = 14.0, and slot stays 0
        // because the wheel was taken.
        assertTrue(out.get(0).startsWith("fov=14.0 gamma=0.5 slot=0 ") && out.get(0).contains("\"Zoom: 5.0x\""), out.get(0));
        assertTrue(out.get(1).contains("\"Zoom: 4.0x\""), out.get(1));
        // Once released, the same notch reaches the hotbar instead and the slot becomes 8.
        assertTrue(out.get(2).startsWith("fov=70.0 gamma=0.5 slot=8 "), out.get(2));
    }

    @Test
    void invertedScrollStaysWithinTheConfiguredZoomRange() throws Exception {
        // Inverted, scroll -1 zooms in, but 5.0x would pass maxZoom 4.5, so it is dropped and fov
        // stays 17.5; scroll 1 then zooms out to 3.2x.
        List<String> out = run("{\"zoom\": {\"invertScroll\": true, \"maxZoom\": 4.5}}",
                "key 67 down", "wait 500", "scroll -1", "wait 500", "status", "scroll 1", "wait 500", "status");
        assertTrue(out.get(0).startsWith("fov=17.5 gamma=0.5 slot=0 "), out.get(0));
        assertTrue(out.get(1).contains("\"Zoom: 3.2x\""), out.get(1));
    }

    @Test
    void brightnessKeysStepTheGammaTheGameReads() throws Exception {
        List<String> out = run(null, "key 265 down", "key 265 up", "wait 100", "status",
                "key 264 down", "key 264 up", "wait 100", "status");
        // One up-arrow press brings gamma to 1.25 and 125%; one down-arrow press goes back to 0.5
        // and 100%.
        assertTrue(out.get(0).startsWith("fov=70.0 gamma=1.25 ") && out.get(0).contains("\"Brightness: 125%\""), out.get(0));
        assertTrue(out.get(1).contains("gamma=0.5 ") && out.get(1).contains("\"Brightness: 100%\""), out.get(1));
        // With full bright off the key changes nothing and the HUD stays empty.
        assertTrue(run("{\"features\": {\"enableFullBright\": false}}",
                "key 265 down", "wait 100", "status").get(0).startsWith("fov=70.0 gamma=0.5 slot=0 hud=[]"));
    }

    @Test
    void hudDrawsAtTheConfiguredPlaceAndHidesWithF1() throws Exception {
        List<String> out = run("{\"hud\": {\"position\": \"TOP_RIGHT\", \"scale\": 2.0}}",
                "key 67 down", "wait 500", "status", "f1", "wait 50", "status");
        // TOP_RIGHT at scale 2.0 draws at x=148, y=5; F1 then hides the HUD.
        assertTrue(out.get(0).contains("\"Zoom: 4.0x\" x=148 y=5 scale=2.0 color="), out.get(0));
        assertTrue(out.get(1).endsWith("hud=[]"), out.get(1));
    }

    @Test
    void stopPutsThePlayersGammaBack() throws Exception {
        // Quitting while brightened reports the player's gamma of 0.5, and quit is taken as a
        // command.
        List<String> out = run(null, "key 265 down", "wait 50", "quit");
        assertEquals("stopped: gamma=0.5", out.get(out.size() - 1));
        assertFalse(out.contains("unknown command: quit"));
    }
}
