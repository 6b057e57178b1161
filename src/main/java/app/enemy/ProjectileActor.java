package app.enemy;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Timer;

/**
 * Pooled enemy shot; a shot at -1000, -1000 is treated as free by OrangeEnemy.
 */
public class ProjectileActor extends Actor {
    public MoveToAction moveAction;
    public Timer timer;
    boolean active = false;
    public Sprite sprite;

    public ProjectileActor(float x, float y) {
        sprite = new Sprite(new Texture("gfx/dan_dich.png"));
        sprite.setPosition(x, y);
        setPosition(x, y);
    }

    public void draw(Batch b) {
        if (active) {
            sprite.draw(b);
        }
    }

    public void placeAt(float x, float y) {
        setPosition(x, y);
        sprite.setPosition(x, y);
    }

    @Override
    public void act(float delta) {
        // While inactive, queued actions such as the move are frozen.
        if (active) {
            super.act(delta);
        }

    }

    /**
     * Keeps the sprite on the actor every time the move action sets a new position.
     */
    @Override
    protected void positionChanged() {
        sprite.setPosition(getX(), getY());
        super.positionChanged();
    }

    public void launch(float startX, float startY, float ex, float ey, float duration) {
        // Vị trí khi bắn
        placeAt(startX, startY);
        active = true;
        // Viên đạn sẽ đi từ vị trí cũ đến goal
        moveAction = new MoveToAction();
        moveAction.setPosition(ex, ey);
        moveAction.setDuration(duration);
        addAction(moveAction);

        // Đến mục tiêu thì reset lại actor
        timer = Timer.instance();
        // Clears the shot and parks it back at -1000 so it can be used again, once the move's
        // duration has passed.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                active = false;
                placeAt(-1000, -1000);
                removeAction(moveAction);
            }

        }, duration);
    }

    public void dispose() {
        sprite.getTexture().dispose();
    }}
