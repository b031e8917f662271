package britetor.common.hud;

import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import britetor.common.BriteTorClient;
import britetor.core.BriteTorEngine;
import britetor.core.config.HudPosition;
import britetor.core.config.BriteTorConfig;

/**
 * Renders HUD text for zoom level and brightness level.
 * <p>
 * Zoom text and brightness text fade independently of each other.
 */
public final class HudOverlayRenderer {

    // Zoom State Independent Animations
    private double zoomAlpha = 0.0;
    
    /**
     * Set when the renderer is created, so the first frame's delta counts from then and is cut
     * down by the cap below.
     */
    private long lastTime = System.nanoTime();

    /**
     * Per-second rate for the zoom fade. Each frame closes dt * 10 of the remaining gap, about 17%
     * at 60 fps.
     */
    private final double ZOOM_ALPHA_SPEED = 10.0;
    
    /**
     * Draws the zoom and brightness lines. Returns before the matrix push when there is no player,
     * field_1842 is set, there is no engine, or the HUD is off.
     */
    public void render(class_332 drawContext) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;
        if (client.field_1690.field_1842) return;

        BriteTorEngine engine = BriteTorClient.getEngine();
        if (engine == null) return;

        BriteTorConfig config = engine.config();
        if (!config.showHud) return;

        // Time delta
        long now = System.nanoTime();
        // lastTime only advances once the early returns are passed, so a long hidden stretch shows
        // up here as one large delta.
        double dt = (now - lastTime) / 1_000_000_000.0;
        lastTime = now;
        // Caps the delta at 100 ms so a stall or a hidden stretch can't jump the fade.
        if (dt > 0.1) dt = 0.1;

        // The small margin above 1.0 keeps float noise near 1x from showing the zoom line.
        double targetZoomAlpha = engine.zoom().current() > 1.0001 ? 1.0 : 0.0;
        if (config.hudAnimation) {
            // min(1.0) stops overshoot. At the 0.1 s cap the factor is exactly 1.0, so a long
            // frame snaps straight to the target.
            zoomAlpha += (targetZoomAlpha - zoomAlpha) * Math.min(1.0, dt * ZOOM_ALPHA_SPEED);
        } else {
            zoomAlpha = targetZoomAlpha;
        }

        // Brightness fade is driven by BrightnessController.tick().
        double brightnessAlpha = engine.brightness().overlayAlpha();
        // Only forces full opacity here. Fading out to zero is still left to the controller.
        if (!config.hudAnimation && brightnessAlpha > 0.0) {
             // Animation disabled: show at full opacity while visible at all
             brightnessAlpha = 1.0;
        }

        // Alphas under 0.01 count as hidden, so a finished fade draws nothing and skips the push.
        boolean showZoom = zoomAlpha > 0.01;
        boolean showBrightness = brightnessAlpha > 0.01;
        
        if (!showZoom && !showBrightness) return;

        class_327 tr = client.field_1772;
        
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // Scale
        double scale = config.hudScale;
        // Clamps to [0.2, 4.0]. This also keeps the later divisions by scale away from zero.
        scale = Math.max(0.2, Math.min(4.0, scale));

        // Apply Scale Translation
        drawContext.method_51448().method_22903();
        drawContext.method_51448().method_22905((float)scale, (float)scale, 1.0f);

        // Layout Stacking
        // If both are shown, we stack them.
        // BOTTOM alignments stack upwards. TOP alignments stack downwards.
        
        if (showZoom && showBrightness) {
            // Determine layout direction based on position
            boolean isBottom = isBottomAligned(config.hudPosition);
            String zText = String.format(Locale.ROOT, "Zoom: %.1fx", engine.zoom().current());
            String bText = String.format(Locale.ROOT, "Brightness: %d%%", (int)engine.brightness().percent());
            
            int y1 = getRawY(config.hudPosition, screenHeight, tr, 0, scale);
            int y2 = getRawY(config.hudPosition, screenHeight, tr, 1, scale);
            
            // In both branches brightness is the upper line and zoom the lower; only which index
            // each uses differs.
            if (isBottom) {
                // If bottom, Zoom is at y1 (lower), Brightness at y2 (higher/above)
                drawText(drawContext, tr, zText, screenWidth, y1, zoomAlpha, scale, config.hudPosition);
                drawText(drawContext, tr, bText, screenWidth, y2, brightnessAlpha, scale, config.hudPosition);
            } else {
                // Otherwise, Brightness at y1 (first line), Zoom at y2 (next line)
                drawText(drawContext, tr, bText, screenWidth, y1, brightnessAlpha, scale, config.hudPosition);
                drawText(drawContext, tr, zText, screenWidth, y2, zoomAlpha, scale, config.hudPosition);
            }
        } else if (showZoom) {
            String zText = String.format(Locale.ROOT, "Zoom: %.1fx", engine.zoom().current());
            int y = getRawY(config.hudPosition, screenHeight, tr, 0, scale);
            drawText(drawContext, tr, zText, screenWidth, y, zoomAlpha, scale, config.hudPosition);
        } else {
            String bText = String.format(Locale.ROOT, "Brightness: %d%%", (int)engine.brightness().percent());
            int y = getRawY(config.hudPosition, screenHeight, tr, 0, scale);
            drawText(drawContext, tr, bText, screenWidth, y, brightnessAlpha, scale, config.hudPosition);
        }

        // Matches the push above. Every early return happens before the push, so the stack stays
        // balanced.
        drawContext.method_51448().method_22909();
    }
    
    private boolean isBottomAligned(HudPosition pos) {
        return pos == HudPosition.BOTTOM_LEFT || pos == HudPosition.BOTTOM_CENTER || pos == HudPosition.BOTTOM_RIGHT;
    }

    /**
     * Works out the y in screen pixels, then divides by scale to get drawing coordinates. For
     * example, with font height 9 and scale 2: line 11, scaled 22, TOP index 1 gives (10 + 22) / 2
     * = 16, drawn at screen y 32.
     */
    private int getRawY(HudPosition pos, int screenHeight, class_327 tr, int index, double scale) {
        int lineHeight = tr.field_2000 + 2;
        int scaledLineHeight = (int)(lineHeight * scale);
        
        switch (pos) {
            case TOP_LEFT:
            case TOP_CENTER:
            case TOP_RIGHT:
                int baseY = 10;
                return (int)((baseY + index * scaledLineHeight) / scale);
            
            case CENTER_LEFT:
            case CENTER_RIGHT:
                // Centres line 0 on mid-height. Index 1 goes one scaled line below it.
                int centerY = screenHeight / 2;
                // Screen Y / scale gives the drawing coordinate needed to hit that screen pixel
                return (int)((centerY - scaledLineHeight / 2 + index * scaledLineHeight) / scale);

            case BOTTOM_LEFT:
            case BOTTOM_CENTER:
            case BOTTOM_RIGHT:
            // Any position not listed above also uses the bottom layout, growing upward.
            default:
                int bottomBase = screenHeight - 65; 
                // Bottom stack grows UP (index 0 is at base, index 1 is higher)
                return (int)((bottomBase - index * scaledLineHeight) / scale);
        }
    }

    /**
     * x is in drawing coordinates so that, after scaling, the text sits 10 screen pixels from the
     * chosen edge.
     */
    private void drawText(class_332 drawContext, class_327 tr, String text, int screenWidth, int y, double alpha, double scale, HudPosition pos) {
        int textWidth = tr.method_1727(text);
        int x;
        
        // Horizontal anchoring on Screen Space
        switch (pos) {
            case TOP_LEFT:
            case CENTER_LEFT:
            case BOTTOM_LEFT:
                // Left alignment: x = margin / scale
                x = (int)(10 / scale);
                break;
            case TOP_RIGHT:
            case CENTER_RIGHT:
            case BOTTOM_RIGHT:
                // Right alignment: We want text right edge to be at (screen_width - margin)
                // So x_screen = x * scale + width = screen_width - margin
                x = (int)((screenWidth - (textWidth * scale) - 10) / scale);
                break;
            // Covers the centre positions and any position not listed above.
            default:
                // Center: x = (screen/2 - width/2 * scale) / scale
                x = (int)(((screenWidth / 2.0) - (textWidth * scale / 2.0)) / scale);
                break;
        }
        
        // Alpha is clamped, then scaled to 0..255 for the top byte. For example, 0.5 gives 127,
        // which is 0x7F000000.
        int aVal = (int)(Math.max(0.0, Math.min(1.0, alpha)) * 255.0);
        // Nearly transparent text is skipped completely.
        if (aVal < 5) return;
        
        int color = aVal << 24 | 0x00E0E0E0;

        drawContext.method_51433(tr, text, x, y, color, true);
    }
}
