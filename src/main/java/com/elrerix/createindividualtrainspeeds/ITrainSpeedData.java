/*
 * Reads and writes a train's own acceleration, top speed and turning speed overrides, where zero
 * or below means none is set.
 */
package com.elrerix.createindividualtrainspeeds;

public interface ITrainSpeedData {
    float getCustomMaxSpeed();

    void setCustomMaxSpeed(float speed);

    float getCustomAcceleration();

    void setCustomAcceleration(float acceleration);

    float getCustomTurnSpeed();

    void setCustomTurnSpeed(float speed);
}
