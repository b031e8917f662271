package britetor.core.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

/**
 * Loads, saves, and mutates the {@link BriteTorConfig} through an injected
 * {@link IO} seam. Malformed or missing files silently fall back to defaults.
 */
public final class ConfigStore {

    /** Minimal IO seam; platform provides a file-backed implementation. */
    public interface IO {
        /** @return the config JSON text, or "" if no file exists yet. */
        String read() throws IOException;

        /** Persists the config JSON text (create dirs as needed). */
        void write(String json) throws IOException;
    }

    /**
     * Volatile so get can be called without the lock and still see the last config published by a
     * synchronized method.
     */
    private volatile BriteTorConfig config;
    private final IO io;

    public ConfigStore(IO io) {
        this.io = Objects.requireNonNull(io, "io");
        this.config = new BriteTorConfig();
    }

    public BriteTorConfig get() { return config; }

    /** Replaces the current config and persists it. */
    public synchronized void setAndSave(BriteTorConfig next) throws IOException {
        // The new config is in place before save runs, so if the write fails the in-memory config
        // is changed but the file is not.
        this.config = Objects.requireNonNull(next);
        save();
    }

    /** Reloads from IO; falls back to defaults on any read/decode failure. */
    public synchronized void load() {
        BriteTorConfig loaded;
        try {
            String json = io.read();
            // A null or empty read means no file yet, and defaults are used.
            loaded = (json == null || json.isEmpty())
                    ? new BriteTorConfig()
                    : ConfigCodec.decode(json);
        } catch (IOException | RuntimeException ex) {
            loaded = new BriteTorConfig();
        }
        this.config = loaded;
    }

    /** Persists the current config. */
    public synchronized void save() throws IOException {
        io.write(ConfigCodec.encode(config));
    }

    /** Restores defaults and persists. */
    public synchronized void resetToDefaults() throws IOException {
        this.config = new BriteTorConfig();
        save();
    }

    /** File-backed IO over a {@link Path}; writes go through a temp file and an atomic move. */
    public static IO fileIO(Path file) {
        Objects.requireNonNull(file);
        return new IO() {
            @Override
            public String read() throws IOException {
                if (!Files.exists(file)) return "";
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }

            @Override
            public void write(String json) throws IOException {
                // getParent is null for a bare file name, so file needs a parent directory.
                Files.createDirectories(file.getParent());
                Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
                Files.write(tmp, json.getBytes(StandardCharsets.UTF_8));
                // Writing to a sibling temp file and then moving it means readers see either the
                // old or the new file, never a half-written one.
                Files.move(tmp, file,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            }
        };
    }
}
