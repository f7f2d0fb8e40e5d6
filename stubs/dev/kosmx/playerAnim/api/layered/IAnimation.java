// Stand-in for PlayerAnimator's IAnimation: an animation layer of a player.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
	/**
	 * PlayerAnimator's IAnimation also has tick and transform methods; this stub keeps only
	 * isActive.
	 */
	boolean isActive();
}
