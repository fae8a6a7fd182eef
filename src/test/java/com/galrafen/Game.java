package com.galrafen;

import com.galrafen.client.config.GalraFenConfig;
import com.google.gson.Gson;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

/** The mod as the example host starts it, once per test JVM, in a config folder of its own. */
final class Game {
    /**
     * Keyed by the process id, so test JVMs running at the same time each get their own config
     * file.
     */
    static final Path CONFIG_FILE = Path.of("target", "test-config-" + ProcessHandle.current().pid(), "fabric-chat-tts.json");

    private static Host host;

    private Game() {
    }

    /**
     * Synchronized so the host starts only once per JVM; the config folder must be set before new
     * Host() starts the mod.
     */
    static synchronized Host host() throws Exception {
        if (host == null) {
            System.setProperty("fabric.configDir", CONFIG_FILE.getParent().toString());
            host = new Host();
        }
        return host;
    }

    /** Runs the host's commands and returns what the player saw. */
    static String run(String... commands) throws Exception {
        Host game = host();
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // The host prints what the player sees to System.out; autoflush keeps each line in the
        // buffer as it is written.
        System.setOut(new PrintStream(seen, true));
        try {
            for (String command : commands) {
                game.run(command);
            }
        } finally {
            // Restored even if a command throws, or later output would go into the buffer.
            System.setOut(out);
        }
        // Echoed to the real output so it still shows in the test log.
        out.print(seen);
        return seen.toString();
    }

    /**
     * Runs the commands and returns the last sound they make, as the stand-in sound card (stubs/asound.conf)
     * got it, once it has stayed the same for a moment; none if there is none within the time.
     */
    static short[] heard(long withinMs, String... commands) throws Exception {
        // Deleted first, so sound from an earlier call is never counted.
        Path sound = Path.of("target", "speech.raw");
        Files.deleteIfExists(sound);
        run(commands);
        long size = -1;
        // Polls every 250 ms, about 12 times for 3_000, and stops once the file is non-empty and
        // the same size on two polls in a row.
        for (long end = System.currentTimeMillis() + withinMs; System.currentTimeMillis() < end; ) {
            Thread.sleep(250);
            // A missing file counts as size 0, which never settles, so silence waits out the whole
            // time.
            long now = Files.exists(sound) ? Files.size(sound) : 0;
            if (now > 0 && now == size) {
                break;
            }
            size = now;
        }
        ByteBuffer bytes = ByteBuffer.wrap(Files.exists(sound) ? Files.readAllBytes(sound) : new byte[0]);
        // 16-bit little-endian samples, 2 bytes each; an odd trailing byte is dropped, e.g. 4001
        // bytes give 2000 samples.
        short[] samples = new short[bytes.capacity() / 2];
        bytes.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    static short[] heard(String... commands) throws Exception {
        return heard(10_000, commands);
    }

    /**
     * The peak absolute sample; Math.abs works on the int widening, so -32768 gives 32768 without
     * overflow.
     */
    static int loudness(short[] samples) {
        int peak = 0;
        for (short sample : samples) {
            peak = Math.max(peak, Math.abs(sample));
        }
        return peak;
    }

    static GalraFenConfig saved() throws Exception {
        // Read from disk, not the live config, so a test sees only what was saved.
        return new Gson().fromJson(Files.readString(CONFIG_FILE), GalraFenConfig.class);
    }
}
