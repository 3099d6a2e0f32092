// Stand-in for Forge's SimpleChannel: each message is encoded to a FriendlyByteBuf, decoded and handled on the other side of the same process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public ResourceLocation getName() { return name; }

    public String getVersion() { return version.get(); }

    /** Stand-in for the login check: does the client side accept a server with this version? */
    public boolean clientAccepts(String serverVersion) { return clientAcceptedVersions.test(serverVersion); }

    /** Stand-in for the login check: does the server side accept a client with this version? */
    public boolean serverAccepts(String clientVersion) { return serverAcceptedVersions.test(clientVersion); }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        codecs.put(messageType, codec);
        byIndex.put(index, codec);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(codec.index);
        codec.encoder.accept(message, buffer);
        receive(byIndex.get(buffer.m_130242_()), buffer, context);
    }

    /** The receiving side: the decoder is picked by the id read back from the buffer. */
    private <M> void receive(Codec<M> codec, FriendlyByteBuf buffer, NetworkEvent.Context context) {
        M decoded = codec.decoder.apply(buffer);
        codec.handler.accept(decoded, () -> context);
    }

    /** To the client of each target player (in one process: the local client). */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        for (ServerPlayer player : target.players()) deliver(message, new NetworkEvent.Context(false, null));
    }

    /** To the integrated server, with the local player's server player as sender. */
    public void sendToServer(Object message) {
        ServerPlayer sender = null;
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc == null ? null : mc.m_91092_();
        if (server != null)
            for (ServerPlayer player : server.m_6846_().m_11314_())
                if (mc.f_91074_ == null || player.m_20148_().equals(mc.f_91074_.m_20148_())) {
                    sender = player;
                    break;
                }
        deliver(message, new NetworkEvent.Context(true, sender));
    }
}
