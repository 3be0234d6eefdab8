/*
 * Holds a landing flag, a flying state and an int from getGroundedFor that implementing types read
 * and set.
 */
package com.pelnono.faunify.entity.client;

public interface IFlyingBug {
    boolean getLandingFlag();

    void setLandingFlag(boolean isLanding);

    int getGroundedFor();

    void setFlying(boolean flying);

    boolean isFlying();
}
