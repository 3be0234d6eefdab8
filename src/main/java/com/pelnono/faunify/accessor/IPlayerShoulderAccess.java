/*
 * Declares setters that replace a left or right shoulder entity compound tag.
 */
package com.pelnono.faunify.accessor;

import net.minecraft.class_2487;

public interface IPlayerShoulderAccess {
    void faunify$setShoulderEntityLeft(class_2487 shoulderEntity);
    void faunify$setShoulderEntityRight(class_2487 shoulderEntity);
}
