/*
 * Plays a six-frame warning icon at a chosen point for a short time. show places and reveals the
 * sprite and starts a timer thread that later, through the render thread, hides it and sets
 * finished. animate advances frames only between those two events, and draw paints only while
 * visible. The atlas is owned here and released by dispose.
 */
package app.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class Alert extends Sprite {
    private TextureAtlas atlas;
    private Animation<TextureRegion> animation; 
    private float frameTime = 0f;
    private float scale = 0.7f;
    public boolean finished = false, visible = false;

    public Alert(float x, float y) {
        super();
        atlas = new TextureAtlas("gfx/vu_no.atlas");
        Array<TextureRegion> frames = new Array<>();
        for (int i = 0; i < 6; i++){
            // Each frame is a 46 by 39 cell cut from one horizontal strip, so frame i starts at x
            // = i*46; at 0.2 s per frame the six frames loop once in 1.2 s, the same span show
            // keeps the icon up.
            frames.add(new TextureRegion(atlas.findRegion("vu_no"), i*46, 0, 46, 39));
        }
        animation = new Animation<TextureRegion>(0.2f, frames);
        frames.clear();
        // Drawn size is the cell size times 0.7, so 32.2 by 27.3.
        setBounds(x,y, 46f*scale, 39f*scale);
        setRegion(animation.getKeyFrame(frameTime, true));
    }

    /**
     * A background thread has the render thread hide the icon after 1.2 seconds and set finished,
     * after which animate no longer advances it.
     */
    public void show(float x, float y){ // thread to show at x,y for a while
        visible = true;
        setPosition(x,y);
        new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e){
                    e.printStackTrace();
                }
                // The flag changes and the move off screen are posted to the render thread, so
                // they happen between frames alongside animate and draw.
                Gdx.app.postRunnable(new Runnable(){
                    @Override
                    public void run(){
                        visible = false;
                        finished = true;
                        setPosition(-1000f,-1000f);
                    }
                });
            }
        }).start();
    }

    public void dispose(){
        atlas.dispose();
    }

    public void animate(float dt){
        if (!finished & visible){
            setRegion(animation.getKeyFrame(frameTime,true));
            frameTime+=dt;
        }
    }

    @Override
    public void draw(Batch batch) {
        if (visible) super.draw(batch);
    }

}
