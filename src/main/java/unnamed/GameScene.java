/*
 * Runs one level. runStage is a chain of loading steps, and each step ends by passing the listener
 * the next stage number (0, 10, 20 … 99, then 100). Stage 0 fixes the world size that later stages
 * use, and setConfig must come before it. render both draws a frame and advances play: screen
 * shake, background, fishes in list order, overlays and the result banner. It then resolves
 * eating, torpedo and jellyfish hits, the camera and the leader's respawn timer. onEvent takes
 * callbacks from Hud (source 20) and SeaMineManager (source 30). Much of the state is static, so
 * it is shared by every instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameManager;
import basic.GameObject;
import basic.GameUtil;
import basic.IniFile;
import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

public final class GameScene extends Screen implements GameObject {

	private Level background;
	private int cameraX;
	private int cameraY;
	private int maxCameraX;
	private int minCameraX;
	private int maxCameraY;
	private int minCameraY;
	/**
	 * Counts up while the result banner shows; each time it reaches 200 ms it resets and two
	 * bubbles are spawned.
	 */
	private static long messageTimer = 0L;
	private IniFile config;
	private static int worldWidth;
	public static int worldHeight;
	/**
	 * The player's fish. In the fish list it is recognised by getStep() == 100, which sends its
	 * deaths through leaderEaten instead of die.
	 */
	private Dimensions leaderFish;
	private Dimensions spawnedLeader;
	private Graphics graphics;
	private Vector fishes = new Vector();
	/**
	 * Set by leaderEaten. render then counts deathTimer to 3000 ms before it respawns the leader
	 * at respawnX/respawnY or sends the game-over event.
	 */
	private static boolean leaderDead = false;
	private static long deathTimer = 0L;
	private static int respawnX = 0;
	private static int respawnY = 0;
	/**
	 * Milliseconds of the current shake; a torpedo hit resets it to 0 and sets shaking.
	 */
	private static long shakeTimer = 0L;
	private static boolean shaking = false;
	private static Image menuImage;
	private static boolean showingResult = false;
	private static long resultTimer = 0L;
	private static boolean finished = false;
	public static int stageNumber = 0;
	private Fish hitFish;
	private Fish otherFish;
	
	
	public final void start() {
        Hud.load();
        Hud.setListener(20, this);
	}

	public final void setConfig(final IniFile config) {
		this.config = config;
	}

	/**
	 * Each branch handles one step and finishes by sending the listener the next step number;
	 * stage 99 sends 100 and is the last step.
	 */
	public final void runStage(final int stage) {
		if (stage == 0) {
			background = new Level();
			background.resetOffset(0, 0);
			background.setListener(10, this);
			background.load(config.getString("background", ""));
			minCameraX = 0;
			// Shift binds looser than minus, so this is (mapWidth - screenWidth) * 2; a map width
			// of 400 on a 240-wide screen gives 320.
			maxCameraX = background.getMapWidth() - ScreenConfig.screenWidth << 1;
			minCameraY = 0;
			maxCameraY = background.getMapHeight() - ScreenConfig.screenHeight << 1;
			// The world reaches one screen past the last camera position: 320 + 240 = 560 in that
			// example.
			worldWidth = maxCameraX + ScreenConfig.screenWidth;
			worldHeight = maxCameraY + ScreenConfig.screenHeight;
			showingResult = false;
			finished = false;
			menuImage = Resources.loadImage("/menu.png");
			PopupManager.init(10);
			BubbleManager.init(30);
			Hud.loadConfig(config);
			listener.onEvent(id, 10, (String) null);
		} else if (stage == 10) {
			PoolRegistry.clearAll();
			int torpedoTotal;
			// A size of 0, or a missing key, skips the range settings and calls init(0).
			if ((torpedoTotal = config.getInt("Torpedo_Size", 0)) > 0) {
				int minX = config.getInt("Torpedo_min_x", 0);
				int maxX = config.getInt("Torpedo_max_x", 0);
				int minY = config.getInt("Torpedo_min_y", 0);
				int maxY = config.getInt("Torpedo_max_y", 0);
				int spawnTimer = config.getInt("Torpedo_create_time", 0);
				TorpedoManager.setXRange(minX, maxX);
				TorpedoManager.setYRange(minY, maxY);
				TorpedoManager.setCreateTime(spawnTimer);
				TorpedoManager.init(torpedoTotal);
			} else {
				TorpedoManager.init(0);
			}

			TextRenderer.reset();
			listener.onEvent(id, 20, (String) null);
		} else if (stage == 20) {
			int jellyTotal;
			if ((jellyTotal = config.getInt("Jellyfish_Size", 0)) > 0) {
				int minX = config.getInt("Jellyfish_min_x", 0);
				int maxX = config.getInt("Jellyfish_max_x", 0);
				int spawnTimer = config.getInt("Jellyfish_create_time", 0);
				JellyfishManager.setXRange(minX, maxX);
				JellyfishManager.setCreateTime(spawnTimer);
				JellyfishManager.init(jellyTotal);
			} else {
				JellyfishManager.init(0);
			}

			listener.onEvent(id, 30, (String) null);
		} else if (stage == 30) {
			listener.onEvent(id, 40, (String) null);
		} else if (stage == 40) {
			listener.onEvent(id, 50, (String) null);
		} else if (stage == 50) {
			listener.onEvent(id, 60, (String) null);
		} else if (stage == 60) {
			SeaMineManager.load(config);
			SeaMineManager.setListener(30, this);
			listener.onEvent(id, 70, (String) null);
		} else if (stage == 70) {
			listener.onEvent(id, 80, (String) null);
		} else if (stage == 80) {
			fishes.removeAllElements();
			Vector fishTypes = new Vector();
			int typeCount = config.getInt("Fish_type_num", 0);

			// one template fish per type, copied for every placed fish
			for (int i2 = 0; i2 < typeCount; i2++) {
				Fish fishType;
				(fishType = new Fish()).load(
						config.getString(
								new StringBuffer("Type_").append(i2)
										.append("_id").toString(), ""));
				// Horizontal bounds run 100 px beyond the world on each side; vertical bounds
				// match the world.
				fishType.setBounds(-100, worldWidth + 100, 0, worldHeight);
				fishType.reset();
				fishTypes.addElement(fishType);
			}

			int totalFish = config.getInt("Total_fish_num", 0);

			for (int i2 = 0; i2 < totalFish; i2++) {
				Fish fish;
				(fish = ((Fish)fishTypes.elementAt(config.getInt(new StringBuffer("Fish_").append(i2).
						append("_index").toString(), 0))).copy())
						.setPosition(GameUtil.randomInt(0, worldWidth), GameUtil.randomInt(0, worldHeight));
				fishes.addElement(fish);
			}

			listener.onEvent(id, 90, (String) null);
		} else if (stage == 90) {
			listener.onEvent(id, 99, (String) null);
		} else if (stage == 99) {
			this.spawnedLeader = new Dimensions();
			Dimensions.loadEnergy("/leaderFish/leaderFishEnengy111.txt");
			spawnedLeader.load("/fish111/fishId111.txt");
			spawnedLeader.setBounds(0, worldWidth, 0, worldHeight);
			spawnedLeader.reset();
			leaderDead = false;
			// The leader is loaded as a Dimensions, placed a third of the way down the screen and
			// inserted into the fish list only after event 100 is sent.
			leaderFish = spawnedLeader;
			leaderFish.reset();
			leaderFish.setActive(true);
			leaderFish.setPosition(ScreenConfig.screenWidth / 2,
					ScreenConfig.screenHeight / 3);
			listener.onEvent(id, 100, (String) null);
			// Goes before the first fish of a higher level, so it draws after fish of equal level;
			// levels 1, 2, 2, 3 with a leader of level 2 give index 3.
			int insertIndex = findInsertIndex(leaderFish.getLevel());
			fishes.insertElementAt(leaderFish, insertIndex);
		}
	}

	/**
	 * Linear scan that returns size when no fish outranks level, so in that case the leader is
	 * appended.
	 */
	private int findInsertIndex(final int level) {
		int size = fishes.size();
		for (int i = 0; i < size; i++) {
			final Fish fish = (Fish) fishes.elementAt(i);
			if (fish.getLevel() > level) {
				return i;
			}
		}
		return size;
	}

	/**
	 * Saves the leader's position for the respawn in render, kills it and restarts the 3 s death
	 * timer.
	 */
	private void leaderEaten() {
		respawnX = leaderFish.getX();
		respawnY = leaderFish.getY();
		leaderFish.die();
		leaderDead = true;
		deathTimer = 0L;
	}

	/**
	 * Draws one frame and, unless paused or showing the result, advances play; paused frames use a
	 * delta of 0, so timers and animations hold.
	 */
	public final void render(final Graphics graphics, long deltaTime) {
		if(this.paused) {
			deltaTime = 0L;
		}
		
		this.graphics = graphics;
		long time;
		// screen shake after a torpedo hit
		if (shaking) {
			graphics.translate(GameUtil.randomInt(-2, 2),
					GameUtil.randomInt(-2, 2));
			// The shake stops once 500 ms have built up; the random offset is cleared by the
			// translate reset before the HUD is drawn.
			if ((time = shakeTimer + deltaTime) >= 500L) {
				shaking = false;
				time = 0L;
			}

			shakeTimer = time;
		}

		background.render(graphics, deltaTime, cameraX, cameraY);
		
		int count = fishes.size();

		for (int index = 0; index < count; index++) {
			Fish fish = (Fish) fishes.elementAt(index);
			fish.draw(graphics, deltaTime, fish.getX() - cameraX, fish.getY() - cameraY);
		}
		
		// Removes any shake offset, so the HUD and everything after it draw at fixed screen
		// positions.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        Hud.draw(graphics);
        PopupManager.render(graphics, deltaTime);
        BubblePool.renderAll(graphics, deltaTime, cameraX, cameraY);
        
        int cx = cameraX, cy=cameraY;
        
        BubbleManager.releaseBubbles();
        JellyfishManager.render(graphics, deltaTime, cx, cy);
        TorpedoManager.render(graphics, deltaTime, cx, cy);
        SeaMineManager.render(graphics, deltaTime, cx, cy);
        // The clip limits drawing to the 53x30 bottom-right corner, so only that part of the menu
        // image shows.
        graphics.setClip(ScreenConfig.screenWidth - 53,
                ScreenConfig.screenHeight - 30, 53, 30);
        graphics.drawImage(menuImage, ScreenConfig.screenWidth - 53,
                ScreenConfig.screenHeight - 30, Graphics.TOP | Graphics.LEFT);
        
        if (showingResult) {
            // Origin of a centred 136x110 box; a 240x320 screen gives (52, 105).
            int textX = (ScreenConfig.screenWidth - 136) / 2;
            int textY = (ScreenConfig.screenHeight - 110) / 2;
            if (GameManager.selectedStage == 30) {
                TextRenderer.drawText(graphics, "游戏通关", textX, textY, 30, 0);
            } else {
                TextRenderer.drawText(graphics, "游戏过关!", textX, textY, 30, 0);
            }

            resultTimer += deltaTime;
            if ((messageTimer += deltaTime) >= 200L) {
                messageTimer = 0L;
                // Two bubbles sweep across the screen in 2 s, one leftwards from the right edge
                // and one rightwards from the left edge; adding the camera puts them in world
                // coordinates. At 1000 ms on a 240-wide screen both are at x 120.
                BubblePool
						.spawn(
								ScreenConfig.screenWidth
										- (int) (resultTimer
												* ScreenConfig.screenWidth / 2000L)
										+ cx, cy + textY - 25, 0, 0);
                BubblePool
						.spawn(
								(int) (resultTimer * ScreenConfig.screenWidth / 2000L) + cx,
								cy + textY + 20, 0, 0);
            }

            // After 2 s the result ends with event 88, on stage 30 too: the listener clears the
            // stage and then goes on to the main menu.
            if (resultTimer > 2000L) {
                resultTimer = 0L;
                listener.onEvent(id, 88, (String) null);
                showingResult = false;
            }
        }

		if (!paused && !showingResult) {
			int fishCount = fishes.size();

			int i;
			int j;
			// bigger fish eat smaller ones drawn before them
			for (i = fishCount - 1; i >= 0; --i) {
				// Every fish is updated here; walking backwards compares each fish i only with
				// fish at lower j.
				hitFish = (Fish) fishes.elementAt(i);
				hitFish.update(deltaTime);
				if (hitFish.isVisible() && !hitFish.isDying()
						&& hitFish.getLevel() > 0) {
					for (j = i - 1; j >= 0; --j) {
						otherFish = (Fish) fishes
								.elementAt(j);
						// While Dimensions.isBusy(), the leader is skipped as prey, and the
						// torpedo and jellyfish loops below skip it the same way.
						if (otherFish.getStep() == 100) {
							if (Dimensions.isBusy()) {
								continue;
							}
						}

						if (otherFish.isVisible()) {
							if (hitFish.getLevel() > otherFish
									.getLevel()) {
								if (hitFish
										.overlapsMouth(otherFish)) {
									// The break below means a fish eats at most one other fish per
									// frame.
									hitFish.eat();
									if (otherFish.getStep() == 100) {
										leaderEaten();
									} else {
										otherFish.die();
									}

									BubbleManager.activateBubblesAtFish(
											hitFish, 5);
									// Only the leader's meals add the victim's score to the HUD
									// and show a popup at the victim's screen position.
									if (hitFish.getStep() == 100) {
										Hud
												.addProgress(otherFish
														.getScore());
										PopupManager
												.spawn(
														otherFish
																.getScore(),
														otherFish
																.getX()
																- cameraX,
														otherFish
																.getY()
																- cameraY);
									}
									break;
								}

								// A smaller fish touched by a larger one starts its alert, unless
								// it is the leader or already dying.
								if (otherFish
										.overlapsBody(hitFish)
										&& otherFish.getStep() != 100
										&& !otherFish.isDying()) {
									otherFish.startAlert();
								}
							}
						}
					}
				}
			}

			// The first hit deactivates the torpedo, starts a 500 ms shake and leaves the whole
			// loop, so at most one torpedo hits per frame; the torpedo box is 42x41.
			torpedoLoop: for (i = 0; i < TorpedoManager.torpedoes.size(); ++i) {
				Torpedo torpedo;
				if ((torpedo = (Torpedo) TorpedoManager.torpedoes.elementAt(i))
						.isActive()) {
					for (j = fishes.size() - 1; j >= 0; --j) {
						Fish fish = (Fish) fishes.elementAt(j);
						if (fish.getStep() == 100) {
							if (Dimensions.isBusy()) {
								continue;
							}
						}

						if (fish.isVisible() && GameUtil.overlaps(torpedo.getX(), torpedo.getY(),
								42, 41, fish.getX(), fish.getY(), fish
										.getWidth(), fish.getHeight())) {
							BubbleManager.activateBubblesMax10(
									torpedo.getX() + 20, torpedo.getY() + 20,
									10, 200);
							torpedo.deactivate();
							shaking = true;
							shakeTimer = 0L;

							if (fish.getStep() != 100) {
								fish.die();
								break torpedoLoop;
							}

							leaderEaten();
							break torpedoLoop;
						}
					}
				}
			}

			// Jellyfish use a 28x50 box and stun every visible fish they overlap, with no break.
			for (i = 0; i < JellyfishManager.jellyfish.size(); ++i) {
				Jellyfish jellyfish;
				if ((jellyfish = (Jellyfish) JellyfishManager.jellyfish
						.elementAt(i)).isActive()) {
					for (j = fishes.size() - 1; j >= 0; --j) {
						Fish fish = (Fish) fishes.elementAt(j);
						if (fish.getStep() == 100) {
							if (Dimensions.isBusy()) {
								continue;
							}
						}

						if (fish.isVisible()
								&& GameUtil.overlaps(jellyfish.getX(), jellyfish
										.getY(), 28, 50, fish.getX(), fish
										.getY(), fish.getWidth(), fish
										.getHeight())) {
							fish.startStun();
						}
					}
				}
			}

			if (!showingResult) {
				// keep the camera centred on the leader fish within the map
				if (leaderFish.isVisible()) {
					int centerX = leaderFish.getX()
							+ leaderFish.getWidth() / 2;
					cameraX = centerX - ScreenConfig.screenWidth / 2;
					if (cameraX < 0) {
						cameraX = 0;
					}

					if (cameraX > maxCameraX) {
						cameraX = maxCameraX;
					}

					int centerY = leaderFish.getY()
							+ leaderFish.getHeight() / 2;
					cameraY = centerY - ScreenConfig.screenHeight / 2;
					if (cameraY < 0) {
						cameraY = 0;
					}

					if (cameraY > maxCameraY) {
						cameraY = maxCameraY;
					}

				}

				// Key 524288 sends event 77, checked only while play is running.
				if (Input.isPressed(524288)) {
					listener.onEvent(id, 77, null);
				}
			}
		}

		// Paused frames add 0 here, so the 3 s wait only advances on running frames.
		if (leaderDead) {
			deathTimer += deltaTime;
			System.out.println(new StringBuffer("deathTimeCount: ").append(
					deathTimer).toString());

			if (deathTimer >= 3000L) {
				leaderDead = false;
				System.out.println(new StringBuffer("isLeaderFishDeath:   ")
						.append(leaderDead).toString());
				// With lives left, one is spent and the leader comes back where it died; otherwise
				// event 230 is sent with 230 as the source instead of id.
				if (Hud.getLives() > 0) {
					Hud.loseLife(1);
					leaderFish.setPosition(respawnX, respawnY);
					leaderFish.setActive(true);
					leaderFish.respawn();
				} else {
					listener.onEvent(230, 0, "开始游戏");
				}
			}
		}

	}

	/**
	 * Hud reports with source 20 (registered in start) and the sea mines with source 30
	 * (registered in stage 60).
	 */
	public final void onEvent(final int source, final int event, final String data) {
        if (source == 20) {
            // Of the HUD's events only 10 matters; it starts the 2 s result banner that render
            // draws.
            if (event != 2 && event != 3 && event == 10) {
                showingResult = true;
                resultTimer = 0L;
            }
        } else if (source == 30) {
            // Every mine is visited for each event, and the event number decides what happens to
            // it.
            for (int i = 0; i < SeaMineManager.mines.size(); i++) {
                final SeaMine mine = (SeaMine) SeaMineManager.mines.elementAt(i);

                if (event == 3) {
                    if (mine.getKind() == 30) {
                        BubbleManager.activateBubbles(mine.getX() + 30, mine.getY() - 30, 7);
                    }
                } else if (event == 4) {
                    // Mines pass this test only while the leader is visible and their 22x22 box
                    // touches the leader's mouth area.
                    if (!leaderFish.isVisible()
                            || !GameUtil.overlaps(mine.getX() + 20, mine.getY() - 35, 22, 22, leaderFish.getMouthX(), leaderFish.getMouthY(), leaderFish.getEatWidth(), leaderFish.getEatHeight())) {
                        continue;
                    }

                    if (0 == 1) {
                        Hud.addProgress(50);
                        PopupManager.spawn(50, mine.getX() + 10 - cameraX, mine.getY() - 30 - cameraY);
                        BubbleManager.activateBubbles(mine.getX() + 30, mine.getY() - 30, 5);
                        leaderFish.eat();
                        mine.detonate();
                    } else if (0 == 2) {
                        Hud.addProgress(100);
                        PopupManager.spawn(100, mine.getX() + 10 - cameraX, mine.getY() - 30 - cameraY);
                        BubbleManager.activateBubbles(mine.getX() + 30, mine.getY() - 30, 5);
                        leaderFish.eat();
                        mine.detonate();
                    }
                } else if (event == 1 && mine.getKind() == 10) {
                    BubbleManager.activateBubbles(mine.getX() + 30, mine.getY() - 30, 7);

                    if (leaderFish.isVisible() && !Dimensions.isBusy()
                            && GameUtil.overlaps(mine.getX(), mine.getY() - 32, 63, 32, leaderFish.getX(), leaderFish.getY(), leaderFish.getWidth(), leaderFish.getHeight())) {
                        leaderEaten();
                    }
                }
            }
        }
    }
}
