// Stand-in for Minecraft's Connection: the link between the server and one client.
package net.minecraft.network;

public class Connection {
	private boolean connected = true;

	public boolean m_129537_() {
		return false;
	}

	public boolean m_129536_() {
		return connected;
	}

	public void disconnect() {
		connected = false;
	}
}
