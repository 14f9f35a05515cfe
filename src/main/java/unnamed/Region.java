package unnamed;

/**
 * Plain box given by its min and max corners; all fields are public and set directly.
 */
public final class Region {
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
}
