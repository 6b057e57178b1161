/*
 * Main menu drawn on a Stage with an 800x480 fit viewport. show builds two buttons that share one
 * style. Play hands the game over to level 1. Exit, like the back key polled in render, opens the
 * exit dialog. The game's dialogShowing flag keeps a second exit dialog from opening while one is
 * up.
 */
package player;

import app.dialog.DialogFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.FitViewport;

import game.level.LevelScreen;

/**
 * Main menu: Play starts level 1, Exit and the back key ask before leaving the game.
 */
public class MenuScreen implements Screen {
    /**
     * Kept to switch screens and to read and set the shared dialogShowing flag.
     */
    private final Game game;
    private Stage stage;
    private BitmapFont font;

    public MenuScreen(Game game) {
        this.game = game;
    }

    @Override
    public void show() {
        stage = new Stage(new FitViewport(800, 480));
        // Routes touches to the stage; this runs in show, so the menu takes input back each time
        // it is shown again.
        Gdx.input.setInputProcessor(stage);

        // The same font serves both buttons and is handed to the exit dialog.
        font = new BitmapFont(Gdx.files.internal("font/font.fnt"), false);
        Skin buttonSkin = new Skin();
        buttonSkin.addRegions(new TextureAtlas("button/bg_bt_menu.atlas"));
        TextButton.TextButtonStyle menuStyle = new TextButton.TextButtonStyle();
        menuStyle.up = buttonSkin.getDrawable("bg_bt_menu1");
        // Hover and press share one drawable, so both states look the same.
        menuStyle.over = buttonSkin.getDrawable("bg_bt_menu2");
        menuStyle.down = buttonSkin.getDrawable("bg_bt_menu2");
        menuStyle.font = font;

        TextButton playButton = new TextButton("Play", menuStyle);
        playButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
                // Level 1 with 2 lives, score 0 and 3 coins for the game-over dialog's Again.
                game.setScreen(new LevelScreen(game, 1, 2, 0, 3));
                // Returning true claims the touch, so the stage keeps sending this pointer's later
                // events to the button.
                return true;
            }
        });

        TextButton exitButton = new TextButton("Exit", menuStyle);
        exitButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
                showExitDialog();
                return true;
            }
        });

        Table table = new Table();
        table.setFillParent(true);
        table.add(playButton).pad(10);
        table.row();
        table.add(exitButton).pad(10);
        stage.addActor(table);
    }

    private void showExitDialog() {
        // Needed because render calls this on every frame the back key stays down; without the
        // flag, each such frame would open another dialog.
        if (!game.dialogShowing) {
            game.dialogShowing = true;
            new DialogFactory(game, stage).showExitDialog(font);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (Gdx.input.isKeyPressed(Keys.BACK))
            showExitDialog();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the 800x480 world stays centred with bars on the
        // spare sides.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
