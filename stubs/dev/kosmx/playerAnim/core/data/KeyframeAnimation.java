// Stand-in for PlayerAnimator's KeyframeAnimation: an animation's name and timing, as its JSON file gives them.
package dev.kosmx.playerAnim.core.data;

/**
 * This record holds timing only, whereas the library's class also holds the keyframes for each
 * body part.
 */
public record KeyframeAnimation(String name, int beginTick, int endTick, int stopTick, boolean isInfinite) {
}
