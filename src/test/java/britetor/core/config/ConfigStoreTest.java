/*
 * Checks ConfigStore against real files. An unparsable file loads defaults and drops changes made
 * in memory. setAndSave and resetToDefaults both write the file, and a second store reads it.
 */
package britetor.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigStoreTest {
    @TempDir
    Path dir;

    @Test
    void malformedFileLoadsDefaults() throws Exception {
        Path file = dir.resolve("britetor.json");
        // The trailing comma and missing closing brace make this unparsable.
        Files.writeString(file, "{\"zoom\": {\"maxZoom\": 8.0,}");
        ConfigStore store = new ConfigStore(ConfigStore.fileIO(file));
        store.get().maxZoom = 3.0;
        store.load();
        assertEquals(16.0, store.get().maxZoom);
    }

    @Test
    void setAndSaveAndResetToDefaultsWriteTheFile() throws Exception {
        // The config folder doesn't exist yet, so the first save has to create it.
        Path file = dir.resolve("config/britetor.json");
        ConfigStore store = new ConfigStore(ConfigStore.fileIO(file));
        BriteTorConfig next = new BriteTorConfig();
        next.hudScale = 2.5;
        store.setAndSave(next);

        ConfigStore reader = new ConfigStore(ConfigStore.fileIO(file));
        reader.load();
        assertEquals(2.5, reader.get().hudScale);

        store.resetToDefaults();
        reader.load();
        assertEquals(1.0, reader.get().hudScale);
        assertEquals(ConfigCodec.encode(new BriteTorConfig()), Files.readString(file));
    }
}
