package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_757;

/**
 * Stand-in for the game: one client with a window of 427 by 240 scaled pixels, run by commands
 * read one a line from standard input, printing what a player would see.
 *
 * <pre>
 * key CODE down|up   a key by its GLFW code goes down or up
 * scroll AMOUNT      the mouse wheel, positive away from the player
 * wait MS            frames for that many milliseconds, about 60 a second
 * f1                 hides or shows the HUD
 * status             the FOV, the gamma, the hotbar slot and the texts of the last frame
 * quit               the client stops (so does the end of input)
 * </pre>
 */
public final class Main {
    /**
     * Fixed at 1; Minecraft's partial tick varies between 0 and 1.
     */
    private static final float TICK_DELTA = 1.0f;

    public static void main(String[] args) throws Exception {
        class_310 client = new class_310(new class_1041(427, 240));
        class_4184 camera = new class_4184();
        class_757 gameRenderer = new class_757();
        class_312 mouse = new class_312(client);
        double fov = 70.0;
        List<String> drawn = new ArrayList<>();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("quit")) {
                    break;
                } else if (words[0].equals("key") && words.length == 3 && words[2].matches("down|up")) {
                    class_304.onKey(Integer.parseInt(words[1]), words[2].equals("down"));
                } else if (words[0].equals("scroll") && words.length == 2) {
                    mouse.onMouseScroll(0L, 0.0, Double.parseDouble(words[1]));
                } else if (words[0].equals("wait") && words.length == 2) {
                    long end = System.nanoTime() + Long.parseLong(words[1]) * 1_000_000L;
                    do {
                        // A tick ends each frame, about 60 a second, where Minecraft ticks 20
                        // times a second.
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                        gameRenderer.render(TICK_DELTA, System.nanoTime(), true);
                        fov = gameRenderer.getFov(camera, TICK_DELTA, true);
                        class_332 drawContext = new class_332();
                        HudRenderCallback.EVENT.invoker().onHudRender(drawContext, TICK_DELTA);
                        drawn = drawContext.drawn();
                        Thread.sleep(16);
                    } while (System.nanoTime() < end);
                } else if (words[0].equals("f1")) {
                    client.field_1690.field_1842 = !client.field_1690.field_1842;
                } else if (words[0].equals("status")) {
                    System.out.println(String.format(Locale.ROOT, "fov=%s gamma=%s slot=%d hud=%s",
                            round(fov), round(client.field_1690.method_42473().getValue()),
                            client.field_1724.selectedSlot, drawn));
                } else if (!words[0].isEmpty()) {
                    System.out.println("unknown command: " + line);
                }
            } catch (NumberFormatException e) {
                System.out.println("unknown command: " + line);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        System.out.println("stopped: gamma=" + round(client.field_1690.method_42473().getValue()));
    }

    private static double round(double value) {
        return Math.round(value * 1000.0) / 1000.0;
    }
}
