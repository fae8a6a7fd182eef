/*
 * Keeps at most one bubble per sender and paints it over the HUD above that player's head. show
 * stores trimmed text with an expiry time and a starting fade. captureMatrices stores world-render
 * matrices that stay in use until clear. renderHud projects each head position to the screen,
 * through those matrices or else a camera-based projection. It then eases fades, drops expired
 * bubbles and paints from far to near.
 */
package com.galrafen.client.render;

import com.galrafen.client.ProximityFade;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_5481;
import net.minecraft.class_5498;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** HUD speech bubbles drawn above players' heads. */
@Environment(EnvType.CLIENT)
public final class SpeechBubbleManager {
    /**
     * Keyed by sender UUID, so a new show for the same sender replaces its bubble. The concurrent
     * map lets entries be added while renderHud iterates and removes without a
     * ConcurrentModificationException.
     */
    private static final Map<UUID, Bubble> BUBBLES = new ConcurrentHashMap<>();
    /**
     * Longer text is cut to this many characters after stripping.
     */
    private static final int MAX_CHARS = 300;
    /**
     * Wrap width passed to the text renderer for each bubble.
     */
    private static final int MAX_LINE_WIDTH = 160;

    /**
     * set() copies the values, so later changes to the caller's matrices do not affect these.
     */
    private static final Matrix4f CAPTURED_POSITION = new Matrix4f();
    private static final Matrix4f CAPTURED_PROJECTION = new Matrix4f();
    /**
     * False until the first capture and again after clear(), which forces the camera fallback.
     */
    private static boolean matricesValid;

    private SpeechBubbleManager() {
    }

    public static void show(UUID senderUuid, String rawText) {
        if (senderUuid == null || rawText == null || rawText.isBlank()) {
            return;
        }

        String text = rawText.strip();
        if (text.length() > MAX_CHARS) {
            text = text.substring(0, MAX_CHARS);
        }

        // Lasts 4 s plus 55 ms per character, capped at 16 s. For example, 100 characters give
        // 4000 + 5500 = 9500 ms, and 219 or more characters hit the cap.
        long durationMs = Math.min(16_000L, 4_000L + text.length() * 55L);
        // Starts at no less than 0.7 so a new bubble is visible at once. renderHud then eases it
        // toward the distance-based target.
        float start = Math.max(0.7f, ProximityFade.factorToPlayer(senderUuid));
        BUBBLES.put(senderUuid, new Bubble(text, System.currentTimeMillis() + durationMs, start));
    }

    public static void clear() {
        BUBBLES.clear();
        matricesValid = false;
    }

    /** Stores the world render matrices used to project bubble positions onto the HUD. */
    public static void captureMatrices(Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        if (positionMatrix == null || projectionMatrix == null) {
            return;
        }

        CAPTURED_POSITION.set(positionMatrix);
        CAPTURED_PROJECTION.set(projectionMatrix);
        matricesValid = true;
    }

    public static void renderHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null || BUBBLES.isEmpty()) {
            return;
        }

        if (client.field_1690.field_1842) {
            return;
        }

        // The partial-tick value interpolates between the two position values read below, so the
        // bubble moves smoothly between ticks.
        float tickDelta = tickCounter.method_60637(false);
        long now = System.currentTimeMillis();
        class_327 textRenderer = client.field_1772;
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        List<DrawRequest> draws = new ArrayList<>();
        for (Map.Entry<UUID, Bubble> entry : BUBBLES.entrySet()) {
            Bubble bubble = entry.getValue();
            // Expired bubbles are skipped here and removed after the loop, not during iteration.
            if (now > bubble.expiresAtMs) {
                continue;
            }

            class_1657 player = client.field_1687.method_18470(entry.getKey());
            if (player == null || player.method_5756(client.field_1724)) {
                continue;
            }

            float target = ProximityFade.factorToEntity(player);
            // Each frame moves the fade 35% of the way to its target. Falling from 1 toward 0 it
            // passes 0.65, then 0.42, and drops below 0.08 after six frames. Because the fade is
            // updated before the cutoff check, a hidden bubble can fade back in while it is
            // unexpired.
            bubble.displayFade = class_3532.method_16439(0.35f, bubble.displayFade, target);
            if (bubble.displayFade < 0.08f) {
                continue;
            }

            // Text is re-wrapped every frame; an empty result draws nothing.
            List<class_5481> lines = textRenderer.method_1728(class_2561.method_43470(bubble.text), MAX_LINE_WIDTH);
            if (lines.isEmpty()) {
                continue;
            }

            // Skips the local player's own bubble when the camera is in the mode this constant
            // names.
            boolean selfFirstPerson = player == client.field_1724
                    && client.field_1690.method_31044() == class_5498.field_26664;
            if (selfFirstPerson) {
                continue;
            }

            double x = class_3532.method_16436(tickDelta, player.field_6014, player.method_23317());
            // The extra 0.5 lifts the anchor above the height value that method_17682 adds.
            double y = class_3532.method_16436(tickDelta, player.field_6036, player.method_23318())
                    + player.method_17682() + 0.5;
            double z = class_3532.method_16436(tickDelta, player.field_5969, player.method_23321());

            float[] projected = projectToScreen(x, y, z, screenW, screenH);
            if (projected == null) {
                continue;
            }

            draws.add(new DrawRequest(lines, projected[0], projected[1], projected[2], bubble.displayFade));
        }

        // Removes only the bubbles whose time has run out, including ones not drawn this frame.
        BUBBLES.entrySet().removeIf(e -> now > e.getValue().expiresAtMs);

        // Sorted by descending depth, so farther bubbles are painted first and nearer ones end up
        // on top.
        draws.sort(Comparator.comparingDouble((DrawRequest d) -> d.depth).reversed());
        for (DrawRequest draw : draws) {
            paintBubble(context, textRenderer, draw);
        }
    }

    private static void paintBubble(class_332 context, class_327 textRenderer, DrawRequest draw) {
        int lineHeight = textRenderer.field_2000 + 2;
        int totalHeight = draw.lines.size() * lineHeight;
        int maxWidth = 0;
        for (class_5481 line : draw.lines) {
            maxWidth = Math.max(maxWidth, textRenderer.method_30880(line));
        }

        int paddingX = 5;
        int paddingY = 4;
        int boxW = maxWidth + paddingX * 2;
        // The -2 drops the spacing below the last line.
        int boxH = totalHeight + paddingY * 2 - 2;
        // The box is centred horizontally on the anchor, with its bottom edge at the anchor.
        int left = Math.round(draw.screenX - boxW / 2.0f);
        int top = Math.round(draw.screenY - boxH);

        // Keeps a 2-pixel margin from every screen edge.
        left = class_3532.method_15340(left, 2, context.method_51421() - boxW - 2);
        top = class_3532.method_15340(top, 2, context.method_51443() - boxH - 2);

        float fade = class_3532.method_15363(draw.fade, 0f, 1f);
        // The background uses 72% and the border 35% of the fade, so both vanish together with the
        // text.
        int bg = withAlpha(0x101018, fade * 0.72f);
        int border = withAlpha(0xE8E8F0, fade * 0.35f);
        int textColor = withAlpha(0xFFFFFF, fade);

        // The border is a rectangle one pixel larger on each side, drawn behind the background.
        context.method_25294(left - 1, top - 1, left + boxW + 1, top + boxH + 1, border);
        context.method_25294(left, top, left + boxW, top + boxH, bg);

        int y = top + paddingY;
        for (class_5481 line : draw.lines) {
            // Each line is centred separately within the box.
            int x = left + (boxW - textRenderer.method_30880(line)) / 2;
            context.method_51430(textRenderer, line, x, y, textColor, true);
            y += lineHeight;
        }
    }

    private static int withAlpha(int rgb, float alpha) {
        int a = class_3532.method_15340(Math.round(alpha * 255f), 0, 255);
        return (a << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * @return [screenX, screenY, depth] or null if off-screen. Uses the captured matrices when
     * available, otherwise an approximate camera projection.
     */
    private static float[] projectToScreen(double worldX, double worldY, double worldZ, int screenW, int screenH) {
        float[] fromMatrices = projectWithMatrices(worldX, worldY, worldZ, screenW, screenH);
        if (fromMatrices != null) {
            return fromMatrices;
        }

        return projectWithCamera(worldX, worldY, worldZ, screenW, screenH);
    }

    /**
     * Positions are made relative to the camera before applying the position and then the
     * projection matrix. A point behind the camera, or closer than 0.05 in w, yields null.
     */
    private static float[] projectWithMatrices(double worldX, double worldY, double worldZ, int screenW, int screenH) {
        if (!matricesValid) {
            return null;
        }

        class_310 client = class_310.method_1551();
        class_243 cameraPos = client.field_1773.method_19418().method_19326();
        Vector4f pos = new Vector4f(
                (float) (worldX - cameraPos.field_1352),
                (float) (worldY - cameraPos.field_1351),
                (float) (worldZ - cameraPos.field_1350),
                1.0f
        );

        pos.mul(CAPTURED_POSITION);
        pos.mul(CAPTURED_PROJECTION);

        if (pos.w <= 0.05f) {
            return null;
        }

        float ndcX = pos.x / pos.w;
        float ndcY = pos.y / pos.w;
        float ndcZ = pos.z / pos.w;

        // NDC runs from -1 to 1 on screen. The 1.35 limit keeps points slightly past an edge,
        // which paintBubble then clamps onto the screen.
        if (Math.abs(ndcX) > 1.35f || Math.abs(ndcY) > 1.35f) {
            return null;
        }

        // NDC to pixels, with Y flipped because NDC up is screen-down zero. For example, an NDC
        // point at (0, 0) maps to the screen centre.
        return new float[]{
                (ndcX * 0.5f + 0.5f) * screenW,
                (1.0f - (ndcY * 0.5f + 0.5f)) * screenH,
                ndcZ
        };
    }

    /** Fallback when the captured matrices are unavailable or yield no on-screen point. */
    private static float[] projectWithCamera(double worldX, double worldY, double worldZ, int screenW, int screenH) {
        class_310 client = class_310.method_1551();
        class_4184 camera = client.field_1773.method_19418();
        class_243 cam = camera.method_19326();

        Vector3f rel = new Vector3f(
                (float) (worldX - cam.field_1352),
                (float) (worldY - cam.field_1351),
                (float) (worldZ - cam.field_1350)
        );

        // The conjugated camera rotation takes the camera-relative vector into view space, where
        // points in front have negative z.
        Quaternionf rotation = new Quaternionf(camera.method_23767());
        rotation.conjugate();
        rel.rotate(rotation);

        if (-rel.z <= 0.05f) {
            return null;
        }

        double fovDegrees = client.field_1690.method_41808().method_41753().intValue();
        float fovRad = (float) Math.toRadians(fovDegrees);
        float tanHalf = (float) Math.tan(fovRad * 0.5);
        float aspect = (float) screenW / screenH;

        // Perspective divide. For example rel = (1, 0, -2), a 70° FOV (tanHalf ≈ 0.70) and a 16:9
        // aspect give ndcX = 0.5 / (0.70 × 1.78) ≈ 0.40.
        float ndcX = (rel.x / -rel.z) / (tanHalf * aspect);
        float ndcY = (rel.y / -rel.z) / tanHalf;

        if (Math.abs(ndcX) > 1.35f || Math.abs(ndcY) > 1.35f) {
            return null;
        }

        // Depth here is the distance along the view axis, unlike the NDC z returned by the matrix
        // path.
        return new float[]{
                (ndcX * 0.5f + 0.5f) * screenW,
                (1.0f - (ndcY * 0.5f + 0.5f)) * screenH,
                -rel.z
        };
    }

    /**
     * One frame's snapshot of a bubble: wrapped lines, screen anchor, depth used only for sorting,
     * and fade.
     */
    @Environment(EnvType.CLIENT)
    private record DrawRequest(List<class_5481> lines, float screenX, float screenY, float depth, float fade) {
    }

    /**
     * The text and expiry are fixed at show time. displayFade is rewritten by renderHud every
     * frame the bubble's player is loaded.
     */
    @Environment(EnvType.CLIENT)
    private static final class Bubble {
        private final String text;
        private final long expiresAtMs;
        private float displayFade;

        private Bubble(String text, long expiresAtMs, float displayFade) {
            this.text = text;
            this.expiresAtMs = expiresAtMs;
            this.displayFade = displayFade;
        }
    }
}
