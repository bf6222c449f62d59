/*
 * Lets an open screen take freshly synced acceleration, top speed and turning speed values.
 */
package com.elrerix.createindividualtrainspeeds;

public interface ISpeedSyncable {
    void updateValues(float accel, float max, float turn);
}
