package app.dialog;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

// Đây là một lớp lắng nghe sự kiện (Input Listener) cho nút xem quảng cáo
class AdWatchListener extends InputListener {
    // Đây là một tham chiếu tới đối tượng DialogFactory, lớp tạo ra các dialog trò chơi
    final DialogFactory dialogFactory;
    // Đây là nút mà người chơi nhấn để xem quảng cáo
    final TextButton button;
    // Đây là đối tượng của dialog, hiển thị các thông báo hoặc yêu cầu từ người chơi
    final Dialog dialog;
    // Callback được gọi để người chơi tiếp tục sau khi xem quảng cáo
    final ReviveCallback reviveCallback;

    // Constructor của lớp, nhận các tham chiếu đến các đối tượng liên quan
    AdWatchListener(DialogFactory dialogFactory, TextButton button, Dialog dialog, ReviveCallback reviveCallback) {
        // The watched flag is kept on dialogFactory, not here, so AdCallback can set it and it
        // carries across dialogs from the same factory.
        this.dialogFactory = dialogFactory;
        this.button = button;
        this.dialog = dialog;
        this.reviveCallback = reviveCallback;
    }

    // Đây là hàm xử lý sự kiện khi người chơi chạm vào nút (touchDown) để xem quảng cáo
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Khi người chơi chạm vào nút, nút sẽ chuyển sang trạng thái "Loading ads..."
        this.button.setText("Loading ads...");

        // Kiểm tra xem người chơi đã xem quảng cáo hay chưa
        if (!dialogFactory.adWatched) {
            // Nếu chưa xem quảng cáo, hiển thị quảng cáo có thưởng
            dialogFactory.game.rewardedAds.show(new AdCallback(this));
        } else {
            // Nếu đã xem quảng cáo (tức là `adWatched` là true)
            Gdx.app.log("ok", "đã hôì sinh"); // Ghi lại một log cho biết người chơi được hồi sinh
            // This branch runs on the tap after AdCallback has set the flag; clearing it means the
            // next game over needs a fresh ad.
            dialogFactory.adWatched = false; // Đặt cờ `adWatched` về false
            this.button.setText("Loading ads..."); // Thay đổi lại văn bản nút
            this.dialog.hide(); // Ẩn dialog (không hiển thị)
            this.dialog.cancel(); // Hủy bỏ dialog
            this.dialog.remove(); // Gỡ bỏ dialog khỏi màn hình
            // Called after the dialog is removed, so play resumes without it on the stage.
            this.reviveCallback.revive(); // Cho người chơi tiếp tục màn chơi
        }
        return true;
    }
}
