// Stand-in for PlayerAnimator's FirstPersonConfiguration: which arms and items show in first person.
package dev.kosmx.playerAnim.api.firstPerson;

public class FirstPersonConfiguration {
	private boolean showRightArm, showLeftArm, showRightItem = true, showLeftItem = true;

	public FirstPersonConfiguration setShowRightArm(boolean show) {
		this.showRightArm = show;
		return this;
	}

	public FirstPersonConfiguration setShowLeftArm(boolean show) {
		this.showLeftArm = show;
		return this;
	}

	public FirstPersonConfiguration setShowRightItem(boolean show) {
		this.showRightItem = show;
		return this;
	}

	public FirstPersonConfiguration setShowLeftItem(boolean show) {
		this.showLeftItem = show;
		return this;
	}
}
