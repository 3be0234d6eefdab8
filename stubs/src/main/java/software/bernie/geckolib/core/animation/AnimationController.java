// Stand-in for GeckoLib's AnimationController: keeps its predicate; process() runs it and plays the
// animation it set (transition, then each stage in turn; no keyframes are loaded, so a stage lasts 0 ticks).
package software.bernie.geckolib.core.animation;

import java.util.ArrayDeque;
import java.util.Deque;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    private final Deque<AnimationProcessor.QueuedAnimation> queue = new ArrayDeque<>();
    private RawAnimation currentRawAnimation;
    private AnimationProcessor.QueuedAnimation currentAnimation;
    private State animationState = State.STOPPED;
    private boolean needsAnimationReload;
    private boolean finished;
    private double startTick = Double.NaN;

    /**
     * The animatable argument is not kept here, unlike GeckoLib's controller, which stores it.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!needsAnimationReload && rawAnimation.equals(currentRawAnimation)) return;
        queue.clear();
        for (RawAnimation.Stage stage : rawAnimation.getAnimationStages())
            queue.add(new AnimationProcessor.QueuedAnimation(new Animation(stage.animationName(), 0, stage.loopType()), stage.loopType()));
        currentRawAnimation = rawAnimation;
        needsAnimationReload = false;
        finished = false;
        animationState = State.TRANSITIONING;
        startTick = Double.NaN;
    }

    public void stop() {
        animationState = State.STOPPED;
        needsAnimationReload = true;
    }

    public State getAnimationState() { return animationState; }

    public AnimationProcessor.QueuedAnimation getCurrentAnimation() { return currentAnimation; }

    public boolean hasAnimationFinished() { return finished; }

    /** One animation pass at the given tick: runs the predicate, then advances what it set. */
    public PlayState process(AnimationState<T> state, double seekTime) {
        PlayState playState = stateHandler.handle(state.withController(this));
        if (playState == PlayState.STOP) {
            stop();
            return playState;
        }
        if (Double.isNaN(startTick)) startTick = seekTime;
        if (animationState == State.TRANSITIONING && seekTime - startTick >= transitionLength) nextStage(seekTime);
        else if (animationState == State.RUNNING && seekTime - startTick >= currentAnimation.animation().length()) {
            Animation.LoopType loop = currentAnimation.loopType();
            if (loop == Animation.LoopType.LOOP) startTick = seekTime;
            else if (loop != Animation.LoopType.HOLD_ON_LAST_FRAME) nextStage(seekTime);
        }
        return playState;
    }

    private void nextStage(double seekTime) {
        AnimationProcessor.QueuedAnimation next = queue.poll();
        startTick = seekTime;
        if (next == null) {
            animationState = State.STOPPED;
            finished = true;
            return;
        }
        currentAnimation = next;
        animationState = State.RUNNING;
    }

    public enum State {
        RUNNING,
        TRANSITIONING,
        STOPPED
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
