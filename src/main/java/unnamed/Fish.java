/*
 * Moves and animates one fish through a state machine kept in state. Each update, an idle fish
 * rolls against the three probability thresholds to start a swim, a flee or a pause. Swim and flee
 * follow a straight line from the start to a clamped random target, at a speed in pixels per
 * second, and fall back to idle on arrival. One-shot animations for pause, stun and bite report
 * their end to onEvent, which chooses what follows; draw runs the alert and dying timers, and
 * update runs the away timer. load must run before copy, which builds new fish from the loaded
 * settings that start idle facing direction 1.
 */
package unnamed;

import basic.GameObject;
import basic.GameUtil;
import basic.IniFile;

import javax.microedition.lcdui.Graphics;

public class Fish extends SpriteWidget implements GameObject {

    /**
     * The values used are 0 idle, 1 swim, 2 flee, 3 pause, 4 stun, 5 away and 7 dying.
     */
    protected int state;
    
    /**
     * Direction 1 moves toward lower x and uses the left boxes; direction 2 moves toward higher x
     * and uses the right boxes. Any other value makes most direction branches do nothing.
     */
    protected int direction;
    /**
     * The three probabilities are cumulative thresholds on a 0 to 100 roll, so they must rise:
     * search < flee < pause. A roll of 45 with values 30, 50, 60 starts a flee.
     */
    private int searchProbability;
    private int fleeProbability;
    private int pauseProbability;
    /**
     * These bound the random distance to the next target. rangeX is taken toward the facing side,
     * and rangeY is added in both directions, so its sign alone decides whether y grows or
     * shrinks.
     */
    private int minTargetX;
    private int maxTargetX;
    private int minTargetY;
    private int maxTargetY;
    /**
     * Both speeds are in pixels per second, applied as elapsed ms × speed / 1000.
     */
    private int swimSpeed;
    private int fleeSpeed;
    /**
     * The ends of the current straight path. update moves x in time and works out y from x on the
     * line between these points.
     */
    private int targetX;
    private int targetY;
    private int startX;
    private int startY;
    /**
     * Milliseconds spent in the current path or wait. It counts path time in states 1, 2 and 4 and
     * away time in state 5, and it is not reset on entering a stun, so the drift carries on from
     * the same point.
     */
    protected long elapsed;
    /**
     * Holds the swim or flee state that a stun interrupted, so update can keep drifting along that
     * path.
     */
    private int savedState;
    protected int stepCount = 0;
    private int level;
    private int score;
    /**
     * Mouth offsets from posX and posY, one pair per direction, read by getMouthX and getMouthY.
     */
    private int leftMouthX;
    private int leftMouthY;
    private int rightMouthX;
    private int rightMouthY;
    /**
     * startAlert sets this flag for 1000 ms of draw time. While it is set, a second alert is
     * ignored, and a pause that ends makes the fish flee instead of going idle.
     */
    private boolean flashing;
    private long flashElapsed;

    protected int dyingTime;

    private String spriteName;
    private String pngName;
    /**
     * Remembers the animation that eat interrupted, so onEvent can restore it when the bite ends.
     */
    private int biteFrame;

    public Fish() {
        super();
        this.flashing = false;
    }

    public final boolean isDying() {
        if ( this.state == 7 ) {
            return true;
        }
        return false;
    }

    /**
     * Frames 2 and 3 are the plain swim loops for directions 1 and 2. dyingTime restarts the two
     * second count that draw uses to leave state 7.
     */
    public final void startDying() {
        this.state = 7;
        if ( this.direction == 1 ) {
            setFrame( 2 );
        } else if ( this.direction == 2 ) {
            setFrame( 3 );
        }
        this.dyingTime = 0;
    }

    public final boolean isVisible() {
        if ( !this.visible ) {
            return false;
        }
        return true;
    }

    public final void setActive( boolean active ) {
        this.visible = active;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Back to idle and shown, facing direction 1.
     */
    public final void reset() {
        startRoam();
        this.visible = true;
    }

    /**
     * An eaten or hit fish leaves at once and comes back later, as a departure does.
     */
    public void die() {
        startDeparture();
    }

    /**
     * Plays the bite (8 or 9 by direction) once; onEvent then goes back to the animation it
     * cut off.
     */
    public final void eat() {
        this.biteFrame = this.frameIndex;
        playFrame( this.direction + 7, 1, 2 );
    }

    /**
     * The eat and body sizes are those of the direction 1 boxes.
     */
    public final int getEatWidth() {
        return this.leftEatBox.width;
    }

    public final int getEatHeight() {
        return this.leftEatBox.height;
    }

    public final int getBodyWidth() {
        return this.leftBodyBox.width;
    }

    public final int getBodyHeight() {
        return this.leftBodyBox.height;
    }

    public final int getStep() {
        return this.stepCount;
    }

    public final int getScore() {
        return this.score;
    }

    /**
     * Because setFrame skips a restart when frame 2 is already current, calling this on a fish
     * that is already roaming does not reset its loop.
     */
    public void startRoam() {
        this.direction = 1;
        setFrame( 2 );
        resetState();
    }

    /**
     * Called once per tick with delta in ms. The roll and the movement happen in the same call, so
     * a fish that starts a swim already moves during that tick.
     */
    public void update( long delta ) {
        int random;

        // Only in idle does the fish roll a new action. A roll at or above pauseProbability keeps
        // it idle for this tick.
        if ( this.state == 0 ) {
            random = GameUtil.randomInt( 0, 100 );
            if ( random < this.searchProbability ) {
                this.state = 1;
                this.elapsed = 0;
                int rangeX;
                int rangeY;
                // The target lies rangeX toward lower x and rangeY added to y, then each axis is
                // clamped to minX..maxX and minY..maxY. For example, posX 200, rangeX 50 and minX
                // 170 give 150, clamped to 170.
                if ( this.direction == 1 ) {
                    rangeX = GameUtil.randomInt( this.minTargetX, this.maxTargetX );
                    rangeY = GameUtil.randomInt( this.minTargetY, this.maxTargetY );
                    this.startX = this.posX;
                    this.startY = this.posY;
                    this.targetX = this.posX - rangeX;
                    this.targetY = this.posY + rangeY;
                    if ( this.targetX < this.minX ) {
                        this.targetX = this.minX;
                    }
                    if ( this.targetX > this.maxX ) {
                        this.targetX = this.maxX;
                    }
                    if ( this.targetY < this.minY ) {
                        this.targetY = this.minY;
                    }
                    if ( this.targetY > this.maxY ) {
                        this.targetY = this.maxY;
                    }
                    // If x does not change, the interpolation below would divide by targetX -
                    // startX = 0. The fish also gives up when y does not change, and in both cases
                    // it stays idle for the next roll.
                    if ( this.targetX == this.startX || this.targetY == this.startY ) {
                        resetState();
                    } else {
                        setFrame( 2 );
                    }
                } else if ( this.direction == 2 ) {
                    rangeX = GameUtil.randomInt( this.minTargetX, this.maxTargetX );
                    rangeY = GameUtil.randomInt( this.minTargetY, this.maxTargetY );
                    this.startX = this.posX;
                    this.startY = this.posY;
                    this.targetX = this.posX + rangeX;
                    this.targetY = this.posY + rangeY;
                    if ( this.targetX < this.minX ) {
                        this.targetX = this.minX;
                    }
                    if ( this.targetX > this.maxX ) {
                        this.targetX = this.maxX;
                    }
                    if ( this.targetY < this.minY ) {
                        this.targetY = this.minY;
                    }
                    if ( this.targetY > this.maxY ) {
                        this.targetY = this.maxY;
                    }
                    if ( this.targetX == this.startX || this.targetY == this.startY ) {
                        resetState();
                    } else {
                        setFrame( 3 );
                    }
                }
            } else if ( random < this.fleeProbability ) {
                startFlee();
            } else if ( random < this.pauseProbability ) {
                startPause();
            }
        }

        if ( this.state == 1 ) {
            if ( this.direction == 1 ) {
                this.elapsed += delta;
                // For example, start (200,100), target (150,120), swimSpeed 20 and elapsed 1000 ms
                // give posX 180 and posY 100 + (-20)(20)/(-50) = 108.
                this.posX = this.startX - (int) (this.elapsed * this.swimSpeed / 1000L);
                this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                // Arrival is tested with <=, so posX may end up past targetX by up to one tick of
                // movement before the fish goes idle.
                if ( this.posX <= this.targetX ) {
                    resetState();
                }
            } else if ( this.direction == 2 ) {
                this.elapsed += delta;
                this.posX = this.startX + (int) (this.elapsed * this.swimSpeed / 1000L);
                this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                if ( this.posX >= this.targetX ) {
                    resetState();
                }
            }
        } else if ( this.state == 2 ) {
            // This follows the same path as a swim, but at fleeSpeed.
            if ( this.direction == 1 ) {
                this.elapsed += delta;
                this.posX = this.startX - (int) (this.elapsed * this.fleeSpeed / 1000L);
                this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                if ( this.posX <= this.targetX ) {
                    resetState();
                }
            } else if ( this.direction == 2 ) {
                this.elapsed += delta;
                this.posX = this.startX + (int) (this.elapsed * this.fleeSpeed / 1000L);
                this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                if ( this.posX >= this.targetX ) {
                    resetState();
                }
            }
        } else if ( this.state == 3 ) {
            // do nothing
        } else if ( this.state == 4 ) {
            // While stunned the fish keeps drifting along the path of its saved state. Nothing
            // here ends state 4; it lasts until onEvent receives 6 or 7.
            if ( this.savedState == 1 ) {
                if ( this.direction == 1 ) {
                    this.elapsed += delta;
                    this.posX = this.startX - (int) (this.elapsed * this.swimSpeed / 1000L);
                    this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                } else if ( this.direction == 2 ) {
                    this.elapsed += delta;
                    this.posX = this.startX + (int) (this.elapsed * this.swimSpeed / 1000L);
                    this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                }
            } else if ( this.savedState == 2 ) {
                // The flee drift stops at the target and holds there, because reaching it does not
                // end the stun.
                if ( this.direction == 1 ) {
                    this.elapsed += delta;
                    this.posX = this.startX - (int) (this.elapsed * this.fleeSpeed / 1000L);
                    if ( this.posX < this.targetX ) {
                        this.posX = this.targetX;
                        this.posY = this.targetY;
                    } else {
                        this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                    }
                } else if ( this.direction == 2 ) {
                    this.elapsed += delta;
                    this.posX = this.startX + (int) (this.elapsed * this.fleeSpeed / 1000L);
                    if ( this.posX > this.targetX ) {
                        this.posX = this.targetX;
                        this.posY = this.targetY;
                    } else {
                        this.posY = this.startY + ( this.posX - this.startX  ) * ( this.targetY - this.startY ) / (this.targetX - this.startX);
                    }
                }
            }
        } else if ( this.state == 5 ) {
            // After more than 3000 ms away, the fish reappears one body width outside the x range
            // on the side it swims from. Direction 2 starts left of minX and direction 1 starts
            // right of maxX, and posY is kept.
            this.elapsed += delta;
            if ( this.elapsed > 3000 ) {
                this.visible = true;
                if ( this.direction == 2 ) {
                    this.posX = this.minX - this.leftBodyBox.width;
                    resetState();
                } else if ( this.direction == 1 ) {
                    this.posX = this.maxX + this.rightBodyBox.width;
                    resetState();
                }
            }
        }
    }

    /**
     * Hides the fish and starts the away timer that update counts in state 5.
     */
    public void startDeparture() {
        this.elapsed = 0;
        this.state = 5;
        this.visible = false;
    }

    /**
     * Leaves the frame and direction unchanged, so the fish idles facing the same way until the
     * next roll.
     */
    private void resetState() {
        this.state = 0;
        this.elapsed = 0;
    }

    /**
     * Picks a target in the same way as a swim, but sets state 2 and plays loop 0 or 1. When x or
     * y of the target equals the start, state 2 is undone and the fish stays idle.
     */
    private void startFlee() {
        int rangeX;
        int rangeY;

        this.state = 2;
        this.elapsed = 0L;
        if ( this.direction == 1 ) {
            rangeX = GameUtil.randomInt( this.minTargetX, this.maxTargetX );
            rangeY = GameUtil.randomInt( this.minTargetY, this.maxTargetY );
            this.startX = this.posX;
            this.startY = this.posY;
            this.targetX = this.posX - rangeX;
            this.targetY = this.posY + rangeY;
            if ( this.targetX < this.minX ) {
                this.targetX = this.minX;
            }
            if ( this.targetX > this.maxX ) {
                this.targetX = this.maxX;
            }
            if ( this.targetY < this.minY ) {
                this.targetY = this.minY;
            }
            if ( this.targetY > this.maxY ) {
                this.targetY = this.maxY;
            }
            if ( this.targetX == this.startX || this.targetY == this.startY ) {
                resetState();
            } else {
                setFrame( 0 );
            }
        } else if ( this.direction == 2 ) {
            rangeX = GameUtil.randomInt( this.minTargetX, this.maxTargetX );
            rangeY = GameUtil.randomInt( this.minTargetY, this.maxTargetY );
            this.startX = this.posX;
            this.startY = this.posY;
            this.targetX = this.posX + rangeX;
            this.targetY = this.posY + rangeY;
            if ( this.targetX < this.minX ) {
                this.targetX = this.minX;
            }
            if ( this.targetX > this.maxX ) {
                this.targetX = this.maxX;
            }
            if ( this.targetY < this.minY ) {
                this.targetY = this.minY;
            }
            if ( this.targetY > this.maxY ) {
                this.targetY = this.maxY;
            }
            if ( this.targetX == this.startX || this.targetY == this.startY ) {
                resetState();
            } else {
                setFrame( 1 );
            }
        }
    }

    /**
     * The pause stays in state 3 until onEvent gets 4 or 5, which is expected when the one-shot
     * animation ends.
     */
    private void startPause() {
        this.state = 3;
        if ( this.direction == 1 ) {
            playFrame( 4, 1, 2 );
        } else if ( this.direction == 2 ) {
            playFrame( 5, 1, 2 );
        }
    }

    /**
     * FISH_RECT is read before file is reassigned to the BRAIN and box INI files, so these reads
     * must stay in this order. Keys that are missing give 0, and without a BRAIN entry every
     * behaviour value stays at its previous value.
     */
    public final void load( String iniName ) {
        IniFile file = Resources.loadIni( iniName );
        this.width = file.getInt( "width", 0);
        this.height = file.getInt( "height", 0);

        this.spriteName = file.getString( "SPRITE", null );
        this.pngName = file.getString( "PNG", null );
        this.sprite = Resources.loadSprite( this.spriteName, this.pngName);
        String fishRectIni = file.getString( "FISH_RECT", "");
        this.level = file.getInt( "LEVEL", 0);
        this.score = file.getInt( "SCORE", 0);
        file.getInt( "BE_EAT_EXIST", 0);

        String brainIni = file.getString( "BRAIN", "");
        if (!brainIni.equals("")) {
            file = Resources.loadIni( brainIni );
            this.searchProbability = file.getInt( "S_M_P", 0);
            this.fleeProbability = file.getInt( "F_M_P", 0);
            this.pauseProbability = file.getInt( "T_O_P", 0);
            this.swimSpeed = file.getInt( "S_M_S", 0);
            this.fleeSpeed = file.getInt( "F_M_S", 0);
            this.minTargetX = file.getInt( "MIN_T_X", 0);
            this.maxTargetX = file.getInt( "MAX_T_X", 0);
            this.minTargetY = file.getInt( "MIN_T_Y", 0);
            this.maxTargetY = file.getInt( "MAX_T_Y", 0);
        }

        file = Resources.loadIni( fishRectIni );
        // Each box is placed from the fish's position by its _X and _Y keys and sized by _W and _H.
        this.leftBodyBox = new Region();
        this.rightBodyBox = new Region();
        this.leftEatBox = new Region();
        this.rightEatBox = new Region();
        this.leftAlertBox = new Region();
        this.rightAlertBox = new Region();

        this.leftBodyBox.x = file.getInt( "L_B_X", 0);
        this.leftBodyBox.y = file.getInt( "L_B_Y", 0);
        this.leftBodyBox.width = file.getInt( "L_B_W", 0);
        this.leftBodyBox.height = file.getInt( "L_B_H", 0);

        this.rightBodyBox.x = file.getInt( "R_B_X", 0);
        this.rightBodyBox.y = file.getInt( "R_B_Y", 0);
        this.rightBodyBox.width = file.getInt( "R_B_W", 0);
        this.rightBodyBox.height = file.getInt( "R_B_H", 0);

        this.leftEatBox.x = file.getInt( "L_E_X", 0);
        this.leftEatBox.y = file.getInt( "L_E_Y", 0);
        this.leftEatBox.width = file.getInt( "L_E_W", 0);
        this.leftEatBox.height = file.getInt( "L_E_H", 0);

        this.rightEatBox.x = file.getInt( "R_E_X", 0);
        this.rightEatBox.y = file.getInt( "R_E_Y", 0);
        this.rightEatBox.width = file.getInt( "R_E_W", 0);
        this.rightEatBox.height = file.getInt( "R_E_H", 0);

        this.leftAlertBox.x = file.getInt( "L_S_X", 0);
        this.leftAlertBox.y = file.getInt( "L_S_Y", 0);
        this.leftAlertBox.width = file.getInt( "L_S_W", 0);
        this.leftAlertBox.height = file.getInt( "L_S_H", 0);

        this.rightAlertBox.x = file.getInt( "R_S_X", 0);
        this.rightAlertBox.y = file.getInt( "R_S_Y", 0);
        this.rightAlertBox.width = file.getInt( "R_S_W", 0);
        this.rightAlertBox.height = file.getInt( "R_S_H", 0);

        this.leftMouthX = file.getInt( "LEPX", 0);
        this.leftMouthY = file.getInt( "LEPY", 0);
        this.rightMouthX = file.getInt( "REPX", 0);
        this.rightMouthY = file.getInt( "REPY", 0);
    }

    /**
     * The new fish gets a fresh sprite from the same files, but the six box Regions are the same
     * objects, so editing one fish's box changes it for every copy. The sprite is assigned before
     * startRoam because startRoam may start frame 2 on it. The copy starts visible, idle and
     * facing direction 1.
     */
    public final Fish copy() {
        Fish fish = new Fish();
        fish.spriteName = this.spriteName;
        fish.pngName = this.pngName;
        fish.sprite = Resources.loadSprite( spriteName, pngName );
        fish.leftBodyBox = this.leftBodyBox;
        fish.rightBodyBox = this.rightBodyBox;
        fish.leftEatBox = this.leftEatBox;
        fish.rightEatBox = this.rightEatBox;
        fish.leftAlertBox = this.leftAlertBox;
        fish.rightAlertBox = this.rightAlertBox;
        fish.minX = this.minX;
        fish.maxX = this.maxX;
        fish.minY = this.minY;
        fish.maxY = this.maxY;
        fish.visible = true;
        fish.searchProbability = this.searchProbability;
        fish.fleeProbability = this.fleeProbability;
        fish.pauseProbability = this.pauseProbability;
        fish.minTargetX = this.minTargetX;
        fish.maxTargetX = this.maxTargetX;
        fish.minTargetY = this.minTargetY;
        fish.maxTargetY = this.maxTargetY;
        fish.swimSpeed = this.swimSpeed;
        fish.fleeSpeed = this.fleeSpeed;
        fish.level = this.level;
        fish.leftMouthX = this.leftMouthX;
        fish.rightMouthX = this.rightMouthX;
        fish.rightMouthY = this.rightMouthY;
        fish.leftMouthY = this.leftMouthY;
        fish.score = this.score;
        fish.startRoam();
        fish.width = this.width;
        fish.height = this.height;
        return fish;
    }
    
    /**
     * Loops the animation with frameIndex as both animation and listener id. When that animation
     * is already current, the call returns early, so repeated calls do not restart the loop.
     */
    public final void setFrame( int frameIndex ) {
        if ( frameIndex == this.frameIndex ) {
            return;
        }
        this.frameIndex = frameIndex;
        this.sprite.setAnimationListener( frameIndex, this );
        this.sprite.playAnimation( frameIndex, -1, 0 );
    }

    /**
     * Unlike setFrame, this always restarts the animation, even when it is current. Pause, stun
     * and bite use it, and each reports its end to onEvent.
     */
    public final void playFrame( int frameIndex, int param, int moduleIndex ) {
        this.frameIndex = frameIndex;
        this.sprite.setAnimationListener( frameIndex, this );
        this.sprite.playAnimation( frameIndex, 1, 2 );
    }

    /**
     * Codes 4 and 5 are the end of the direction 1 and direction 2 pause animations. The fish
     * turns around and flees if it is alerted, otherwise it goes idle. Codes 6 and 7 end the stun
     * and always leave the fish idle. Codes 8 and 9 end a bite.
     */
    public void onEvent( int code, int value, String text ) {
        // The direction 1 pause ends by turning the fish to direction 2, and code 5 turns it the
        // other way.
        if (code == 4) {
            this.direction = 2;
            if (this.flashing) {
                startFlee();
            } else {
                resetState();
            }
        } else if (code == 5) {
            this.direction = 1;
            if (this.flashing) {
                startFlee();
            } else {
                resetState();
            }
        } else if (code == 6) {
            this.state = this.savedState;
            resetState();
        } else if (code == 7) {
            this.state = this.savedState;
            resetState();
        } else if (code == 8 || code == 9) {
            // playFrame changed frameIndex to the bite, so setFrame sees a different frame here
            // and restarts the saved loop.
            setFrame( this.biteFrame );
        }
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * startPause can interrupt any state, including a swim or a flee. If flashing is still set
     * when the pause animation ends, onEvent turns the fish and makes it flee.
     */
    public final void startAlert() {
        if ( !this.flashing ) {
            this.flashing = true;
            this.flashElapsed = 0;
            startPause();
        }
    }

    /**
     * Tests this fish's alert box against the other fish's body box, picking each box by
     * direction. The test is inclusive, so edges that only touch count as overlap. A
     * direction other than 1 or 2 leaves that box at 0,0,0,0.
     */
    public final boolean overlapsBody( Fish other ) {
        int body_left = 0;
        int body_right = 0;
        int body_top = 0;
        int body_bottom = 0;
        int other_left = 0;
        int other_right = 0;
        int other_top = 0;
        int other_bottom = 0;

        if ( this.direction == 1 ) {
            body_left = this.posX + this.leftAlertBox.x;
            body_right = body_left + this.leftAlertBox.width;
            body_top = this.posY + this.leftAlertBox.y;
            body_bottom = body_top + this.leftAlertBox.height;
        } else if ( this.direction == 2 ) {
            body_left = this.posX + this.rightAlertBox.x;
            body_right = body_left + this.rightAlertBox.width;
            body_top = this.posY + this.rightAlertBox.y;
            body_bottom = body_top + this.rightAlertBox.height;
        }
        if ( other.direction == 1 ) {
            other_left = other.posX + other.leftBodyBox.x;
            other_right = other_left + other.leftBodyBox.width;
            other_top = other.posY + other.leftBodyBox.y;
            other_bottom = other_top + other.leftBodyBox.height;
        } else if ( other.direction == 2 ) {
            other_left = other.posX + other.rightBodyBox.x;
            other_right = other_left + other.rightBodyBox.width;
            other_top = other.posY + other.rightBodyBox.y;
            other_bottom = other_top + other.rightBodyBox.height;
        }

        if ( body_left > other_right ) {
            return false;
        }
        if ( body_right < other_left ) {
            return false;
        }
        if ( body_top > other_bottom ) {
            return false;
        }
        if ( body_bottom < other_top ) {
            return false;
        }
        return true;
    }

    /**
     * Same test, but with this fish's eat box.
     */
    public boolean overlapsMouth( Fish other ) {
        int body_left = 0;
        int body_right = 0;
        int body_top = 0;
        int body_bottom = 0;
        int other_left = 0;
        int other_right = 0;
        int other_top = 0;
        int other_bottom = 0;

        if ( this.direction == 1 ) {
            body_left = this.posX + this.leftEatBox.x;
            body_right = body_left + this.leftEatBox.width;
            body_top = this.posY + this.leftEatBox.y;
            body_bottom = body_top + this.leftEatBox.height;
        } else if ( this.direction == 2 ) {
            body_left = this.posX + this.rightEatBox.x;
            body_right = body_left + this.rightEatBox.width;
            body_top = this.posY + this.rightEatBox.y;
            body_bottom = body_top + this.rightEatBox.height;
        }
        if ( other.direction == 1 ) {
            other_left = other.posX + other.leftBodyBox.x;
            other_right = other_left + other.leftBodyBox.width;
            other_top = other.posY + other.leftBodyBox.y;
            other_bottom = other_top + other.leftBodyBox.height;
        } else if ( other.direction == 2 ) {
            other_left = other.posX + other.rightBodyBox.x;
            other_right = other_left + other.rightBodyBox.width;
            other_top = other.posY + other.rightBodyBox.y;
            other_bottom = other_top + other.rightBodyBox.height;
        }

        if ( body_left > other_right ) {
            return false;
        }
        if ( body_right < other_left ) {
            return false;
        }
        if ( body_top > other_bottom ) {
            return false;
        }
        if ( body_bottom < other_top ) {
            return false;
        }
        return true;
    }

    /**
     * Gives the mouth point in world coordinates, or 0 when direction is neither 1 nor 2.
     */
    public final int getMouthX() {
        if ( this.direction == 1 ) {
            return this.posX + this.leftMouthX;
        } else if ( this.direction == 2 ) {
            return this.posX + this.rightMouthX;
        }
        return 0;
    }

    public final int getMouthY() {
        if ( this.direction == 1 ) {
            return this.posY + this.leftMouthY;
        } else if ( this.direction == 2 ) {
            return this.posY + this.rightMouthY;
        }
        return 0;
    }

    /**
     * Only a swimming or fleeing fish is stunned; in every other state the call does nothing.
     * Animation 6 or 7 plays by direction, and its end code brings the fish back to idle.
     */
    public void startStun() {
        if ( this.state == 1 || this.state == 2 ) {
            this.savedState = this.state;
            this.state = 4;
            if ( this.direction == 1 ) {
                playFrame( 6, 1, 2 );
            } else if ( this.direction == 2 ) {
                playFrame( 7, 1, 2 );
            }
        }
    }

    /**
     * The sprite is drawn at the given offsets, not at posX and posY, so the caller passes the
     * screen position. Both timers advance only while the fish is visible and drawn. For example,
     * a delta of 50 per frame clears flashing after 20 frames.
     */
    public void draw(Graphics graphics, long delta, int xOffset, int yOffset) {
        if ( !this.visible ) {
            return;
        }
        if ( this.flashing ) {
            this.flashElapsed += delta;
            if ( this.flashElapsed >= 1000 ) {
                this.flashing = false;
                this.flashElapsed = 0;
            }
        }
        this.sprite.draw( graphics, delta, xOffset, yOffset );

        // Once dyingTime reaches 2000 ms, the fish returns to idle where it is.
        if ( this.state == 7 ) {
            this.dyingTime += delta;
            if ( this.dyingTime >= 2000 ) {
                resetState();
            }
        }
    }
}
