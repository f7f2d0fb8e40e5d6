// Stand-in for PlayerAnimator's KeyframeAnimationPlayer: plays one keyframe animation.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
	private final KeyframeAnimation data;
	private FirstPersonMode firstPersonMode = FirstPersonMode.NONE;
	private FirstPersonConfiguration firstPersonConfiguration = new FirstPersonConfiguration();

	public KeyframeAnimationPlayer(KeyframeAnimation data) {
		this.data = data;
	}

	public KeyframeAnimation getData() {
		return data;
	}

	public KeyframeAnimationPlayer setFirstPersonMode(FirstPersonMode mode) {
		this.firstPersonMode = mode;
		return this;
	}

	public FirstPersonMode getFirstPersonMode() {
		return firstPersonMode;
	}

	public KeyframeAnimationPlayer setFirstPersonConfiguration(FirstPersonConfiguration configuration) {
		this.firstPersonConfiguration = configuration;
		return this;
	}

	public FirstPersonConfiguration getFirstPersonConfiguration() {
		return firstPersonConfiguration;
	}

	/** An animation plays until render frames advance it past its end; nothing renders here. */
	@Override
	public boolean isActive() {
		// This is fixed at true here, whereas the library's player reports false once it has
		// stopped.
		return true;
	}
}
