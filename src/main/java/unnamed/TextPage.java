package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A page of text in a box. Lines break at the two characters backslash and n and wrap at the
 * box's width; alignment 2 centres each line, any other value sets it on the left.
 */
public final class TextPage {

	private int alignment;
	private int x;
	private int y;
	private int lineHeight;
	private int width;
	private int height;
	private Vector lines = new Vector();

	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Set the width first: the text is wrapped here.
	 */
	public final void setText(String text) {
		final Font font = Font.getDefaultFont();
		lines.removeAllElements();
		int start = 0;
		// Using <= makes text ending in the break pair give a last empty line, and empty text give
		// one empty line.
		while (start <= text.length()) {
			int end = text.indexOf("\\n", start);
			if (end == -1) {
				end = text.length();
			}
			// Wraps before the character that would pass the width.
			int lineStart = start;
			for (int i = start; i < end; ++i) {
				// With i > lineStart a line always holds at least one character, even one wider
				// than the box.
				if (i > lineStart && font.substringWidth(text, lineStart, i + 1 - lineStart) > width) {
					lines.addElement(text.substring(lineStart, i));
					lineStart = i;
				}
			}
			lines.addElement(text.substring(lineStart, end));
			// Skips the two characters of the break.
			start = end + 2;
		}
	}

	public final void draw(Graphics g, long frameTime) {
		// Lines below the height are clipped, not dropped.
		g.setClip(x, y, width, height);
		for (int i = 0; i < lines.size(); ++i) {
			if (alignment == 2) {
				g.drawString((String) lines.elementAt(i), x + width / 2, y + i * lineHeight, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString((String) lines.elementAt(i), x, y + i * lineHeight, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
