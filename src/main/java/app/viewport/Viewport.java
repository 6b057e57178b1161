/*
 * Holds a camera, a world size in world units and a screen rectangle in pixels, and converts
 * points between them. Subclasses choose the rectangle in update(width, height, centerCamera),
 * then call apply, which pushes it to OpenGL and sizes the camera. setCamera must run before apply
 * or any conversion.
 */
package app.viewport;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.graphics.glutils.HdpiUtils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public abstract class Viewport {
    private Camera camera;
    private float worldWidth;
    private float worldHeight;
    private int screenX;
    private int screenY;
    private int screenWidth;
    private int screenHeight;
    /**
     * Scratch vector shared by project, unproject and toScreenCoordinates; its contents mean
     * nothing between calls.
     */
    private final Vector3 tmp = new Vector3();

    /**
     * The camera viewport is set in world units rather than pixels, so the whole world maps onto
     * the screen rectangle. Centering puts the camera at (400, 240) for an 800x480 world.
     * camera.update() comes last so the matrices reflect the new size and position.
     */
    public void apply(boolean centerCamera) {
        HdpiUtils.glViewport(this.screenX, this.screenY, this.screenWidth, this.screenHeight);
        this.camera.viewportWidth = this.worldWidth;
        this.camera.viewportHeight = this.worldHeight;
        if (centerCamera) {
            this.camera.position.set(this.worldWidth / 2.0F, this.worldHeight / 2.0F, 0.0F);
        }

        this.camera.update();
    }

    public void calculateScissors(Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
        ScissorStack.calculateScissors(this.camera, this.screenX, this.screenY, this.screenWidth, this.screenHeight, batchTransform, area, scissor);
    }

    public Camera getCamera() {
        return this.camera;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenX() {
        return this.screenX;
    }

    public int getScreenY() {
        return this.screenY;
    }

    public float getWorldHeight() {
        return this.worldHeight;
    }

    public float getWorldWidth() {
        return this.worldWidth;
    }

    /**
     * Converts in place: the caller's vector is overwritten and returned.
     */
    public Vector2 project(Vector2 worldCoords) {
        this.tmp.set(worldCoords.x, worldCoords.y, 1.0F);
        this.camera.project(this.tmp, this.screenX, this.screenY, this.screenWidth, this.screenHeight);
        worldCoords.set(this.tmp.x, this.tmp.y);
        return worldCoords;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setScreenBounds(int screenX, int screenY, int screenWidth, int screenHeight) {
        this.screenX = screenX;
        this.screenY = screenY;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setWorldSize(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    public Vector2 toScreenCoordinates(Vector2 worldCoords, Matrix4 transformMatrix) {
        this.tmp.set(worldCoords.x, worldCoords.y, 0.0F);
        this.tmp.mul(transformMatrix);
        // Projection gives window coordinates with the origin at the bottom left, and the next
        // step moves that origin to the top left. For example, y 100 on a 480-pixel-tall window
        // becomes 380. The flip uses the full window height, not screenHeight.
        this.camera.project(this.tmp, this.screenX, this.screenY, this.screenWidth, this.screenHeight);
        // Đảo trục y theo chiều cao màn hình
        this.tmp.y = Gdx.graphics.getHeight() - this.tmp.y;
        worldCoords.x = this.tmp.x;
        worldCoords.y = this.tmp.y;
        return worldCoords;
    }

    public Vector2 unproject(Vector2 screenCoords) {
        this.tmp.set(screenCoords.x, screenCoords.y, 1.0F);
        this.camera.unproject(this.tmp, this.screenX, this.screenY, this.screenWidth, this.screenHeight);
        screenCoords.set(this.tmp.x, this.tmp.y);
        return screenCoords;
    }

    public abstract void update(int screenWidth, int screenHeight, boolean centerCamera);

    /**
     * Leaves the camera position unchanged; to recenter, call the abstract overload with
     * centerCamera true.
     */
    public final void update(int width, int height) {
        this.update(width, height, false);
    }
}
