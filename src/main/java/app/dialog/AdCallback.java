package app.dialog;

import com.badlogic.gdx.Gdx;

import ads.AdListener;

// Đây là lớp AdCallback, nó kế thừa từ AdListener để lắng nghe các sự kiện của quảng cáo.
class AdCallback extends AdListener {
    // adWatchListener là đối tượng của lớp AdWatchListener.
    // Nó chứa các thuộc tính và phương thức liên quan đến việc xử lý khi người chơi xem quảng cáo.
    final AdWatchListener adWatchListener;

    // Constructor của lớp AdCallback, nhận một đối tượng AdWatchListener làm tham số.
    // Giá trị này sẽ được gán vào biến adWatchListener, để sau này có thể sử dụng.
    AdCallback(AdWatchListener adWatchListener) {
        this.adWatchListener = adWatchListener;
    }

    // Phương thức onVideoCompleted() được gọi khi người chơi đã xem xong video quảng cáo.
    @Override
    public void onVideoCompleted() {
        Gdx.app.log("ok", "đã xem xong video");

        // Only marks the ad as watched and relabels the button; the revive waits for the next tap
        // on that button.
        this.adWatchListener.dialogFactory.adWatched = true;
        this.adWatchListener.button.setText("Continue");
    }
}
