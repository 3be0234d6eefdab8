/*
 * Holds the mod's tunable settings as public static fields and keeps them in a properties file in
 * the Fabric config directory. load() reads that file through java.util.Properties and converts
 * each value to its field's type. It clamps integers to the bounds registered in the static
 * block's table, and falls back to a literal default when a value is absent or unparseable. When
 * no file exists, load() calls save() instead, which writes the current field values with section
 * headers, the registered comments and the integer ranges. The fields keep their initializer
 * values until load() runs.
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

/**
 * Adding a setting takes four matching edits: a field, an entry in the static block, a read in
 * load() and a write in save(). A key with no table entry is left out of the written file, and
 * load() then returns its literal default.
 */
public class FaunifyConfig {

    private static final String CONFIG_FILE_NAME = "faunify.properties";
    /**
     * Resolved once, when the class is initialized, from the Fabric loader; save() creates this
     * directory if it is absent.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
    /**
     * load() and save() share this one path, so saving replaces whatever the file held,
     * hand-edited comments included, with the generated layout.
     */
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve(CONFIG_FILE_NAME);

    // Animation Settings
    public static boolean oldAnimationStyle = false;

    // Compatibility Settings
    public static boolean replaceNet = true;

    // Gameplay Settings
    public static int weaselRareDigChance = 15;
    /**
     * Both chance settings are clamped to 0..100 on load, so a file value of 250 becomes 100 and
     * -5 becomes 0.
     */
    public static int chinchillaRareChance = 25;
    /**
     * Clamped to 1..20 on load, so a file value of 0 is read back as 1.
     */
    public static int ringtailOreRadius = 5;
    public static int hedgehogQuillDropMin = 6000; // Default: 5 minutes (6000 ticks)
    /**
     * On load each quill bound is clamped on its own to 0..72000 ticks, which is one hour at the
     * 20 ticks per second implied by the defaults' comments.
     */
    public static int hedgehogQuillDropMax = 12000; // Default: 10 minutes (12000 ticks)

    // Spawn Chances
    public static int weaselSpawnWeight = 10;
    /**
     * Every spawn weight, animal or bug, is clamped to 0..500 on load.
     */
    public static int fennecSpawnWeight = 5;
    public static int chinchillaSpawnWeight = 15;
    public static int hedgehogSpawnWeight = 8;
    public static int ringtailcatSpawnWeight = 12;
    public static int opossumSpawnWeight = 10;
    public static int mouseSpawnWeight = 8;
    public static int silkmothSpawnWeight = 10;
    public static int leafsheepSpawnWeight = 45;

    // Bug Spawn Chances
    public static int beeflySpawnWeight = 15;
    public static int beetleSpawnWeight = 15;
    public static int dragonflySpawnWeight = 20;
    public static int grasshopperSpawnWeight = 15;
    public static int lacewingSpawnWeight = 15;
    public static int ladybugSpawnWeight = 15;
    public static int leafinsectSpawnWeight = 12;
    public static int mantisSpawnWeight = 12;
    public static int millipedeSpawnWeight = 80;
    public static int rolypolySpawnWeight = 40;
    public static int stickbugSpawnWeight = 12;
    public static int weevilSpawnWeight = 12;

    /**
     * Keyed by property name. It supplies the comment, type flag and bounds that save() writes and
     * getIntProperty() clamps against. Defaults are not stored here: they live in the field
     * initializers and again as literals in load(), so all three copies have to agree or first-run
     * and missing-key values will differ.
     */
    private static final Map<String, ConfigEntry> configEntries = new HashMap<>();

    /**
     * Only the type flag, bounds and comment are stored; the key and default arguments are not
     * kept.
     */
    private static class ConfigEntry {
        /**
         * Lets each typed writer, and the clamp in getIntProperty(), pass over an entry registered
         * under the other type.
         */
        final boolean isInt;
        final int min, max;
        final String comment;

        /**
         * Boolean entries get zero bounds, which nothing reads, because every bounds check first
         * tests isInt.
         */
        ConfigEntry(String key, boolean defaultValue, String comment) {
            this.isInt = false;
            this.min = 0;
            this.max = 0;
            this.comment = comment;
        }

        ConfigEntry(String key, int defaultValue, int min, int max, String comment) {
            this.isInt = true;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }
    }

    static {
        // Animation Settings
        configEntries.put("oldAnimationStyle", new ConfigEntry("oldAnimationStyle", false, "Use the old animation style"));

        // Compatibility Settings
        configEntries.put("replaceNet", new ConfigEntry("replaceNet", true, "Disable Naturalist's Bug Net to use Faunify's Bug Net"));

        // Gameplay Settings
        configEntries.put("weaselRareDigChance", new ConfigEntry("weaselRareDigChance", 15, 0, 100, "Percentage chance [0-100] for a Weasel to roll rare dig loot instead of common dig loot [Default = 15%]"));
        configEntries.put("chinchillaRareChance", new ConfigEntry("chinchillaRareChance", 25, 0, 100, "Percentage chance [0-100] to roll rare archaeology loot when a Chinchilla dust bathes in Suspicious Gravel [Default = 25%]"));
        // A file value such as 100000 is read back as 72000, and a negative one as 0.
        configEntries.put("hedgehogQuillDropMin", new ConfigEntry("hedgehogQuillDropMin", 6000, 0, 72000, "Minimum ticks between Hedgehog quill drops. Set both min and max to 0 to disable. [Default = 6000]"));
        configEntries.put("hedgehogQuillDropMax", new ConfigEntry("hedgehogQuillDropMax", 12000, 0, 72000, "Maximum ticks between Hedgehog quill drops. Must be higher than min. Set both to 0 to disable. [Default = 12000]"));
        configEntries.put("ringtailOreRadius", new ConfigEntry("ringtailOreRadius", 5, 1, 20, "Block radius [1-20] in which a Ringtail Cat can detect nearby ores [Default = 5]" + "Keep in mind that a higher number can cause significant lag"));

        // Spawning
        configEntries.put("weaselSpawnWeight", new ConfigEntry("weaselSpawnWeight", 10, 0, 500, "Spawn Weight - How often Weasels spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("fennecSpawnWeight", new ConfigEntry("fennecSpawnWeight", 5, 0, 500, "Spawn Weight - How often Fennec Foxes spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("chinchillaSpawnWeight", new ConfigEntry("chinchillaSpawnWeight", 15, 0, 500, "Spawn Weight - How often Chinchillas spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("hedgehogSpawnWeight", new ConfigEntry("hedgehogSpawnWeight", 8, 0, 500, "Spawn Weight - How often Hedgehogs spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("ringtailcatSpawnWeight", new ConfigEntry("ringtailcatSpawnWeight", 12, 0, 500, "Spawn Weight - How often Ringtail Cats spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("opossumSpawnWeight", new ConfigEntry("opossumSpawnWeight", 10, 0, 500, "Spawn Weight - How often Opossums spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("mouseSpawnWeight", new ConfigEntry("mouseSpawnWeight", 8, 0, 500, "Spawn Weight - How often Mice spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("silkmothSpawnWeight", new ConfigEntry("silkmothSpawnWeight", 10, 0, 500, "Spawn Weight - How often Silk Moths spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("leafsheepSpawnWeight", new ConfigEntry("leafsheepSpawnWeight", 45, 0, 500, "Spawn Weight - How often Leaf Sheep spawn. [Higher number = Higher chance, 0 = Disable spawns]"));

        // Bug Spawn Chances
        configEntries.put("beeflySpawnWeight", new ConfigEntry("beeflySpawnWeight", 15, 0, 500, "Spawn Weight - How often Bee Flies spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("beetleSpawnWeight", new ConfigEntry("beetleSpawnWeight", 15, 0, 500, "Spawn Weight - How often Beetles spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("dragonflySpawnWeight", new ConfigEntry("dragonflySpawnWeight", 20, 0, 500, "Spawn Weight - How often Dragonflies spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("grasshopperSpawnWeight", new ConfigEntry("grasshopperSpawnWeight", 15, 0, 500, "Spawn Weight - How often Grasshoppers spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("lacewingSpawnWeight", new ConfigEntry("lacewingSpawnWeight", 15, 0, 500, "Spawn Weight - How often Lacewings spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("ladybugSpawnWeight", new ConfigEntry("ladybugSpawnWeight", 15, 0, 500, "Spawn Weight - How often Ladybugs spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("leafinsectSpawnWeight", new ConfigEntry("leafinsectSpawnWeight", 12, 0, 500, "Spawn Weight - How often Leaf Insects spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("mantisSpawnWeight", new ConfigEntry("mantisSpawnWeight", 12, 0, 500, "Spawn Weight - How often Mantises spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("millipedeSpawnWeight", new ConfigEntry("millipedeSpawnWeight", 80, 0, 500, "Spawn Weight - How often Millipedes spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("rolypolySpawnWeight", new ConfigEntry("rolypolySpawnWeight", 40, 0, 500, "Spawn Weight - How often Roly Polies spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("stickbugSpawnWeight", new ConfigEntry("stickbugSpawnWeight", 12, 0, 500, "Spawn Weight - How often Stick Bugs spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
        configEntries.put("weevilSpawnWeight", new ConfigEntry("weevilSpawnWeight", 12, 0, 500, "Spawn Weight - How often Weevils spawn. [Higher number = Higher chance, 0 = Disable spawns]"));
    }

    /**
     * Call this before the settings are needed; on any failure the fields keep whatever values
     * they held before the call.
     */
    public static void load() {
        try {
            // First run: writes the current field values and returns without reading, so the
            // in-memory values stay in effect.
            if (!Files.exists(CONFIG_FILE)) {
                save();
                return;
            }

            // Header lines such as [spawning] have no separator, so Properties stores them as keys
            // with empty values that are never looked up. The tab-indented # lines count as
            // comments because leading whitespace is skipped first.
            Properties props = new Properties();
            try (InputStream input = Files.newInputStream(CONFIG_FILE)) {
                // If reading throws, control jumps to the catch before any field below is
                // assigned, so a failed read changes nothing.
                props.load(input);
            }

            // Animation Settings
            oldAnimationStyle = getBooleanProperty(props, "oldAnimationStyle", false);

            // Compatibility Settings
            replaceNet = getBooleanProperty(props, "replaceNet", true);

            // Gameplay Settings
            weaselRareDigChance = getIntProperty(props, "weaselRareDigChance", 15);
            chinchillaRareChance = getIntProperty(props, "chinchillaRareChance", 25);
            // Example: hedgehogQuillDropMin = -10 in the file loads as 0, and a missing key loads
            // as 6000.
            hedgehogQuillDropMin = getIntProperty(props, "hedgehogQuillDropMin", 6000);
            hedgehogQuillDropMax = getIntProperty(props, "hedgehogQuillDropMax", 12000);
            ringtailOreRadius = getIntProperty(props, "ringtailOreRadius", 5);

            // Spawning
            weaselSpawnWeight = getIntProperty(props, "weaselSpawnWeight", 10);
            fennecSpawnWeight = getIntProperty(props, "fennecSpawnWeight", 5);
            chinchillaSpawnWeight = getIntProperty(props, "chinchillaSpawnWeight", 15);
            hedgehogSpawnWeight = getIntProperty(props, "hedgehogSpawnWeight", 8);
            ringtailcatSpawnWeight = getIntProperty(props, "ringtailcatSpawnWeight", 12);
            opossumSpawnWeight = getIntProperty(props, "opossumSpawnWeight", 10);
            mouseSpawnWeight = getIntProperty(props, "mouseSpawnWeight", 8);
            silkmothSpawnWeight = getIntProperty(props, "silkmothSpawnWeight", 10);
            leafsheepSpawnWeight = getIntProperty(props, "leafsheepSpawnWeight", 45);

            // Bug Spawn Chances
            beeflySpawnWeight = getIntProperty(props, "beeflySpawnWeight", 15);
            beetleSpawnWeight = getIntProperty(props, "beetleSpawnWeight", 15);
            dragonflySpawnWeight = getIntProperty(props, "dragonflySpawnWeight", 20);
            grasshopperSpawnWeight = getIntProperty(props, "grasshopperSpawnWeight", 15);
            lacewingSpawnWeight = getIntProperty(props, "lacewingSpawnWeight", 15);
            ladybugSpawnWeight = getIntProperty(props, "ladybugSpawnWeight", 15);
            leafinsectSpawnWeight = getIntProperty(props, "leafinsectSpawnWeight", 12);
            mantisSpawnWeight = getIntProperty(props, "mantisSpawnWeight", 12);
            millipedeSpawnWeight = getIntProperty(props, "millipedeSpawnWeight", 80);
            rolypolySpawnWeight = getIntProperty(props, "rolypolySpawnWeight", 40);
            stickbugSpawnWeight = getIntProperty(props, "stickbugSpawnWeight", 12);
            weevilSpawnWeight = getIntProperty(props, "weevilSpawnWeight", 12);

        } catch (Exception e) {
            // Silently ignore loading errors
        }
    }

    /**
     * Writes the in-memory values, not what the file held, so after load() it carries the clamped
     * results. PrintWriter records write errors instead of throwing, so the catch below only sees
     * failures to create the directory or open the file.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_DIR);

            // With no open options, newBufferedWriter creates the file or truncates an existing
            // one; closing the PrintWriter at the end of the block flushes the buffer.
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {

                // Animation Settings
                writer.println("[animation_settings]");
                // Blank lines are only for readability; Properties skips them.
                writer.println();
                writeBooleanConfigEntry(writer, "oldAnimationStyle", oldAnimationStyle);

                // Compatibility Settings
                writer.println("[compatibility_settings]");
                writer.println();
                writeBooleanConfigEntry(writer, "replaceNet", replaceNet);

                // Gameplay Settings
                writer.println("[gameplay_settings]");
                writer.println();
                writeIntConfigEntry(writer, "weaselRareDigChance", weaselRareDigChance);
                writeIntConfigEntry(writer, "chinchillaRareChance", chinchillaRareChance);
                writeIntConfigEntry(writer, "hedgehogQuillDropMin", hedgehogQuillDropMin);
                writeIntConfigEntry(writer, "hedgehogQuillDropMax", hedgehogQuillDropMax);
                writeIntConfigEntry(writer, "ringtailOreRadius", ringtailOreRadius);

                // Spawning
                writer.println("[spawning]");
                // There is no separate bug header: all 21 weights, 9 animals and then 12 bugs,
                // share the [spawning] section.
                writer.println();
                writeIntConfigEntry(writer, "weaselSpawnWeight", weaselSpawnWeight);
                writeIntConfigEntry(writer, "fennecSpawnWeight", fennecSpawnWeight);
                writeIntConfigEntry(writer, "chinchillaSpawnWeight", chinchillaSpawnWeight);
                writeIntConfigEntry(writer, "hedgehogSpawnWeight", hedgehogSpawnWeight);
                writeIntConfigEntry(writer, "ringtailcatSpawnWeight", ringtailcatSpawnWeight);
                writeIntConfigEntry(writer, "opossumSpawnWeight", opossumSpawnWeight);
                writeIntConfigEntry(writer, "mouseSpawnWeight", mouseSpawnWeight);
                writeIntConfigEntry(writer, "silkmothSpawnWeight", silkmothSpawnWeight);
                writeIntConfigEntry(writer, "leafsheepSpawnWeight", leafsheepSpawnWeight);
                writeIntConfigEntry(writer, "beeflySpawnWeight", beeflySpawnWeight);
                writeIntConfigEntry(writer, "beetleSpawnWeight", beetleSpawnWeight);
                writeIntConfigEntry(writer, "dragonflySpawnWeight", dragonflySpawnWeight);
                writeIntConfigEntry(writer, "grasshopperSpawnWeight", grasshopperSpawnWeight);
                writeIntConfigEntry(writer, "lacewingSpawnWeight", lacewingSpawnWeight);
                writeIntConfigEntry(writer, "ladybugSpawnWeight", ladybugSpawnWeight);
                writeIntConfigEntry(writer, "leafinsectSpawnWeight", leafinsectSpawnWeight);
                writeIntConfigEntry(writer, "mantisSpawnWeight", mantisSpawnWeight);
                writeIntConfigEntry(writer, "millipedeSpawnWeight", millipedeSpawnWeight);
                writeIntConfigEntry(writer, "rolypolySpawnWeight", rolypolySpawnWeight);
                writeIntConfigEntry(writer, "stickbugSpawnWeight", stickbugSpawnWeight);
                writeIntConfigEntry(writer, "weevilSpawnWeight", weevilSpawnWeight);
            }

        } catch (Exception e) {
            // Silently ignore saving errors
        }
    }

    /**
     * Writes a four-line block: comment, range, tab-indented key = value, then a blank line. It
     * prints nothing when the key has no table entry or the entry is boolean, so a misspelled key
     * silently drops out of the file.
     */
    private static void writeIntConfigEntry(PrintWriter writer, String key, int value) {
        ConfigEntry entry = configEntries.get(key);
        if (entry != null && entry.isInt) {
            writer.println("\t# " + entry.comment);
            // Restates the bounds getIntProperty() clamps to; for weaselRareDigChance the line
            // reads "Range: 0 ~ 100".
            writer.println("\t# Range: " + entry.min + " ~ " + entry.max);
            writer.println("\t" + key + " = " + value);
            writer.println();
        }
    }

    /**
     * Same layout as the integer writer, minus the range line; it prints nothing for a missing or
     * integer entry.
     */
    private static void writeBooleanConfigEntry(PrintWriter writer, String key, boolean value) {
        ConfigEntry entry = configEntries.get(key);
        if (entry != null && !entry.isInt) {
            writer.println("\t# " + entry.comment);
            writer.println("\t" + key + " = " + value);
            writer.println();
        }
    }

    /**
     * Looks up the key, trims and parses it, then clamps it when an integer entry exists; a key
     * absent from the table is returned unclamped. With weaselRareDigChance (0..100, default 15):
     * " 40 " gives 40, "150" gives 100, "-3" gives 0, and "12.5" or "abc" give 15.
     */
    private static int getIntProperty(Properties props, String key, int defaultValue) {
        try {
            String value = props.getProperty(key);
            if (value == null) return defaultValue;
            // trim() removes trailing whitespace, which Properties keeps in values. parseInt also
            // throws on numbers outside int range, such as 3000000000, so those fall back to the
            // default instead of wrapping.
            int intValue = Integer.parseInt(value.trim());
            ConfigEntry entry = configEntries.get(key);
            if (entry != null && entry.isInt) {
                // Takes the smaller of value and max first, then the larger of that and min, so
                // the result lies in [min, max] whenever min <= max.
                return Math.max(entry.min, Math.min(entry.max, intValue));
            }
            return intValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case and never throws, so
     * "yes", "1" or an empty value load as false, not as the default. The default applies only
     * when the key is absent.
     */
    private static boolean getBooleanProperty(Properties props, String key, boolean defaultValue) {
        try {
            String value = props.getProperty(key);
            if (value == null) return defaultValue;
            return Boolean.parseBoolean(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
