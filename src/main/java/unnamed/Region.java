package unnamed;

/**
 * Plain box given by its top left corner and its size; all fields are public and set directly.
 */
public final class Region {
	public int x;
	public int y;
	public int width;
	public int height;
}
