/*
 * A reusable bubble effect with state 0 for idle and 1 for active. spawn records the start point
 * and velocity, resets the age, plays the sprite animation and registers this bubble as its
 * listener. When the sprite reports event 1, onEvent marks the bubble idle so the pool can hand it
 * out again.
 */
package unnamed;

import basic.Game;
import basic.GameObject;

import javax.microedition.lcdui.Graphics;

public final class Bubble implements GameObject {

    private int x;
    private int y;
    private int velocityX;
    private int velocityY;
    private int age;
    private int state;
    private final Game sprite;

    public Bubble() {
        this.state = 0;
        this.sprite = Resources.loadSprite( "/effect/bubbleSmall.sprite", "/effect/bubbleSmall.png" );
    }

    public final void spawn( int x, int y, int velocityX, int velocityY ) {
        this.state = 1;
        this.x = x;
        this.y = y;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.age = 0;
        this.sprite.playAnimation( 0, 1, 1 );
        this.sprite.setAnimationListener( 1, this );
    }

    public final boolean isIdle() {
        if ( this.state == 0 ) {
            return true;
        }
        return false;
    }

    public final void render( Graphics graphics, long delta, int cameraX, int cameraY ) {
        if ( this.state == 1 ) {
            this.age += delta;
            
            // Velocity is in pixels per second of age. For example, velocityX 40 after 500 ms
            // gives x + 40*500/1000 = x + 20, shifted by the camera.
            this.sprite.draw(graphics, delta, this.x + this.velocityX * this.age/1000 - cameraX, this.y + this.velocityY * this.age/1000 - cameraY);
        }
    }

    public final void onEvent( int code, int value, String text ) {
        if ( code == 1 ) {
            this.state = 0;
        }
    }
}
