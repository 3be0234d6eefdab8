/*
 * Builds a Forge config spec holding one boolean, oldAnimationStyle, which defaults to false and
 * sits under the Animation Settings section.
 */
package com.pelnono.faunify;

import net.minecraftforge.common.ForgeConfigSpec;

public class FaunifyConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue OLD_ANIMATION;

    static {
        BUILDER.push("Animation Settings");
        OLD_ANIMATION = BUILDER.comment("Use the old animation style")
                .define("oldAnimationStyle", false);

        // The section is popped before build so that the pushed path is closed.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
