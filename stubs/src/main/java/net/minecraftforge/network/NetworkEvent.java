// Stand-in for the mod loader's network event: the context that a message is handled in.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** The client here runs the work at once, on the thread that handles the message. */
        public void enqueueWork(Runnable work) { work.run(); }
    }
}
