// Stand-in for Minecraft's AbstractClientPlayer: the client's copy of a player, holding its player-animation data.
package net.minecraft.client.player;

import java.util.Map;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
	public final Map<ResourceLocation, IAnimation> animationData;

	public AbstractClientPlayer(ClientLevel level, String name) {
		super(level, name);
		this.animationData = PlayerAnimationFactory.ANIMATION_DATA_FACTORY.createFor(this);
	}
}
