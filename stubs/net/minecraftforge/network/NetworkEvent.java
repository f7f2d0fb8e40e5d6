// Stand-in for Forge's NetworkEvent: the context a message handler runs in on the receiving side.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
	public static class Context {
		/** The receiving side's main thread is this thread, so the work runs at once. */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			work.run();
			// Already complete, unlike Forge's, which completes after the work runs.
			return CompletableFuture.completedFuture(null);
		}

		/** Tells a real network thread that the message was dealt with; there is none here. */
		public void setPacketHandled(boolean handled) {
		}
	}
}
