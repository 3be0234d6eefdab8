// Stand-in for GeckoLib's RawAnimation: an ordered list of animation stages built with begin().then(...).
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return animationList;
    }

    @Override public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.animationList.equals(animationList);
    }

    @Override public int hashCode() { return animationList.hashCode(); }

    public record Stage(String animationName, Animation.LoopType loopType) {
    }
}
