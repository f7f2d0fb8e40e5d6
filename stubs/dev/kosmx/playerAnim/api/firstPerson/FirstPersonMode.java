// Stand-in for PlayerAnimator's FirstPersonMode.
package dev.kosmx.playerAnim.api.firstPerson;

public enum FirstPersonMode {
	NONE, VANILLA, THIRD_PERSON_MODEL, DISABLED
}
