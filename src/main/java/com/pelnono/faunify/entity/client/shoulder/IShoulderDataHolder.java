/*
 * Lets an object hand out its ShoulderData through one accessor.
 */
package com.pelnono.faunify.entity.client.shoulder;

public interface IShoulderDataHolder {
    ShoulderData faunify$getShoulderData();
}
