// Stand-in for GeckoLib's GeoBone: a named bone of a model. Bones are only named here: nothing is posed or drawn.
package software.bernie.geckolib.cache.object;

public class GeoBone {
	private final String name;

	public GeoBone(GeoBone parent, String name, Boolean mirror, Double inflate, Boolean dontRender, Boolean reset) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
