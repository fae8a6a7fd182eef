/*
 * Plays a WAV file through a Java Sound line, converting it to 16-bit signed little-endian PCM
 * when needed. It scales each chunk by the configured volume times a proximity fade toward the
 * speaker. play blocks its thread until the file ends or stop is called, and stop, from another
 * thread, sets a flag and stops and closes the line play has published. Gain is recomputed before
 * every chunk, so the volume follows the speaker's distance during playback. Private messages skip
 * the fade.
 */
package com.galrafen.client.tts;

import com.galrafen.client.GalraFenClient;
import com.galrafen.client.ProximityFade;
import com.galrafen.client.config.GalraFenConfig;

import java.io.IOException;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
final class ProximityWavPlayer {
    /**
     * Percent from 0 to 100, written by refreshGain and read once per chunk in play.
     */
    private final AtomicInteger gainPercent = new AtomicInteger(100);
    /**
     * Holds the line only while play runs, so stop can reach it from another thread; it is null
     * when idle.
     */
    private final AtomicReference<SourceDataLine> activeLine = new AtomicReference<>();
    private volatile UUID speakerUuid;
    private volatile boolean privateMessage;
    private volatile boolean stopRequested;

    void setSpeaker(UUID speakerUuid, boolean privateMessage) {
        this.speakerUuid = speakerUuid;
        this.privateMessage = privateMessage;
        refreshGain();
    }

    void refreshGain() {
        gainPercent.set(computeGainPercent(speakerUuid, privateMessage));
    }

    void stop() {
        stopRequested = true;
        // getAndSet hands the line to a single caller, so it is stopped and closed at most once
        // here.
        SourceDataLine line = activeLine.getAndSet(null);
        if (line != null) {
            try {
                line.stop();
                line.flush();
                line.close();
            } catch (RuntimeException ignored) {
            }
        }
    }

    void play(Path wavFile, UUID speaker, boolean privateMsg) throws Exception {
        // Cleared first so that an earlier stop does not end this playback.
        stopRequested = false;
        setSpeaker(speaker, privateMsg);
        AudioInputStream original = AudioSystem.getAudioInputStream(wavFile.toFile());
        AudioInputStream stream = null;
        try {
            AudioFormat sourceFormat = original.getFormat();
            AudioFormat playFormat = toPcmSigned16(sourceFormat);
            // Decodes only when the file's format differs from the playback format.
            stream = sourceFormat.matches(playFormat)
                    ? original
                    : AudioSystem.getAudioInputStream(playFormat, original);
            // Guards against a non-positive frame size so the buffer sizes below stay positive.
            int frameSize = Math.max(1, playFormat.getFrameSize());

            try (SourceDataLine line = AudioSystem.getSourceDataLine(playFormat)) {
                // Opens the line with room for 2048 frames, for example 4096 bytes for mono
                // 16-bit.
                line.open(playFormat, frameSize * 2048);
                activeLine.set(line);
                line.start();

                GalraFenClient.LOGGER.info("ProximityWavPlayer: {} Hz, {}-bit, {} ch (native rate)",
                        (int) playFormat.getSampleRate(),
                        playFormat.getSampleSizeInBits(),
                        playFormat.getChannels());

                // Chunks hold 512 whole frames, so no sample is split across two reads.
                byte[] buffer = new byte[frameSize * 512];
                int read;
                while (!stopRequested && (read = stream.read(buffer)) > 0) {
                    refreshGain();
                    applyGainInPlace(buffer, read, playFormat, gainPercent.get() / 100f);
                    int offset = 0;
                    // write may take fewer bytes than offered, so the loop repeats until the chunk
                    // is written or a stop is requested.
                    while (offset < read && !stopRequested) {
                        offset += line.write(buffer, offset, read - offset);
                    }
                }
                // Draining only on a natural end lets queued audio finish; after a stop, stop has
                // already flushed the line.
                if (!stopRequested) {
                    line.drain();
                }
            } finally {
                // Unpublishes the line, which the try-with-resources has already closed, so a
                // later stop finds nothing to close.
                activeLine.set(null);
            }
        } finally {
            // The converted stream is closed separately only when it is not the original.
            if (stream != null && stream != original) {
                try { stream.close(); } catch (IOException ignored) {}
            }
            try { original.close(); } catch (IOException ignored) {}
        }
    }

    private static int computeGainPercent(UUID speakerUuid, boolean privateMessage) {
        if (privateMessage) {
            // Private messages use the configured volume alone, clamped to 0 to 100.
            return Math.max(0, Math.min(100, GalraFenConfig.get().volume));
        }
        // With no speaker the fade factor is 1; for example, volume 80 and fade 0.5 give 40.
        float fade = speakerUuid == null ? 1f : ProximityFade.factorToPlayer(speakerUuid);
        return Math.max(0, Math.min(100, Math.round(GalraFenConfig.get().volume * fade)));
    }

    private static AudioFormat toPcmSigned16(AudioFormat source) {
        if (source.getEncoding().equals(AudioFormat.Encoding.PCM_SIGNED)
                && source.getSampleSizeInBits() == 16
                && !source.isBigEndian()) {
            return source;
        }
        int channels = Math.max(1, source.getChannels());
        // A sample rate that is not positive falls back to 22050 Hz.
        float rate = source.getSampleRate() > 0 ? source.getSampleRate() : 22050f;
        return new AudioFormat(
                AudioFormat.Encoding.PCM_SIGNED,
                rate,
                16,
                channels,
                channels * 2,
                rate,
                false
        );
    }

    private static void applyGainInPlace(byte[] buffer, int length, AudioFormat format, float gain) {
        // Sample sizes other than 16 bits are left untouched.
        if (format.getSampleSizeInBits() != 16) {
            return;
        }
        // Near-full gain passes the audio through unchanged, and near-zero gain below writes
        // silence.
        if (gain >= 0.999f) {
            return;
        }
        if (gain <= 0.001f) {
            for (int i = 0; i < length; i++) {
                buffer[i] = 0;
            }
            return;
        }
        boolean bigEndian = format.isBigEndian();
        // Steps two bytes per sample; a trailing odd byte is left as it is.
        for (int i = 0; i + 1 < length; i += 2) {
            // Shifting the signed high byte sign-extends it, so the sample falls in -32768 to
            // 32767.
            int sample = bigEndian
                    ? (buffer[i] << 8) | (buffer[i + 1] & 0xff)
                    : (buffer[i + 1] << 8) | (buffer[i] & 0xff);
            // For example, a sample of 1000 at gain 0.4 becomes 400.
            sample = Math.round(sample * gain);
            if (sample > Short.MAX_VALUE) {
                sample = Short.MAX_VALUE;
            } else if (sample < Short.MIN_VALUE) {
                sample = Short.MIN_VALUE;
            }
            if (bigEndian) {
                buffer[i] = (byte) (sample >> 8);
                buffer[i + 1] = (byte) sample;
            } else {
                buffer[i] = (byte) sample;
                buffer[i + 1] = (byte) (sample >> 8);
            }
        }
    }
}
