// Stand-in for GeckoLib's AnimatableInstanceCache: the animation state kept for one animatable. Nothing animates here.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableInstanceCache {
	public AnimatableInstanceCache(GeoAnimatable animatable) {
	}
}
