package app.dialog;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Texture;

import game.level.LevelScreen;

import player.Game;
import player.MenuScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;
import java.util.Random;

// Lớp tạo ra các dialog cho game.
public class DialogFactory {
    // Một tham chiếu đến đối tượng game chính (player.Game).
    player.Game game;

    // Một tham chiếu đến Stage mà các dialog sẽ được thêm vào.
    Stage stage;

    // Chiều rộng của màn hình game.
    private int screenWidth = 800;
    // Chiều cao của màn hình game.
    private int screenHeight = 480;
    // Biến để theo dõi xem quảng cáo đã xem hay chưa. Khởi tạo là false, chưa xem.
    boolean adWatched = false;

    // Constructor của lớp DialogFactory, nhận tham chiếu đến đối tượng game (player.Game) và Stage.
    public DialogFactory(player.Game game, Stage stage) {
        this.game = game; // Lưu tham chiếu đến đối tượng player.Game.
        this.stage = stage; // Lưu tham chiếu đến Stage.
    }

    // Tạo một Label với văn bản text và font font, mặc định sẽ có màu xanh dương, căn trái và tỷ lệ 0.9.
    public Label createLabel(String text, BitmapFont font) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLUE);
        Label label = new Label(text, labelStyle);
        label.setAlignment(Align.left);
        label.setFontScale(0.9f);
        return label;
    }

    // Tạo một Label với văn bản text, font font, và tỷ lệ scale tùy chỉnh, mặc định sẽ có màu xanh dương và căn trái.
    public Label createScaledLabel(String text, BitmapFont font, float scale) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLUE);
        Label label = new Label(text, labelStyle);
        label.setAlignment(Align.left);
        label.setFontScale(scale);
        return label;
    }

    // A dialog that disposes both its skins, and with them the textures and fonts they own, once it
    // is off the stage for good (removed, or the stage cleared).
    private static class OwnedDialog extends Dialog {
        private final Skin buttonSkin, dialogSkin;

        OwnedDialog(Skin buttonSkin, Skin dialogSkin) {
            super("", dialogSkin);
            this.buttonSkin = buttonSkin;
            this.dialogSkin = dialogSkin;
        }

        @Override
        protected void setStage(Stage stage) {
            super.setStage(stage);
            if (stage == null) {
                buttonSkin.dispose();
                dialogSkin.dispose();
            }
        }
    }

    // Loads a texture that the skin owns, so it is disposed with the skin.
    private Texture owned(Skin skin, String path) {
        Texture texture = new Texture(path);
        skin.add(path, texture);
        return texture;
    }

    // Hiển thị một dialog xác nhận quay về màn hình chính.
    public void showQuitDialog(BitmapFont font) {
        // Tạo Label với văn bản "Are you sure?" và định dạng font và màu sắc
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLUE);
        Label label = new Label("Are you sure?", labelStyle);
        label.setAlignment(Align.center);
        label.setFontScale(0.9f);
        // Changed after the label is built; the checked button tint below reads this field, so it
        // comes out red.
        labelStyle.fontColor = Color.RED;

        // Tạo skin cho các nút bấm
        Skin skin = new Skin();
        Texture texture = new Texture("button/bg_button.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin.add("white", texture);
        // A font and a button style can both be named "default" because Skin keeps names apart per
        // type.
        skin.add("default", new BitmapFont());

        // Định dạng cho các nút bấm (TextButton)
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.newDrawable("white"); // Trạng thái khi nút chưa được nhấn
        textButtonStyle.down = skin.newDrawable("white", Color.YELLOW); // Trạng thái khi nút đang được nhấn
        textButtonStyle.checked = skin.newDrawable("white", labelStyle.fontColor); // Trạng thái khi nút được chọn
        textButtonStyle.over = skin.newDrawable("white", Color.WHITE); // Trạng thái khi chuột di qua nút
        textButtonStyle.font = font; // Font chữ cho văn bản trên nút
        // Must be registered as "default" before the buttons are made, since TextButton(text,
        // skin) looks up the default style.
        skin.add("default", textButtonStyle);

        // Tạo các nút bấm "Exit" và "Cancel"
        final TextButton buttonExit = new TextButton("Exit", skin);
        final TextButton buttonCancel = new TextButton("Cancel", skin);
        buttonExit.getLabel().setFontScale(0.7f);
        buttonCancel.getLabel().setFontScale(0.7f);

        // Tạo skin cho dialog
        Skin skin2 = new Skin(Gdx.files.internal("ui/uiskin.json"));

        // Tạo Dialog với các kích thước và thuộc tính cụ thể
        final Dialog dialog = new OwnedDialog(skin, skin2) {
            @Override
            public float getPrefWidth() {
                // Fixed 300x200; show packs the dialog to this size, and the centring below relies
                // on it.
                return 300;
            }

            @Override
            public float getPrefHeight() {
                return 200;
            }
        };
        dialog.setModal(true); // Thiết lập dialog là modal, không cho phép tương tác với nội dung phía sau nó.
        dialog.setMovable(false); // Cố định vị trí dialog
        dialog.setResizable(false); // Không cho phép thay đổi kích thước của dialog

        // Xử lý sự kiện khi nhấn nút "Exit"
        buttonExit.addListener(new InputListener() {
            // Acts on touch down rather than release, so a press counts at once and cannot be
            // dragged off to cancel.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Game game = DialogFactory.this.game;
                game.setScreen(new MenuScreen(game)); // Chuyển về màn hình chính
                dialog.hide(); // Ẩn dialog
                dialog.cancel(); // Hủy dialog
                dialog.remove(); // Xóa dialog khỏi stage
                DialogFactory.this.game.dialogShowing = false; // Đánh dấu không còn dialog đang hiển thị
                return true; // Trả về true để xử lý sự kiện
            }
        });

        // Xử lý sự kiện khi nhấn nút "Cancel"
        buttonCancel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Cancel keeps the current screen; only the flag and the dialog change.
                DialogFactory.this.game.dialogShowing = false;
                dialog.cancel(); // Hủy dialog
                dialog.hide(); // Ẩn dialog
                return true; // Trả về true để xử lý sự kiện
            }
        });

        // Thiết lập background cho dialog bằng một đối tượng TextureRegionDrawable
        TextureRegion textureRegion = new TextureRegion(owned(skin, "gfx/bg_dialog.png"));
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        dialog.setBackground(new TextureRegionDrawable(textureRegion));

        Table table = new Table();
        dialog.getContentTable().add(label).padTop(40); // Thêm label vào nội dung của dialog
        table.add(buttonExit).width(100).height(50); // Thêm nút "Exit" vào bảng
        table.add(buttonCancel).width(100).height(50); // Thêm nút "Cancel" vào bảng
        dialog.getButtonTable().add(table).center().padBottom(25); // Thêm bảng chứa các nút vào phần nút của dialog
        // Centred in the fixed 800x480 frame, not the stage size: (400 - 150, 240 - 100) = (250,
        // 140).
        dialog.show(stage) // Hiển thị dialog trên stage
                .setPosition(screenWidth / 2 - dialog.getWidth() / 2,
                        screenHeight / 2 - dialog.getHeight() / 2);
        // Every dialog here uses this same name, so a lookup by name cannot tell which one it
        // found.
        dialog.setName("quitDialog");
        stage.addActor(dialog); // Thêm dialog vào stage
    }

    // Hiển thị dialog xác nhận thoát ứng dụng
    public void showExitDialog(BitmapFont font) {
        // Tạo style cho label và thiết lập thuộc tính
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLUE); // Kiểu chữ với font đã cho và màu xanh
        // Tạo label với văn bản "Exit, Are you sure?"
        Label label = new Label("Exit, Are you sure?", labelStyle);
        label.setAlignment(Align.center); // Căn giữa
        label.setFontScale(0.9f); // Tỉ lệ font 90%
        // As in showQuitDialog, this runs before the checked tint is set, so that tint is red too.
        labelStyle.fontColor = Color.RED; // Đổi màu chữ thành đỏ

        // Tạo skin để style cho các thành phần khác
        Skin skin = new Skin();
        Texture texture = new Texture("button/bg_button.png"); // Đường dẫn đến hình nền của button
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // Lọc texture để tạo hiệu ứng mượt mà
        skin.add("white", texture); // Thêm hình nền màu trắng vào skin
        skin.add("default", new BitmapFont()); // Thêm font mặc định vào skin

        // Tạo style cho các button
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.newDrawable("white"); // Button ở trạng thái không nhấn
        textButtonStyle.down = skin.newDrawable("white", Color.YELLOW); // Button ở trạng thái khi đang được nhấn
        textButtonStyle.checked = skin.newDrawable("white", labelStyle.fontColor); // Button ở trạng thái được chọn (checked)
        textButtonStyle.over = skin.newDrawable("white", Color.WHITE); // Button ở trạng thái khi rê chuột lên
        textButtonStyle.font = font; // Font sử dụng cho button
        skin.add("default", textButtonStyle); // Thêm button style vào skin

        // Tạo các button "Exit" và "Cancel"
        final TextButton buttonExit = new TextButton("Exit", skin);
        final TextButton buttonCancel = new TextButton("Cancel", skin);
        buttonExit.getLabel().setFontScale(0.7f); // Tỉ lệ font cho nút "Exit"
        buttonCancel.getLabel().setFontScale(0.7f); // Tỉ lệ font cho nút "Cancel"

        // Tạo một skin khác cho dialog
        Skin skin2 = new Skin(Gdx.files.internal("ui/uiskin.json")); // Sử dụng file skin từ tài nguyên của game
        final Dialog dialog = new OwnedDialog(skin, skin2) {
            @Override
            public float getPrefWidth() {
                return 300; // Chiều rộng dialog
            }

            @Override
            public float getPrefHeight() {
                return 200; // Chiều cao dialog
            }
        };
        dialog.setModal(true); // Dialog này là modal, tức là người chơi không thể tương tác với màn hình khác cho đến khi đóng dialog
        dialog.setMovable(false); // Dialog không thể di chuyển
        dialog.setResizable(false); // Dialog không thể thay đổi kích thước

        // Sự kiện cho button "Exit"
        buttonExit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dialog.hide(); // Ẩn dialog
                dialog.cancel(); // Hủy dialog
                dialog.remove(); // Xóa dialog khỏi stage
                DialogFactory.this.game.dialogShowing = false; // Đánh dấu không còn dialog đang hiển thị
                // Unlike the quit dialog, this leaves the current screen as it is and ends the
                // application.
                Gdx.app.exit(); // Gọi hàm để thoát ứng dụng
                return true; // Trả về true để xử lý sự kiện
            }
        });

        // Sự kiện cho button "Cancel"
        buttonCancel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                DialogFactory.this.game.dialogShowing = false; // Đánh dấu không còn dialog đang hiển thị
                dialog.cancel(); // Hủy dialog
                dialog.hide(); // Ẩn dialog
                return true; // Trả về true để xử lý sự kiện
            }
        });

        // Tạo hình nền cho dialog từ texture
        TextureRegion textureRegion = new TextureRegion(owned(skin, "gfx/bg_dialog.png"));
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        dialog.setBackground(new TextureRegionDrawable(textureRegion)); // Đặt hình nền cho dialog

        // Tạo layout bảng (table) để chứa các thành phần trong dialog
        Table table = new Table();
        dialog.getContentTable().add(label).padTop(40); // Thêm label vào nội dung dialog
        table.add(buttonExit).width(100).height(50); // Thêm button "Exit" vào table
        table.add(buttonCancel).width(100).height(50); // Thêm button "Cancel" vào table
        dialog.getButtonTable().add(table).center().padBottom(25); // Thêm table vào phần button của dialog

        // Hiển thị dialog trên màn hình
        dialog.show(stage)
                .setPosition(screenWidth / 2 - dialog.getWidth() / 2,
                        screenHeight / 2 - dialog.getHeight() / 2);
        dialog.setName("quitDialog"); // Đặt tên cho dialog
        stage.addActor(dialog); // Thêm dialog vào stage
    }

    // Hiển thị dialog khi người chơi thua
    public void showGameOverDialog(BitmapFont font, int score, final int levelIndex,
                                   final ReviveCallback reviveCallback) {
        // Tạo skin cho các thành phần UI
        Skin skin = new Skin();
        Texture texture = new Texture("button/bg_button2.png"); // Đường dẫn đến hình nền của button
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // Lọc texture để tạo hiệu ứng mượt mà
        skin.add("white", texture); // Thêm texture vào skin
        skin.add("default", new BitmapFont()); // Thêm font mặc định vào skin

        // Tạo label cho số coin
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLUE); // Kiểu chữ với font đã cho và màu xanh
        // Final so the Again listener can rewrite it; it shows the static LevelScreen.coins at
        // build time.
        final Label label = new Label(String.valueOf(LevelScreen.coins), labelStyle); // Hiển thị số coin hiện có

        // Tạo style cho các button
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.newDrawable("white"); // Style khi button không được nhấn
        textButtonStyle.down = skin.newDrawable("white", Color.YELLOW); // Style khi button bị nhấn
        textButtonStyle.checked = skin.newDrawable("white", Color.RED); // Style khi button được chọn
        textButtonStyle.over = skin.newDrawable("white", Color.PURPLE); // Style khi rê chuột lên button
        textButtonStyle.font = font; // Font sử dụng cho button
        skin.add("default", textButtonStyle); // Thêm style cho button vào skin

        // Tạo các button "Home", "Again", và "Watch Ads"
        final TextButton buttonHome = new TextButton("Home", skin); // Button về màn hình home
        buttonHome.getLabel().setFontScale(0.7f); // Tỉ lệ font cho nút "Home"
        final TextButton buttonAgain = new TextButton("Again", skin); // Button để chơi lại màn chơi hiện tại
        buttonAgain.getLabel().setFontScale(0.7f); // Tỉ lệ font cho nút "Again"
        final TextButton buttonWatch = new TextButton("Watch Ads " + "\nto Continue", skin); // Button để xem quảng cáo
        // Smaller than the other buttons so the two-line caption fits its 100x50 cell.
        buttonWatch.getLabel().setFontScale(0.45f); // Tỉ lệ font cho nút "Watch Ads"

        // Tạo skin khác cho dialog
        Skin skin2 = new Skin(Gdx.files.internal("ui/uiskin.json")); // Sử dụng skin từ file UI skin
        final Dialog dialog = new OwnedDialog(skin, skin2) {
            @Override
            public float getPrefWidth() {
                // 500x350 centres at (400 - 250, 240 - 175) = (150, 65) in the 800x480 frame.
                return 500; // Chiều rộng dialog
            }

            @Override
            public float getPrefHeight() {
                return 350; // Chiều cao dialog
            }
        };
        dialog.setModal(true); // Dialog này là modal, không thể tương tác với màn hình chính cho đến khi đóng dialog
        dialog.setMovable(false); // Dialog không thể di chuyển
        dialog.setResizable(false); // Dialog không thể thay đổi kích thước

        // Sự kiện cho nút "Home"
        buttonHome.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Home leaves the level without charging a coin.
                Game game = DialogFactory.this.game;
                game.setScreen(new MenuScreen(game)); // Chuyển sang màn hình menu chính
                dialog.hide(); // Ẩn dialog
                dialog.cancel(); // Hủy dialog
                dialog.remove(); // Xóa dialog khỏi stage
                return true; // Xử lý sự kiện ngay
            }
        });

        // Nếu người chơi không còn coin, thay đổi chữ trên nút "Again"
        if (LevelScreen.coins < 1) {
            // Only the caption changes; the button stays active and its listener still runs.
            buttonAgain.setText("Coin = 0");
            buttonAgain.getLabel().setFontScale(0.5f);
        }

        // Sự kiện cho nút "Again"
        buttonAgain.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Charged before the check: 1 coin restarts the level with 0 left, while with 0
                // coins nothing is taken and it goes to the menu.
                LevelScreen.coins--; // Trừ 1 coin của người chơi
                label.setText("" + LevelScreen.coins); // Cập nhật hiển thị số coin

                if (LevelScreen.coins < 0) { // Nếu số coin âm, quay về menu
                    LevelScreen.coins = 0;
                    Game game = DialogFactory.this.game;
                    game.setScreen(new MenuScreen(game)); // Quay về menu chính
                } else {
                    // Passes the count already reduced above.
                    DialogFactory.this.game.setScreen(new LevelScreen(DialogFactory.this.game,
                            levelIndex, 2, 0, LevelScreen.coins)); // Chơi lại level
                }
                dialog.cancel(); // Hủy dialog
                dialog.hide(); // Ẩn dialog
                return true; // Xử lý sự kiện ngay
            }
        });

        // Sự kiện cho nút "Watch Ads"
        buttonWatch.addListener(new AdWatchListener(this, buttonWatch, dialog, reviveCallback));

        // Đặt hình nền cho dialog
        TextureRegion region = new TextureRegion(owned(skin, "gfx/bg_dialog.png"));
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialog.setBackground(new TextureRegionDrawable(region)); // Đặt hình nền cho dialog

        // Thêm hình ảnh "Game Over" vào dialog
        Image imageFailed = new Image(owned(skin, "gfx/ic_lose.png"));
        dialog.getContentTable().add(imageFailed).top(); // Đặt hình ảnh ở phía trên cùng

        // Tạo bảng (table) chứa thông tin điểm, coin và các button
        Image image = new Image(owned(skin, "gfx/ic_3sao.png"));
        Table table = new Table();
        // The table has three columns to match the three buttons in the last row; colspan(3) and
        // colspan(2) fill them.
        table.add(image).colspan(3).padBottom(15); // Thêm hình ảnh vào bảng
        table.row();
        table.add(createLabel("Score: ", font)); // Hiển thị "Score"
        // Zero-pads to five digits, so 42 shows as 00042; larger scores print in full. Locale.US
        // keeps ASCII digits whatever the device locale.
        table.add(createLabel(String.format(Locale.US, "%05d", score), font)).colspan(2); // Hiển thị điểm số
        table.row();
        table.add(createLabel("Coin: ", font)); // Hiển thị "Coin"
        table.add(label).colspan(2); // Hiển thị số coin người chơi đang có
        table.row();
        // Empty first cell keeps the note under the value column.
        table.add(); // Dòng trống
        // Matches the single coin taken in the Again listener.
        table.add(createScaledLabel("(-1 coin to play again)", font, 0.5f)).colspan(2); // Thông báo mất 1 coin khi chơi lại
        table.row();
        table.add(buttonHome).width(100).height(50).padTop(15); // Thêm nút "Home" vào bảng
        table.add(buttonAgain).width(100).height(50).padTop(15); // Thêm nút "Again" vào bảng
        table.add(buttonWatch).width(100).height(50).padTop(15); // Thêm nút "Watch Ads" vào bảng
        dialog.getButtonTable().add(table).center().padBottom(25); // Đặt bảng vào dialog

        // Hiển thị dialog trên stage
        dialog.show(this.stage)
                .setPosition(this.screenWidth / 2 - dialog.getWidth() / 2,
                        screenHeight / 2 - dialog.getHeight() / 2);
        dialog.setName("quitDialog"); // Đặt tên cho dialog
        this.stage.addActor(dialog); // Thêm dialog vào stage

        // Quảng cáo có khoảng 2/3 cơ hội xuất hiện
        if (new Random().nextInt(3) > 0) {
            this.game.interstitialAds.show(); // Hiển thị quảng cáo xen kẽ
        }
    }

    // Hiển thị dialog khi người chơi thắng
    public void showWinDialog(BitmapFont font, int score, final int levelIndex, final int lives) {
        // Tạo skin (giao diện) cho các thành phần như button
        Skin skin = new Skin();
        Texture texture = new Texture("button/bg_button.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin.add("white", texture);
        skin.add("default", new BitmapFont());

        // Định dạng style cho các button
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = skin.newDrawable("white");
        buttonStyle.down = skin.newDrawable("white", Color.YELLOW);
        buttonStyle.checked = skin.newDrawable("white", Color.RED);
        buttonStyle.over = skin.newDrawable("white", Color.PURPLE);
        buttonStyle.font = font;
        skin.add("default", buttonStyle);

        // Tạo button "Home" và "Next"
        final TextButton buttonHome = new TextButton("Home", skin);
        buttonHome.getLabel().setFontScale(0.7f);
        final TextButton buttonNext = new TextButton("Next", skin);
        buttonNext.getLabel().setFontScale(0.7f);

        // Tạo dialog cho cửa sổ "Win"
        Skin skin2 = new Skin(Gdx.files.internal("ui/uiskin.json"));
        final Dialog dialog = new OwnedDialog(skin, skin2) {
            @Override
            public float getPrefWidth() {
                // 400x300 centres at (400 - 200, 240 - 150) = (200, 90) in the 800x480 frame.
                return 400; // Chiều rộng của dialog
            }

            @Override
            public float getPrefHeight() {
                return 300; // Chiều cao của dialog
            }
        };
        // Đặt thuộc tính cho dialog
        dialog.setModal(true); // Dialog là modal (không cho phép tương tác với màn hình khác cho đến khi đóng)
        dialog.setMovable(false); // Dialog không thể di chuyển
        dialog.setResizable(false); // Dialog không thể thay đổi kích thước

        // Sự kiện cho button "Home"
        buttonHome.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Game game = DialogFactory.this.game;
                game.setScreen(new MenuScreen(game)); // Quay về màn hình chính (MenuScreen)
                dialog.hide(); // Ẩn dialog
                dialog.cancel(); // Hủy dialog
                dialog.remove(); // Gỡ bỏ dialog khỏi màn hình
                return true; // Sự kiện xử lý xong
            }
        });

        // Sự kiện cho button "Next"
        buttonNext.addListener(new InputListener() {
            // score is captured here without final, so it must stay unassigned in this method.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Chuyển sang level tiếp theo
                DialogFactory.this.game.setScreen(new LevelScreen(DialogFactory.this.game,
                        levelIndex + 1, lives, score, LevelScreen.coins));
                dialog.cancel(); // Hủy dialog
                dialog.hide(); // Ẩn dialog
                return true; // Sự kiện xử lý xong
            }
        });

        // Đặt hình nền cho dialog
        TextureRegion region = new TextureRegion(owned(skin, "gfx/bg_dialog.png"));
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialog.setBackground(new TextureRegionDrawable(region));

        // Thêm hình ảnh thể hiện chiến thắng
        Image imagewin = new Image(owned(skin, "gfx/ic_win.png"));
        dialog.getContentTable().add(imagewin).top(); // Đặt hình ảnh phía trên dialog

        // Hiển thị số sao đạt được
        Image image = new Image(owned(skin, "gfx/ic_3sao2.png"));
        Table table = new Table(); // Tạo bảng chứa các thành phần
        table.add(image).colspan(3).padBottom(15); // Thêm hình ảnh số sao
        table.row();
        table.add(createLabel("Score: ", font)); // Hiển thị điểm số
        // No locale is given, so the device default locale formats this score, unlike the
        // Locale.US call in showGameOverDialog.
        table.add(createLabel(String.format("%05d", score), font)).colspan(2);
        table.row();
        table.add(createLabel("Coin: ", font)); // Hiển thị số coin
        // Read once when the dialog is built; nothing here updates it later.
        table.add(createLabel(String.valueOf(LevelScreen.coins), font)).colspan(2);
        table.row();
        table.add(buttonHome).width(100).height(50).padTop(15); // Nút "Home"
        table.add(buttonNext).width(100).height(50).padTop(15); // Nút "Next"

        dialog.getButtonTable().add(table).center().padBottom(25); // Đặt bảng vào dialog

        // Hiển thị dialog trên màn hình
        dialog.show(this.stage)
                .setPosition(this.screenWidth / 2 - dialog.getWidth() / 2,
                        this.screenHeight / 2 - dialog.getHeight() / 2); // Căn giữa dialog
        dialog.setName("quitDialog"); // Đặt tên cho dialog
        this.stage.addActor(dialog); // Thêm dialog vào stage

        // Hiển thị quảng cáo xen kẽ
        this.game.interstitialAds.show();
    }
}
