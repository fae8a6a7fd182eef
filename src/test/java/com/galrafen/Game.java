package com.galrafen;

import com.galrafen.client.config.GalraFenConfig;
import com.google.gson.Gson;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** The mod as the example host starts it, once per test JVM, in a config folder of its own. */
final class Game {
    static final Path CONFIG_FILE = Path.of("target", "test-config-" + ProcessHandle.current().pid(), "fabric-chat-tts.json");

    private static Host host;

    private Game() {
    }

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
        System.setOut(new PrintStream(seen, true));
        try {
            for (String command : commands) {
                game.run(command);
            }
        } finally {
            System.setOut(out);
        }
        out.print(seen);
        return seen.toString();
    }

    static GalraFenConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(CONFIG_FILE), GalraFenConfig.class);
    }
}
