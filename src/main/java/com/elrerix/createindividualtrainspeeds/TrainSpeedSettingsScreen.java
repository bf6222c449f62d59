/*
 * Lets a player edit one train's acceleration, top speed and turning speed in three text boxes.
 * The init method fills each box from the train's stored value, or from a default when that value
 * is zero or below. Confirm parses all three, caps them at Create's global config with a chat
 * warning, writes them to the train locally and sends them to the server. The server's echo comes
 * back through updateValues, and the render method draws labels beside each box showing the
 * current global limit.
 */
package com.elrerix.createindividualtrainspeeds;

import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.infrastructure.config.AllConfigs;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class TrainSpeedSettingsScreen extends Screen implements ISpeedSyncable {
    /**
     * The train being edited; it is written directly on confirm, before the server's copy is
     * updated.
     */
    private final Train train;
    // UI Components
    private EditBox maxSpeedBox;
    /**
     * The three boxes stay null until the init method runs, which is why updateValues checks them.
     */
    private EditBox accelerationBox;
    private EditBox turnSpeedBox;

    public TrainSpeedSettingsScreen(Train train) {
        super(Component.m_237113_("Train Settings: " + train.name.getString()));
        this.train = train;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Boxes are centred on x and spaced 50 pixels apart (y-65, y-15, y+35), with Confirm at
        // y+75. The render method places its labels at offsets from these same positions.
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;
        // Cast without a check, so opening the screen for a train lacking the TrainMixin fields
        // throws ClassCastException.
        var data = (ITrainSpeedData) train;

        // --- Acceleration ---
        this.accelerationBox = new EditBox(this.f_96547_, x - 50, y - 65, 100, 20,
                Component.m_237113_("Train Acceleration"));

        float curAccel = data.getCustomAcceleration();
        // An unset value of -1 shows the default 3.0 instead. The defaults here and below (28.0,
        // 14.0) are repeated in updateValues and must stay in step.
        this.accelerationBox.m_94144_(curAccel > 0 ? String.valueOf(curAccel) : "3.0");

        // --- Top Speed ---
        this.maxSpeedBox = new EditBox(this.f_96547_, x - 50, y - 15, 100, 20,
                Component.m_237113_("Train Top Speed"));

        float curMax = data.getCustomMaxSpeed();
        this.maxSpeedBox.m_94144_(curMax > 0 ? String.valueOf(curMax) : "28.0");

        // --- Turning Speed ---
        this.turnSpeedBox = new EditBox(this.f_96547_, x - 50, y + 35, 100, 20,
                Component.m_237113_("Train Turning Top Speed"));

        float curTurn = data.getCustomTurnSpeed();
        this.turnSpeedBox.m_94144_(curTurn > 0 ? String.valueOf(curTurn) : "14.0");

        // --- Save Button ---
        Button confirmBtn = Button
                .m_253074_(Component.m_237113_("Confirm"), btn -> this.saveAndClose())
                .m_252987_(x - 50, y + 75, 100, 20)
                .m_253136_();

        m_142416_(accelerationBox);
        m_142416_(maxSpeedBox);
        m_142416_(turnSpeedBox);
        m_142416_(confirmBtn);
    }

    /**
     * Parses all three boxes before changing anything. One bad entry therefore leaves the train
     * untouched, tints every box 0xFF5555 and keeps the screen open.
     */
    private void saveAndClose() {
        try {
            // Parse inputs
            float inputAccel = Float.parseFloat(accelerationBox.m_94155_());
            float inputMax = Float.parseFloat(maxSpeedBox.m_94155_());
            float inputTurn = Float.parseFloat(turnSpeedBox.m_94155_());

            // Fetch Global Limits
            float globalMax = AllConfigs.server().trains.trainTopSpeed.getF();
            float globalAccel = AllConfigs.server().trains.trainAcceleration.getF();
            float globalTurn = AllConfigs.server().trains.trainTurningTopSpeed.getF();

            // Cap values at the global limits
            float finalAccel = inputAccel;
            float finalMax = inputMax;
            float finalTurn = inputTurn;
            boolean wasCapped = false;

            // Only an upper bound is applied: a top speed of 40 against a global 28 becomes 28 and
            // sets wasCapped. Zero or negative input passes through and later means no override.
            if (inputMax > globalMax) {
                finalMax = globalMax;
                wasCapped = true;
            }
            if (inputAccel > globalAccel) {
                finalAccel = globalAccel;
                wasCapped = true;
            }
            if (inputTurn > globalTurn) {
                finalTurn = globalTurn;
                wasCapped = true;
            }

            if (wasCapped) {
                // Send Feedback
                MutableComponent warning = Component.m_237113_(
                        "§6[ITS] §eSome values were capped! §7Individual limits cannot exceed Create's Global Config.");

                // The chat warning is skipped when f_91074_ is null; the values are still saved.
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5661_(warning, false);
                }
            }

            // Local update (using the safe values)
            if (train instanceof ITrainSpeedData data) {
                data.setCustomAcceleration(finalAccel);
                data.setCustomMaxSpeed(finalMax);
                data.setCustomTurnSpeed(finalTurn);
            }

            // Send Packet (using the safe, clamped values)
            create_individual_train_speeds.CHANNEL
                    .sendToServer(new TrainSpeedPacket(train.id, finalAccel, finalMax, finalTurn));

            // Reached only when all three parses succeeded.
            this.m_7379_();
        } catch (NumberFormatException e) {
            accelerationBox.m_94202_(0xFF5555);
            maxSpeedBox.m_94202_(0xFF5555);
            turnSpeedBox.m_94202_(0xFF5555);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;

        g.m_280653_(this.f_96547_, this.f_96539_, x, y - 95, 0xFFFFFF);

        // Global limits are read from the config on every frame, so the Max labels follow config
        // changes while the screen is open.
        var globalMax = AllConfigs.server().trains.trainTopSpeed.getF();
        var globalAccel = AllConfigs.server().trains.trainAcceleration.getF();
        var globalTurn = AllConfigs.server().trains.trainTurningTopSpeed.getF();

        String msg = Minecraft.m_91087_().m_91091_() ? "§7§fYou §7can change these in Create's config."
                : "§7A §fServer Admin §7can change these in Create's config.";
        g.m_280137_(this.f_96547_, msg, x, y + 105, 0xFFFFFF);

        // --- Labels ---

        // Acceleration
        g.m_280488_(this.f_96547_, "Train Acceleration in m/s²",
                x - 50, y - 78, 0xBBBBBB);
        g.m_280488_(this.f_96547_, "§fMax: " + globalAccel,
                x - 120, y - 59, 0xFFFFFF);

        // Top Speed
        g.m_280488_(this.f_96547_, "Train Top Speed in m/s",
                x - 50, y - 28, 0xBBBBBB);
        g.m_280488_(this.f_96547_, "§fMax: " + globalMax,
                x - 120, y - 9, 0xFFFFFF);

        // Turn Speed
        g.m_280488_(this.f_96547_, "Train Turning Top Speed in m/s",
                x - 50, y + 22, 0xBBBBBB);
        g.m_280488_(this.f_96547_, "§fMax: " + globalTurn,
                x - 120, y + 41, 0xFFFFFF);

        // Called last so the boxes and button are drawn after the labels.
        super.m_88315_(g, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void updateValues(float accel, float max, float turn) {
        // Each box is refreshed only if init has created it and m_93696_() is false, using the
        // same zero-or-below defaults as init; a synced -1 top speed shows 28.0.
        if (this.accelerationBox != null && !this.accelerationBox.m_93696_())
            this.accelerationBox.m_94144_(accel > 0 ? String.valueOf(accel) : "3.0");
        if (this.maxSpeedBox != null && !this.maxSpeedBox.m_93696_())
            this.maxSpeedBox.m_94144_(max > 0 ? String.valueOf(max) : "28.0");
        if (this.turnSpeedBox != null && !this.turnSpeedBox.m_93696_())
            this.turnSpeedBox.m_94144_(turn > 0 ? String.valueOf(turn) : "14.0");
    }
}
