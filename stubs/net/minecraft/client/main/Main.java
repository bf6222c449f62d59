package net.minecraft.client.main;

import com.simibubi.create.Create;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.station.GlobalStation;
import com.simibubi.create.content.trains.station.StationScreen;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.loading.FMLLoader;

// Stand-in for Minecraft's client start, the README's example: a player sets a train's speeds at a station.
// Arguments: acceleration in m/s², top speed and turning top speed in m/s.
public class Main {
    /**
     * Takes three speed values where Minecraft's Main parses game options and starts the full
     * client.
     */
    public static void main(String[] args) throws Exception {
        FMLLoader.load("com.elrerix.createindividualtrainspeeds.create_individual_train_speeds");
        Player.play(args);
    }

    // A class of its own, so that Create's classes load once the loader runs
    private static class Player {
        private static final Minecraft MINECRAFT = Minecraft.m_91087_();

        private static void play(String[] args) {
            Train train = new Train(UUID.randomUUID(), Component.m_237113_("Express"), List.of(
                    new Carriage(new CarriageBogey(), new CarriageBogey()),
                    new Carriage(new CarriageBogey(), new CarriageBogey())));
            Create.RAILWAYS.trains.put(train.id, train);
            GlobalStation station = new GlobalStation();
            train.arriveAt(station);

            MINECRAFT.m_91152_(new StationScreen(station));
            click(0); // the speed button
            for (int i = 0; i < 3; i++) {
                ((EditBox) click(i)).m_94144_(args[i]);
            }
            MINECRAFT.f_91080_.m_88315_(new GuiGraphics(System.out), 0, 0, 0);
            click(3); // Confirm

            System.out.printf("acceleration() %s, maxSpeed() %s, maxTurnSpeed() %s%n",
                    train.acceleration(), train.maxSpeed(), train.maxTurnSpeed());
            var point = train.carriages.get(0).leadingBogey().leading();
            for (int tick = 1; tick <= 5; tick++) {
                double before = point.position;
                MINECRAFT.tick();
                System.out.printf("tick %d: travelled %.4f%n", tick, point.position - before);
            }
        }

        private static AbstractWidget click(int index) {
            AbstractWidget widget = MINECRAFT.f_91080_.m_6702_().get(index);
            MINECRAFT.f_91080_.m_6375_(widget.m_252754_() + 1, widget.m_252907_() + 1, 0);
            return widget;
        }
    }
}
