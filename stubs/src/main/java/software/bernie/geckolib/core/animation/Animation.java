// Stand-in for GeckoLib's Animation: a named animation, its length in ticks and how it loops.
package software.bernie.geckolib.core.animation;

public record Animation(String name, double length, LoopType loopType) {
    /**
     * An enum here; GeckoLib's LoopType is an interface with constants, DEFAULT among them.
     */
    public enum LoopType {
        PLAY_ONCE,
        HOLD_ON_LAST_FRAME,
        LOOP
    }
}
