/*
 * Volume screen with six steps, 0 to 5, shown as bars cut from one image and as a percentage. Each
 * step changes the music player at once. Reaching 0 stops and disables it. Leaving 0 enables it,
 * sets the volume and restarts it. Other steps only set the volume to level * 20. The level is
 * static, so it persists across instances and setMusicLevel can preset it; loadResources must run
 * before render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameCanvas;
import basic.Input;
import basic.MusicPlayer;
import basic.Screen;
import basic.ScreenConfig;

public final class MusicSettingsScreen extends Screen {


	private basic.Game selectSprite;
	private Image musicImage;

	private int originX, originY;
	
	/**
	 * Shown as level * 20 percent, e.g. 3 is 60%.
	 */
	private static int musicLevel = 5;
	
	public MusicSettingsScreen(){
	}
	
	// 0 ~ 5
	public static void setMusicLevel(int level){
		MusicSettingsScreen.musicLevel = level;
	}
	
	public final void loadResources(){
		selectSprite = Resources.loadSprite("/select.sprite", "/select.png");
		musicImage = Resources.loadImage("/music.png");
		
		// Centres a 146x41 area: on a 176x208 screen, originX = 15 and originY = 83.
		originX = (ScreenConfig.screenWidth - 146) / 2;
		originY = (ScreenConfig.screenHeight - 41) / 2;
	}
	
	public final void unloadResources(){
		selectSprite = null;
		musicImage = null;
	}
	
	public final void render(Graphics g, long frameTime){
		g.setClip(0,0,ScreenConfig.screenWidth,ScreenConfig.screenHeight);
		g.setColor(0x00);
		g.fillRect(0,0,ScreenConfig.screenWidth,ScreenConfig.screenHeight);
		
		selectSprite.draw(g, frameTime, originX + 21, originY + 28);

		// 音量条
		g.setClip(originX + 21,originY,125,41);
		// The clip limits this to the image's top-left 125x41 part, drawn 21 pixels in from
		// originX.
		g.drawImage(musicImage, originX+21, originY, Graphics.TOP | Graphics.LEFT);
		for(int i=0;i<musicLevel;i++){
			// Each bar is a 6x32 window, 7 pixels apart. Shifting the image by (-60, -67) against
			// the window makes every bar show the same 6x32 part of the image, starting at (60,
			// 67).
			g.setClip(originX + 93 + i*7, originY+5, 6, 32);
			g.drawImage(musicImage, originX + 93 + i*7 - 60, originY+5-67, 0);
		}

		g.setClip(0,0,ScreenConfig.screenWidth,ScreenConfig.screenHeight);
		g.setColor(0xffffff);
		if (musicLevel == 0) {
			g.drawString("游戏音乐： 关", ScreenConfig.screenWidth / 2,
					ScreenConfig.screenHeight / 2 + 41, Graphics.BASELINE
							| Graphics.HCENTER);
		} else {
			g.drawString(new StringBuffer().append("游戏音乐:").append(musicLevel*20)
					.append("%").toString(), ScreenConfig.screenWidth / 2,
					ScreenConfig.screenHeight / 2 + 41, Graphics.BASELINE
							| Graphics.HCENTER);
		}

		g.drawString("返回", ScreenConfig.screenWidth - (ScreenConfig.unitFontWidth<<1) - 5, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
		
		if (!hidden && GameCanvas.isTop(this)) {
			// Input is read after drawing, so the label shows the old level until the next frame.
			if (Input.isPressed(32800)) {
				// Decrement
				if (musicLevel > 0) {
					musicLevel--;
					if (musicLevel == 0) {
						MusicPlayer.stop();
						MusicPlayer.setEnabled(false);
					} else {
						MusicPlayer.setVolume(musicLevel * 20);
					}
				}
			} else if (Input.isPressed(65664)) {
				// Increment
				if (musicLevel < 5) {
					musicLevel++;
					// Coming out of silence, the player is re-enabled and restarted, not just
					// given a volume.
					if (musicLevel == 1) {
						MusicPlayer.setEnabled(true);
						MusicPlayer.setVolume(musicLevel * 20);
						MusicPlayer.restart();
					} else {
						MusicPlayer.setVolume(musicLevel * 20);
					}
				}
			}
			
			// A separate if rather than an else, so back (event 2) can fire in the same frame as a
			// level change.
			if (Input.isPressed(524288)) {
				listener.onEvent(id, 2, null);
			}
		}
	}
}
