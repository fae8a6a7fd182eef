/*
 * Speaks chat text aloud through a speech engine chosen from the lowercased os.name: PowerShell
 * System.Speech on Windows, say on macOS, and otherwise espeak or spd-say, whichever a shell probe
 * finds first. speak trims and truncates the text using the live config, then queues it on one
 * daemon thread, so messages are spoken one at a time in submit order without blocking the caller.
 * With espeak, the speech goes to a temp WAV file that ProximityWavPlayer plays with the speaker's
 * UUID and private flag, while the other engines only get the volume. Speech failures are logged
 * rather than thrown.
 */
package com.galrafen.client.tts;

import com.galrafen.client.GalraFenClient;
import com.galrafen.client.config.GalraFenConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class TextToSpeechService {
    private final GalraFenConfig config;
    private final ProximityWavPlayer wavPlayer = new ProximityWavPlayer();
    /**
     * Read once per instance; the empty default matches no engine check, so both isSupported and
     * speakBlocking find no engine.
     */
    private final String osName = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    /**
     * A single worker keeps speech serialized, since each engine call waits for its process to
     * finish; the daemon flag keeps a queued or playing message from holding the JVM open.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "fabric-chat-tts-speech");
        thread.setDaemon(true);
        return thread;
    });

    public TextToSpeechService(GalraFenConfig config) {
        this.config = config;
    }

    public boolean isSupported() {
        if (osName.contains("win")) {
            return true;
        }

        if (osName.contains("mac")) {
            return true;
        }

        // Each call starts one or two probe processes, so the answer reflects the PATH at call
        // time.
        if (osName.contains("nux") || osName.contains("nix")) {
            return commandExists("espeak") || commandExists("spd-say");
        }

        return false;
    }

    public String getEngineName() {
        if (osName.contains("win")) {
            return "Windows SAPI";
        }

        if (osName.contains("mac")) {
            return "macOS say";
        }

        // Unlike isSupported, these probes also run on systems that match none of the os.name
        // checks.
        if (commandExists("espeak")) {
            return "espeak";
        }

        if (commandExists("spd-say")) {
            return "spd-say";
        }

        return "unsupported";
    }

    public void speak(String rawText) {
        speak(rawText, null, false);
    }

    public void speak(String rawText, UUID speakerUuid, boolean privateMessage) {
        // Fetched on every call so config changes apply to the next message.
        GalraFenConfig currentConfig = GalraFenConfig.get();

        if (!currentConfig.enabled || rawText == null) {
            return;
        }

        String text = rawText.strip();

        if (text.isEmpty()) {
            return;
        }

        // Cuts by UTF-16 char count: with maxMessageLength 100, a 150-char message keeps its first
        // 100 chars.
        if (text.length() > currentConfig.maxMessageLength) {
            text = text.substring(0, currentConfig.maxMessageLength);
        }

        // Effectively final copy for the lambda, since text may have been reassigned.
        String message = text;

        executor.submit(() -> speakBlocking(message, speakerUuid, privateMessage));
    }

    private void speakBlocking(String text, UUID speakerUuid, boolean privateMessage) {
        // Volume is read on the worker when the message plays, not when it was queued.
        int volume = GalraFenConfig.get().volume;

        try {
            if (osName.contains("win")) {
                speakWindows(text, volume);
            } else if (osName.contains("mac")) {
                speakMac(text, volume);
            } else if (commandExists("espeak")) {
                speakEspeak(text, speakerUuid, privateMessage);
            } else if (commandExists("spd-say")) {
                // Volume is passed as a percentage string, and "--" keeps message text out of
                // option parsing.
                speakProcess(new ProcessBuilder("spd-say", "-i", mapVolumeToPercent(volume), "--", text));
            }
        } catch (Exception exception) {
            // Restores the interrupt flag that waitFor cleared.
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }

            GalraFenClient.LOGGER.error("Failed to speak chat message", exception);
        }
    }

    /** espeak writes the speech at its own amplitude; the player applies the volume and the speaker's distance. */
    private void speakEspeak(String text, UUID speakerUuid, boolean privateMessage) throws Exception {
        // The finally block deletes the file even when espeak or the player throws.
        Path wavFile = Files.createTempFile("fabric-chat-tts", ".wav");
        try {
            // "--" keeps message text that starts with '-' from being parsed as options
            speakProcess(new ProcessBuilder("espeak", "-w", wavFile.toString(), "--", text));
            wavPlayer.play(wavFile, speakerUuid, privateMessage);
        } finally {
            Files.deleteIfExists(wavFile);
        }
    }

    private void speakWindows(String text, int volume) throws IOException, InterruptedException {
        // The message goes in through stdin and the volume through an environment variable, so
        // neither is spliced into the PowerShell command string.
        ProcessBuilder builder = new ProcessBuilder(
                "powershell.exe",
                "-NoProfile",
                "-NonInteractive",
                "-Command",
                "Add-Type -AssemblyName System.Speech; $synth = New-Object System.Speech.Synthesis.SpeechSynthesizer; $synth.Volume = [int]$env:CHAT_TTS_VOLUME; $synth.Speak([Console]::In.ReadToEnd())"
        );

        builder.environment().put("CHAT_TTS_VOLUME", String.valueOf(clampVolume(volume)));
        builder.redirectErrorStream(true);

        Process process = builder.start();

        // Closing stdin ends the input that ReadToEnd waits for.
        try (OutputStream outputStream = process.getOutputStream()) {
            outputStream.write(text.getBytes(StandardCharsets.UTF_8));
        }

        // Blocking here keeps the worker busy until speech ends, which preserves message order.
        int exitCode = process.waitFor();

        if (exitCode != 0) {
            GalraFenClient.LOGGER.warn("Windows speech process exited with code {}", exitCode);
        }
    }

    private void speakMac(String text, int volume) throws IOException, InterruptedException {
        // The volume setting is mapped onto the speech rate here
        int rate = 120 + (int) Math.round((volume / 100.0D) * 80.0D);

        speakProcess(new ProcessBuilder("say", "-r", String.valueOf(rate), "--", text));
    }

    private void speakProcess(ProcessBuilder builder) throws IOException, InterruptedException {
        builder.redirectErrorStream(true);

        Process process = builder.start();
        int exitCode = process.waitFor();

        if (exitCode != 0) {
            GalraFenClient.LOGGER.warn("Speech process exited with code {}", exitCode);
        }
    }

    /**
     * Keeps volume in 0 to 100, for example -5 becomes 0 and 130 becomes 100.
     */
    private static int clampVolume(int volume) {
        return Math.max(0, Math.min(100, volume));
    }

    private static String mapVolumeToPercent(int volume) {
        return clampVolume(volume) + "%";
    }

    private static boolean commandExists(String command) {
        // Exit code 0 from where on Windows, or from sh's command -v elsewhere, counts as found.
        ProcessBuilder builder = new ProcessBuilder("where", command);

        if (!System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win")) {
            builder = new ProcessBuilder("sh", "-c", "command -v " + command);
        }

        builder.redirectErrorStream(true);

        try {
            // A probe that cannot start or is interrupted counts as absent.
            return builder.start().waitFor() == 0;
        } catch (IOException | InterruptedException exception) {
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }

            return false;
        }
    }
}
