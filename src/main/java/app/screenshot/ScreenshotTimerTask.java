/*
 * A TimerTask that queries the shared image store for images added since the task was created
 * whose display name contains creenshot; on the first match it cancels itself and stops the
 * service.
 */
package app.screenshot;

import android.database.Cursor;
import android.provider.MediaStore;

import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;

import java.util.TimerTask;

/**
 * 每秒查看相册中是否有新的截图，有则结束截图助手
 */
public class ScreenshotTimerTask extends TimerTask {

    public final ScreenShotHelperService service;
    // 开始时间（秒）
    public final long startTime = System.currentTimeMillis() / 1000;

    public ScreenshotTimerTask(ScreenShotHelperService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // DATE_ADDED is stored in seconds, which is why startTime is divided by 1000; a task built
        // at 1,234,567 ms matches images added at 1234 s or later.
        try (Cursor cursor = service.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATE_ADDED + " >= ? AND " + MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?",
                new String[]{String.valueOf(startTime), "%creenshot%"}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // cancel keeps the Timer from running this task again once the service is
                // stopping.
                cancel();
                service.stopSelf();
            }
        } catch (Exception e) {
            // A failed query is only logged; the task stays scheduled.
            e.printStackTrace();
        }
    }
}
