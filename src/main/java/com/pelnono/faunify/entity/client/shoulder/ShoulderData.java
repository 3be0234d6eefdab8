/*
 * Runs two independent three-state animation cycles, one for each shoulder, each with its own age
 * counter and state timer. tick is meant to run once per game tick: it bumps both ages, advances
 * each side's state from its timer, and only then increments both timers. The right timer starts
 * at 60, so the two sides run out of phase.
 */
package com.pelnono.faunify.entity.client.shoulder;

public class ShoulderData {

    public enum ShoulderAnimState {
        STANDING,
        SITTING,
        LAYING_DOWN
    }

    private ShoulderAnimState leftState = ShoulderAnimState.STANDING;
    private int leftAge = 0;
    private int leftStateTimer = 0;

    private ShoulderAnimState rightState = ShoulderAnimState.STANDING;
    private int rightAge = 0;
    private int rightStateTimer = 0;

    private static final int STANDING_DURATION = 100;
    private static final int SITTING_DURATION  = 160;
    private static final int LAYING_DURATION   = 120;

    public ShoulderData() {
        // With this lead the right side reads 100 and sits on the 41st tick, while the left side
        // sits on the 101st.
        rightStateTimer = 60;
    }

    public void tick(boolean playerSprinting) {
        leftAge++;
        rightAge++;

        leftState  = advanceState(leftState,  playerSprinting, true);
        rightState = advanceState(rightState, playerSprinting, false);

        // The increments run after advanceState, so a timer reset to 0 there is read as 1 on the
        // next tick. Each state therefore lasts exactly its duration, for example 160 ticks of
        // sitting.
        leftStateTimer++;
        rightStateTimer++;
    }

    /**
     * Cycles standing (100 ticks), then sitting (160), then laying down (120), then standing
     * again; sprinting forces standing at once and resets that side's timer, the right one to its
     * 60-tick lead.
     */
    private ShoulderAnimState advanceState(ShoulderAnimState current, boolean sprinting, boolean isLeft) {
        if (sprinting) {
            resetTimer(isLeft);
            // The right side keeps its 60-tick lead from the constructor once the sprint ends.
            if (!isLeft) rightStateTimer = 60;
            return ShoulderAnimState.STANDING;
        }

        // Only the timer of the side being advanced is read; the two sides never affect each
        // other.
        int timer = isLeft ? leftStateTimer : rightStateTimer;

        switch (current) {
            case STANDING -> {
                if (timer >= STANDING_DURATION) {
                    resetTimer(isLeft);
                    return ShoulderAnimState.SITTING;
                }
            }
            case SITTING -> {
                if (timer >= SITTING_DURATION) {
                    resetTimer(isLeft);
                    return ShoulderAnimState.LAYING_DOWN;
                }
            }
            case LAYING_DOWN -> {
                if (timer >= LAYING_DURATION) {
                    resetTimer(isLeft);
                    return ShoulderAnimState.STANDING;
                }
            }
        }
        // Reached when the timer is still below the current state's duration, so the state carries
        // over unchanged.
        return current;
    }

    private void resetTimer(boolean isLeft) {
        if (isLeft) {
            leftStateTimer = 0;
        } else {
            rightStateTimer = 0;
        }
    }

    public ShoulderAnimState getLeftState()  { return leftState; }
    public ShoulderAnimState getRightState() { return rightState; }
    /**
     * The age counters rise on every tick, sprinting or not, and nothing here resets them.
     */
    public int getLeftAge()  { return leftAge; }
    public int getRightAge() { return rightAge; }
}
