/*
 * Shows text pages one at a time, with a page counter, two arrow sprites and a back label. Either
 * loadResources (one page of key help) or loadAboutResources (two pages: contact details and a
 * rights notice) fills the shared pages vector and resets pageIndex to 0. One of them must run
 * before render. render reads input before drawing, so a page change shows in the same frame. It
 * then draws the background, the counter, the label, the current TextPage and the arrows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import basic.GameCanvas;
import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

public final class InfoScreen extends Screen {

	/**
	 * TextPage objects in display order. The vector is created on first load and emptied on every
	 * later load, so reloading replaces pages instead of stacking them.
	 */
	private Vector pages;
	/**
	 * Zero-based index into pages. render keeps it within 0..size-1 by wrapping at both ends.
	 */
	private int pageIndex;
	private basic.Game leftArrow;
	private basic.Game rightArrow;

	public InfoScreen() {
	}

	public final void loadResources() {
		pageIndex = 0;
		leftArrow = Resources.loadSprite("/arrowLeft.sprite", "/arrowLeft.png");
		leftArrow.setFrame(0);
		rightArrow = Resources.loadSprite("/arrowRight.sprite",
				"/arrowRight.png");
		rightArrow.setFrame(0);

		if (pages == null) {
			pages = new Vector();
		}
		pages.removeAllElements();

		TextPage page = new TextPage();
		page.setAlignment(2);
		// Uses the full screen width, so the x offset below is (w - w) / 2 = 0 and the page starts
		// at the left edge.
		int textWidth = ScreenConfig.screenWidth;
		int textHeight = ScreenConfig.screenHeight;
		page.setPosition((ScreenConfig.screenWidth - textWidth) / 2, 0);
		page.setLineHeight(ScreenConfig.unitFontHeight);
		page.setWidth(textWidth);
		page.setHeight(textHeight);

		StringBuffer sb = new StringBuffer();
		// Each "\\n" in the source is a backslash followed by n, not a newline character, so line
		// breaks reach TextPage as that two-character sequence.
		sb.append("按键控制:\\n");
		sb.append("方向键 上、下、左、右 或 数字键 2、8、4、6\\n");
		sb.append("左上、左下、右上、右下 或 数字键 1、7、3、9\\n");
		sb.append("确定:\\n");
		sb.append("确定键或数字键5\\n");
		sb.append("系统菜单:右软键\\n");
		sb.append("返回或取消:\\n");
		sb.append("右软键");

		page.setText(sb.toString());
		pages.addElement(page);
	}

	public final void loadAboutResources() {
		pageIndex = 0;
		leftArrow = Resources.loadSprite("/arrowLeft.sprite", "/arrowLeft.png");
		leftArrow.setFrame(0);
		rightArrow = Resources.loadSprite("/arrowRight.sprite",
				"/arrowRight.png");
		rightArrow.setFrame(0);

		if (pages == null) {
			pages = new Vector();
		}
		pages.removeAllElements();

		// Ten pixels narrower than the screen, leaving a 5-pixel margin on each side. On a
		// 176-wide screen the pages are 166 wide at x = (176 - 166) / 2 = 5.
		int textWidth = ScreenConfig.screenWidth - 10;
		int textHeight = ScreenConfig.screenHeight;
		TextPage page = new TextPage();
		page.setAlignment(2);
		page.setPosition((ScreenConfig.screenWidth - textWidth) / 2, 0);
		page.setLineHeight(ScreenConfig.unitFontHeight);
		page.setWidth(textWidth);
		page.setHeight(textHeight);

		StringBuffer sb = new StringBuffer();
		sb.append("游戏名称：\\n");
		sb.append("《大鱼吃小鱼-深海探险2》\\n");
		sb.append("客服电话：\\n");
		sb.append("000-00000000\\n");
		sb.append("客服邮箱：\\n");
		sb.append("service@publisher.example\\n");
		sb.append("开发商名称：\\n");
		sb.append("星海游戏工作室");

		page.setText(sb.toString());
		pages.addElement(page);

		// Shares the first page's size and position and differs only in its text, a single
		// paragraph with no line markers.
		TextPage page2 = new TextPage();
		page2.setAlignment(2);
		page2.setPosition((ScreenConfig.screenWidth - textWidth) / 2, 0);
		page2.setLineHeight(ScreenConfig.unitFontHeight);
		page2.setWidth(textWidth);
		page2.setHeight(textHeight);
		sb = new StringBuffer();
		sb.append("星海游戏工作室为"
				+ "《大鱼吃小鱼-深海探险2》游戏的软件著作权人。"
				+ "星海游戏工作室授权远帆互娱在中国大陆从事本游戏的商业运营。"
				+ "远帆互娱同时负责处理本游戏运营的相关客户服务及技术支持。");
		page2.setText(sb.toString());
		pages.addElement(page2);

	}

	public final void render(Graphics g, long frameTime) {
		// Input is read only when the screen is not hidden and GameCanvas.isTop reports it.
		// Drawing below still happens either way.
		if (!hidden && GameCanvas.isTop(this)) {
			// Key code 32800 steps back and wraps: with two pages, index 0 goes to 1.
			if (Input.isPressed(32800)) {
				if (pageIndex == 0) {
					pageIndex = pages.size() - 1;
				} else {
					pageIndex--;
				}
			} else if (Input.isPressed(65664)) {
				// Key code 65664 steps forward and wraps from the last page to 0.
				if (pageIndex == pages.size() - 1) {
					pageIndex = 0;
				} else {
					pageIndex++;
				}
			} else if (Input.isPressed(524288)) {
				// Key code 524288 only reports event 0; what follows is up to the listener.
				listener.onEvent(id, 0, null);
			}
		}

		// Background
		background.draw(g);

		g.setColor(0xffffff);

		final int indicatorCenterX = ScreenConfig.screenWidth / 2;
		// The arrows sit 1.5 font widths either side of the centre. With unitFontWidth 12 that is
		// 3 * 12 / 2 = 18 pixels, leaving room for the counter between them.
		int arrowLeftX = indicatorCenterX - 3 * ScreenConfig.unitFontWidth / 2;
		int arrowRightX = indicatorCenterX + 3 * ScreenConfig.unitFontWidth / 2;
		int arrowY = ScreenConfig.screenHeight - 2;

		// The counter is one-based, e.g. "1/2" for pageIndex 0 of two pages, with its baseline 4
		// pixels above the bottom.
		g.drawString(new StringBuffer().append(pageIndex + 1).append("/")
				.append(pages.size()).toString(), ScreenConfig.screenWidth / 2,
				ScreenConfig.screenHeight - 4, Graphics.BASELINE
						| Graphics.HCENTER);

		// The back label is placed two font widths plus 5 pixels in from the right edge; the shift
		// by 1 doubles unitFontWidth.
		g.drawString("返回", ScreenConfig.screenWidth - (ScreenConfig.unitFontWidth<<1) - 5, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
		
		// Fails if pages is null or empty, so a load method must have run first.
		final TextPage page = (TextPage) pages.elementAt(pageIndex);

		page.draw(g, frameTime);

		leftArrow.draw(g, frameTime, arrowLeftX, arrowY - 5);
		rightArrow.draw(g, frameTime, arrowRightX, arrowY - 5);
	}
}
