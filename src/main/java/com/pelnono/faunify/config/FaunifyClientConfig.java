/*
 * Holds the client-side phobia-friendly texture toggles as public static booleans and stores them
 * in a properties file in the Fabric config directory. load fills the fields from the file, or
 * writes the current values out when no file exists yet. save rewrites the whole file from the
 * fields, and configEntries supplies the comment line written above each setting. Both methods
 * swallow every exception, so a file that cannot be opened or parsed leaves the fields as they
 * were.
 */
package com.pelnono.faunify.config;

import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class FaunifyClientConfig {
    private static final String CONFIG_FILE_NAME = "faunify-client.properties";
    /**
     * This is resolved when the class is initialised, so FabricLoader must already be running the
     * first time any member of this class is touched.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve(CONFIG_FILE_NAME);

    // Phobia-friendly texture options for each bug (default: false)
    public static boolean silkmothPhobiaFriendly = false;
    public static boolean caterpillarPhobiaFriendly = false;
    public static boolean beetlePhobiaFriendly = false;
    public static boolean ladybugPhobiaFriendly = false;
    public static boolean weevilPhobiaFriendly = false;
    public static boolean beeflyPhobiaFriendly = false;
    public static boolean mantisPhobiaFriendly = false;
    public static boolean dragonflyPhobiaFriendly = false;
    public static boolean lacewingPhobiaFriendly = false;
    public static boolean stickbugPhobiaFriendly = false;
    public static boolean leafinsectPhobiaFriendly = false;
    public static boolean grasshopperPhobiaFriendly = false;
    public static boolean millipedePhobiaFriendly = false;
    public static boolean rolypolyPhobiaFriendly = false;

    /**
     * The keys match the strings passed in load and save. Only the comment text is read back from
     * an entry.
     */
    private static final Map<String, ConfigEntry> configEntries = new HashMap<>();

    static {
        // Every saved setting needs an entry here, because writeBooleanConfigEntry writes nothing
        // at all for a key it cannot find.
        configEntries.put("silkmothPhobiaFriendly", new ConfigEntry("silkmothPhobiaFriendly", false, "Use phobia-friendly texture for Silk Moths"));
        configEntries.put("caterpillarPhobiaFriendly", new ConfigEntry("caterpillarPhobiaFriendly", false, "Use phobia-friendly texture for Silkworms"));
        configEntries.put("beetlePhobiaFriendly", new ConfigEntry("beetlePhobiaFriendly", false, "Use phobia-friendly texture for Beetles"));
        configEntries.put("ladybugPhobiaFriendly", new ConfigEntry("ladybugPhobiaFriendly", false, "Use phobia-friendly texture for Ladybugs"));
        configEntries.put("weevilPhobiaFriendly", new ConfigEntry("weevilPhobiaFriendly", false, "Use phobia-friendly texture for Weevils"));
        configEntries.put("beeflyPhobiaFriendly", new ConfigEntry("beeflyPhobiaFriendly", false, "Use phobia-friendly texture for Beeflies"));
        configEntries.put("mantisPhobiaFriendly", new ConfigEntry("mantisPhobiaFriendly", false, "Use phobia-friendly texture for Mantises"));
        configEntries.put("dragonflyPhobiaFriendly", new ConfigEntry("dragonflyPhobiaFriendly", false, "Use phobia-friendly texture for Dragonflies"));
        configEntries.put("lacewingPhobiaFriendly", new ConfigEntry("lacewingPhobiaFriendly", false, "Use phobia-friendly texture for Lacewings"));
        configEntries.put("stickbugPhobiaFriendly", new ConfigEntry("stickbugPhobiaFriendly", false, "Use phobia-friendly texture for Stick Bugs"));
        configEntries.put("leafinsectPhobiaFriendly", new ConfigEntry("leafinsectPhobiaFriendly", false, "Use phobia-friendly texture for Leaf Insects"));
        configEntries.put("grasshopperPhobiaFriendly", new ConfigEntry("grasshopperPhobiaFriendly", false, "Use phobia-friendly texture for Grasshoppers"));
        configEntries.put("millipedePhobiaFriendly", new ConfigEntry("millipedePhobiaFriendly", false, "Use phobia-friendly texture for Millipedes"));
        configEntries.put("rolypolyPhobiaFriendly", new ConfigEntry("rolypolyPhobiaFriendly", false, "Use phobia-friendly texture for Roly Polys"));
    }

    /**
     * Reads each toggle from the file. A key that is absent, including one added after the file
     * was written, falls back to false.
     */
    public static void load() {
        try {
            // On first run this writes the current field values (all false unless changed earlier)
            // as the file and skips reading, so the defaults stay in place.
            if (!Files.exists(CONFIG_FILE)) {
                save();
                return;
            }

            Properties properties = new Properties();
            try (InputStream input = Files.newInputStream(CONFIG_FILE)) {
                // Properties ignores the leading tabs and the "#" lines that save writes, and it
                // splits "key = value" at the '='. The "[bug_phobia_settings]" header is read as a
                // key with an empty value, and nothing looks it up.
                properties.load(input);
            }

            // Load phobia-friendly settings
            silkmothPhobiaFriendly = getBooleanProperty(properties, "silkmothPhobiaFriendly", false);
            // For example, "true" or "TRUE" gives true, while "yes", "1" or an empty value all
            // give false, since parseBoolean accepts only "true" in any case.
            caterpillarPhobiaFriendly = getBooleanProperty(properties, "caterpillarPhobiaFriendly", false);
            beetlePhobiaFriendly = getBooleanProperty(properties, "beetlePhobiaFriendly", false);
            ladybugPhobiaFriendly = getBooleanProperty(properties, "ladybugPhobiaFriendly", false);
            weevilPhobiaFriendly = getBooleanProperty(properties, "weevilPhobiaFriendly", false);
            beeflyPhobiaFriendly = getBooleanProperty(properties, "beeflyPhobiaFriendly", false);
            mantisPhobiaFriendly = getBooleanProperty(properties, "mantisPhobiaFriendly", false);
            dragonflyPhobiaFriendly = getBooleanProperty(properties, "dragonflyPhobiaFriendly", false);
            lacewingPhobiaFriendly = getBooleanProperty(properties, "lacewingPhobiaFriendly", false);
            stickbugPhobiaFriendly = getBooleanProperty(properties, "stickbugPhobiaFriendly", false);
            leafinsectPhobiaFriendly = getBooleanProperty(properties, "leafinsectPhobiaFriendly", false);
            grasshopperPhobiaFriendly = getBooleanProperty(properties, "grasshopperPhobiaFriendly", false);
            millipedePhobiaFriendly = getBooleanProperty(properties, "millipedePhobiaFriendly", false);
            rolypolyPhobiaFriendly = getBooleanProperty(properties, "rolypolyPhobiaFriendly", false);
        } catch (Exception exception) {
        }
    }

    /**
     * Writes every toggle in a fixed order, replacing any existing file, so edits made by hand
     * survive only if they were loaded into the fields first.
     */
    public static void save() {
        try {
            // Creates the config directory if it is missing, so that opening the writer cannot
            // fail for lack of a parent folder.
            Files.createDirectories(CONFIG_DIR);

            // newBufferedWriter creates the file or truncates it. The try-with-resources close
            // flushes the buffer, and without it the file could be left empty.
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {
                // This section header exists for people reading the file. load treats it only as a
                // stray key.
                writer.println("[bug_phobia_settings]");
                writer.println();
                writer.println("\t#Enable phobia-friendly textures");
                writer.println("\t#These textures are much less realistic and extremely simple to lessen any fear of insects");
                writer.println();

                // Phobia-friendly settings
                writeBooleanConfigEntry(writer, "silkmothPhobiaFriendly", silkmothPhobiaFriendly);
                // The order of these calls is the order of the settings in the file, and it does
                // not matter to load.
                writeBooleanConfigEntry(writer, "caterpillarPhobiaFriendly", caterpillarPhobiaFriendly);
                writeBooleanConfigEntry(writer, "beetlePhobiaFriendly", beetlePhobiaFriendly);
                writeBooleanConfigEntry(writer, "ladybugPhobiaFriendly", ladybugPhobiaFriendly);
                writeBooleanConfigEntry(writer, "weevilPhobiaFriendly", weevilPhobiaFriendly);
                writeBooleanConfigEntry(writer, "beeflyPhobiaFriendly", beeflyPhobiaFriendly);
                writeBooleanConfigEntry(writer, "mantisPhobiaFriendly", mantisPhobiaFriendly);
                writeBooleanConfigEntry(writer, "dragonflyPhobiaFriendly", dragonflyPhobiaFriendly);
                writeBooleanConfigEntry(writer, "lacewingPhobiaFriendly", lacewingPhobiaFriendly);
                writeBooleanConfigEntry(writer, "stickbugPhobiaFriendly", stickbugPhobiaFriendly);
                writeBooleanConfigEntry(writer, "leafinsectPhobiaFriendly", leafinsectPhobiaFriendly);
                writeBooleanConfigEntry(writer, "grasshopperPhobiaFriendly", grasshopperPhobiaFriendly);
                writeBooleanConfigEntry(writer, "millipedePhobiaFriendly", millipedePhobiaFriendly);
                writeBooleanConfigEntry(writer, "rolypolyPhobiaFriendly", rolypolyPhobiaFriendly);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * For the beetle key set to true, this writes a tabbed "#Use phobia-friendly texture for
     * Beetles" line, then "beetlePhobiaFriendly = true", then a blank line.
     */
    private static void writeBooleanConfigEntry(PrintWriter writer, String key, boolean value) {
        ConfigEntry entry = configEntries.get(key);
        if (entry != null) {
            writer.println("\t#" + entry.comment);
            writer.println("\t" + key + " = " + value);
            writer.println();
        }
    }

    /**
     * Properties already strips the whitespace before a value but keeps any trailing spaces, so
     * trim makes "true " read as true.
     */
    private static boolean getBooleanProperty(Properties properties, String key, boolean defaultValue) {
        try {
            String value = properties.getProperty(key);
            if (value == null) {
                return defaultValue;
            }
            return Boolean.parseBoolean(value.trim());
        } catch (Exception exception) {
            // Any failure here yields the caller's default, so one bad entry does not stop the
            // remaining settings from loading.
            return defaultValue;
        }
    }

    /**
     * Carries the comment text that save writes above a setting.
     */
    private static class ConfigEntry {
        final String comment;

        ConfigEntry(String key, boolean defaultValue, String comment) {
            this.comment = comment;
        }
    }
}
