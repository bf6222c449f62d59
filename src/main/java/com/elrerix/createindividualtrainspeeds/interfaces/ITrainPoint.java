/*
 * Ties a travelling point to the train that owns it, and carries a top speed value.
 */
package com.elrerix.createindividualtrainspeeds.interfaces;

import com.simibubi.create.content.trains.entity.Train;

public interface ITrainPoint {
    void setTrain(Train train);

    Train getTrain();

    float getCustomMaxSpeed();

    void setCustomMaxSpeed(float speed);
}
