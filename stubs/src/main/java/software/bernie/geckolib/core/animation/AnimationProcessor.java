// Stand-in for GeckoLib's AnimationProcessor: only its queued-animation record is used here.
package software.bernie.geckolib.core.animation;

public class AnimationProcessor {
    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
    }
}
