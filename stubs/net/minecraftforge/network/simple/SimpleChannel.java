package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Stand-in for Forge's SimpleChannel: a loopback, since the single-player client and its server share one process.
public class SimpleChannel {
    // Per message type: encodes a message, decodes a new one from the bytes and handles that one
    private final Map<Class<?>, BiFunction<Object, NetworkDirection, Object>> messages = new HashMap<>();
    // The last message that reached the clients, as they decoded it
    public Object lastToClients;

    /**
     * The index is ignored: messages are found by their class, where Forge tags them with the
     * index.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, (message, direction) -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buffer);
            M received = decoder.apply(buffer);
            NetworkEvent.Context context = new NetworkEvent.Context(direction);
            handler.accept(received, () -> context);
            return received;
        });
    }

    public void sendToServer(Object message) {
        messages.get(message.getClass()).apply(message, NetworkDirection.PLAY_TO_SERVER);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        lastToClients = messages.get(message.getClass()).apply(message, NetworkDirection.PLAY_TO_CLIENT);
    }
}
