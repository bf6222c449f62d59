/*
 * Drives the mod through stubbed Minecraft and Create classes: a player opens a station screen,
 * clicks into the train settings, types and confirms values, and packets, ticks, saving and
 * syncing are checked on the train's three custom values. Minecraft, the config and the railway
 * registry are static and shared by all tests, so each test starts from the reset below.
 */
package com.elrerix.createindividualtrainspeeds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrerix.createindividualtrainspeeds.interfaces.ITrainPoint;
import com.simibubi.create.AllPackets;
import com.simibubi.create.Create;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.entity.TrainPacket;
import com.simibubi.create.content.trains.station.GlobalStation;
import com.simibubi.create.content.trains.station.StationScreen;
import com.simibubi.create.infrastructure.config.AllConfigs;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrainSpeedsTest {
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final AllConfigs.CTrains config = AllConfigs.server().trains;
    private final GlobalStation station = new GlobalStation();
    // a carriage of two bogeys and one of one
    private final Train train = new Train(UUID.randomUUID(), Component.m_237113_("Express"),
            List.of(new Carriage(new CarriageBogey(), new CarriageBogey()), new Carriage(new CarriageBogey(), null)));
    /**
     * Not final, as some tests point it at a train read back from a tag or packet.
     */
    private ITrainSpeedData data = (ITrainSpeedData) train;

    @BeforeEach
    void trainAtStation() {
        config.trainAcceleration.set(3);
        config.trainTopSpeed.set(28);
        config.trainTurningTopSpeed.set(14);
        minecraft.m_91152_(null);
        minecraft.f_91074_.chat.clear();
        Create.RAILWAYS.trains.clear();
        Create.RAILWAYS.trains.put(train.id, train);
        // Makes this the station's nearest train, which the station screen needs before it adds
        // the settings button.
        train.arriveAt(station);
    }

    // Clicks the screen's n-th widget
    private AbstractWidget click(int n) {
        AbstractWidget widget = minecraft.f_91080_.m_6702_().get(n);
        // Clicks one pixel inside the widget's top-left corner; the screen passes the click to
        // every widget, so the others lose focus.
        minecraft.f_91080_.m_6375_(widget.m_252754_() + 1, widget.m_252907_() + 1, 0);
        return widget;
    }

    private void openSettings() {
        minecraft.m_91152_(new StationScreen(station));
        click(0);
    }

    private void confirm(String... values) {
        openSettings();
        // Boxes 0 to 2 hold acceleration, top speed and turning speed, and widget 3 confirms.
        for (int i = 0; i < 3; i++) {
            ((EditBox) click(i)).m_94144_(values[i]);
        }
        click(3);
    }

    private String render() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This GuiGraphics prints each drawn string with its position and colour, so tests search
        // this text.
        minecraft.f_91080_.m_88315_(new GuiGraphics(new PrintStream(out, true)), 0, 0, 0);
        return out.toString();
    }

    private void setValues(float acceleration, float maxSpeed, float turnSpeed) {
        data.setCustomAcceleration(acceleration);
        data.setCustomMaxSpeed(maxSpeed);
        data.setCustomTurnSpeed(turnSpeed);
    }

    private void assertValues(float acceleration, float maxSpeed, float turnSpeed) {
        assertEquals(List.of(acceleration, maxSpeed, turnSpeed),
                List.of(data.getCustomAcceleration(), data.getCustomMaxSpeed(), data.getCustomTurnSpeed()));
    }

    @Test
    void stationButtonSendsValuesAndOpensSettings() {
        StationScreen screen = new StationScreen(station);
        minecraft.m_91152_(screen);
        AbstractWidget button = screen.m_6702_().get(0);
        assertEquals(List.of(screen.guiLeft + 123, screen.guiTop + 65), List.of(button.m_252754_(), button.m_252907_()));
        data.setCustomMaxSpeed(50);
        click(0);
        assertEquals(28, data.getCustomMaxSpeed()); // capped by the server
        assertTrue(render().contains("Train Settings: Express"));

        // A station with no nearest train gets no button.
        minecraft.m_91152_(new StationScreen(new GlobalStation()));
        assertEquals(List.of(), minecraft.f_91080_.m_6702_());
    }

    @Test
    void settingsScreenShowsValuesAndLimitsWithoutPausing() {
        openSettings();
        String screen = render();
        // With nothing custom set, each box shows the global value and each limit line its
        // maximum.
        for (String line : List.of("#E0E0E0 3.0", "#E0E0E0 28.0", "#E0E0E0 14.0", "Max: 3.0", "Max: 28.0",
                "Max: 14.0", "You can change these in Create's config.")) {
            assertTrue(screen.contains(line), line);
        }
        data.setCustomMaxSpeed(20);
        openSettings();
        assertTrue(render().contains("#E0E0E0 20.0"));
        // This moves the train only because the settings screen does not pause the game.
        minecraft.tick();
        assertTrue(train.speed > 0);
    }

    @Test
    void confirmStoresCapsOrRejectsValues() {
        confirm("2", "20", "10");
        assertValues(2, 20, 10);
        assertNull(minecraft.f_91080_);
        assertEquals(List.of(), minecraft.f_91074_.chat);

        confirm("5", "40", "10");
        // 5 and 40 exceed the limits 3 and 28, so both are cut to them.
        assertValues(3, 28, 10);
        assertTrue(minecraft.f_91074_.chat.get(0).contains("[ITS] §eSome values were capped!"));

        confirm("", "abc", "10");
        assertInstanceOf(TrainSpeedSettingsScreen.class, minecraft.f_91080_);
        // Empty and non-numeric input is refused: the screen stays, #FF5555 appears three times
        // and the stored values stay as they were.
        assertEquals(4, render().split("#FF5555").length);
        assertValues(3, 28, 10);
    }

    @Test
    void startedModCapsValuesOnTheServerAndSyncsClients() {
        // 50 and 100 are cut to 3 and 28, and NaN is stored as -1, the unset value.
        create_individual_train_speeds.CHANNEL.sendToServer(new TrainSpeedPacket(train.id, 50, 100, Float.NaN));
        assertValues(3, 28, -1);
        // The server marks the railways for saving and sends both Create's train packet and the
        // speed packet to clients.
        assertTrue(Create.RAILWAYS.tracksDirty);
        assertEquals(train.id, ((TrainPacket) AllPackets.getChannel().lastToClients).train.id);
        assertInstanceOf(TrainSpeedPacket.class, create_individual_train_speeds.CHANNEL.lastToClients);
    }

    @Test
    void clientSyncFillsUnfocusedBoxesAndRelinksStation() {
        openSettings();
        ((EditBox) click(1)).m_94144_("12");
        station.reserveFor(new Train(UUID.randomUUID(), Component.m_237113_("Other"), List.of()));
        create_individual_train_speeds.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new TrainSpeedPacket(train.id, 2, 20, 10));
        // Unfocused boxes 0 and 2 take the synced 2.0 and 10.0; focused box 1 keeps the typed 12.
        assertTrue(render().contains("#E0E0E0 2.0\n" + "text     167,111  #E0E0E0 12\n" + "text     167,161  #E0E0E0 10.0"));
        // The sync also points the station back at this train.
        assertSame(train, station.getNearestTrain());
    }

    @Test
    void customValuesDriveTheTrain() {
        // Config defaults: 3/400 = 0.0075, 28/20 = 1.4 and 14/20 = 0.7 blocks a tick.
        assertEquals(List.of(0.0075f, 1.4f, 0.7f), List.of(train.acceleration(), train.maxSpeed(), train.maxTurnSpeed()));
        setValues(2, 20, 10);
        assertEquals(List.of(0.005f, 1.0f, 0.5f), List.of(train.acceleration(), train.maxSpeed(), train.maxTurnSpeed()));

        // -1 defers to the config, so only the top speed is custom: 10/20 = 0.5.
        setValues(-1, 10, -1);
        train.speed = 1.4;
        minecraft.tick();
        // Speed falls from 1.4 to 1.3925 at the global rate, yet the point moves only 0.5, the
        // custom top speed.
        assertEquals(0.5, train.carriages.get(0).leadingBogey().leading().position);
        assertEquals(1.4 - 0.0075f, train.speed, 1e-9);
    }

    @Test
    void valuesAreSavedWithTheTrain() {
        setValues(2, 20, 10);
        data = (ITrainSpeedData) Train.read(train.write(null), null, null);
        assertValues(2, 20, 10);

        data = (ITrainSpeedData) Train.read(new CompoundTag(), null, null);
        assertValues(-1, -1, -1);
    }

    @Test
    void valuesFollowLoweredGlobalLimits() {
        setValues(3, 25, 14);
        config.trainAcceleration.set(2);
        config.trainTopSpeed.set(20);
        config.trainTurningTopSpeed.set(10);
        // One tick with no screen lowers each stored value to its new limit.
        minecraft.tick();
        assertValues(2, 20, 10);
    }

    @Test
    void trainPacketCarriesValues() {
        setValues(2, 20, 10);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // TrainPacket.write puts only the id and add flag in the buffer, yet the values must reach
        // the train read back.
        new TrainPacket(train, true).write(buffer);
        data = (ITrainSpeedData) new TrainPacket(buffer).train;
        assertValues(2, 20, 10);
    }

    @Test
    void tickLinksEveryTravellingPoint() {
        minecraft.tick();
        // The second carriage has no trailing bogey, so three bogeys and six points are checked.
        for (CarriageBogey bogey : List.of(train.carriages.get(0).leadingBogey(),
                train.carriages.get(0).trailingBogey(), train.carriages.get(1).leadingBogey())) {
            assertSame(train, ((ITrainPoint) bogey.leading()).getTrain());
            assertSame(train, ((ITrainPoint) bogey.trailing()).getTrain());
        }
    }
}
