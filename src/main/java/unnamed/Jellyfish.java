package unnamed;

/**
 * Drifts up through the water like a slow torpedo.
 */
public final class Jellyfish extends Torpedo {

	Jellyfish() {
		// A speed of 0, -50 means straight up at 50 pixels a second.
		super(Resources.loadSprite("/hazard/jellyfish.sprite", "/hazard/jellyfish.png"), 0, -50);
	}
}
