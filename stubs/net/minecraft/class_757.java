package net.minecraft;

/** Stand-in for Minecraft's GameRenderer (intermediary class_757): renders nothing, FOV 70. */
public class class_757 {
    public void render(float tickDelta, long startTime, boolean tick) {
    }

    public double getFov(class_4184 camera, float tickDelta, boolean changingFov) {
        return 70.0;
    }
}
