package britetor.core;

import britetor.core.config.BriteTorConfig;

/**
 * Supplies the current config to the engine.
 */
public interface ConfigProvider {
    /**
     * Called on every engine config() read, so whatever this returns is what the engine sees right
     * then.
     */
    BriteTorConfig config();
}
