// Stand-in for Minecraft's Connection: the link between the server and one client; here it stays open.
package net.minecraft.network;

public class Connection {
	public boolean m_129537_() {
		return false;
	}

	public boolean m_129536_() {
		return true;
	}
}
