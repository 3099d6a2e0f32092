// Stand-in for Forge's NetworkEvent: the context a channel handler gets (its side, the sender, work queued onto that side).
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final boolean toServer;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(boolean toServer, ServerPlayer sender) {
            this.toServer = toServer;
            this.sender = sender;
        }

        /** To the server: run on the server's queue (or at once without one); to the client: on the client's queue (or at once). */
        public void enqueueWork(Runnable work) {
            if (toServer) {
                if (sender != null && sender.f_8924_ != null) sender.f_8924_.execute(work);
                else work.run();
            } else {
                Minecraft mc = Minecraft.m_91087_();
                if (mc != null) mc.m_6937_(work);
                else work.run();
            }
        }

        /** The sending player for a message to the server; null on the client. */
        public ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }

    }
}
