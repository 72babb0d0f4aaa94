/*
 * Builds a light-themed alert that asks the user to upgrade the game and shows the version
 * description from UpdateInfo rendered as HTML. The confirm button and the dialog's cancel event
 * go to an optional UpgradeListener. With no listener set, both do nothing. The dialog is created
 * once in the constructor, so callers construct it, optionally call setListener, then call show.
 */
package com.meizu.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meizu.gamesdk.update.model.UpdateInfo;

public final class UpgradeDialog {

    /**
     * onConfirm is called from the positive button's click handler, and onCancel from the dialog's
     * cancel listener.
     */
    public interface UpgradeListener {
        void onConfirm();
        void onCancel();
    }

    private UpgradeListener listener;
    private AlertDialog dialog;
    private UpdateInfo updateInfo;

    public UpgradeDialog(Context context, UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // setCancelable(false) stops the back key from cancelling the dialog, so onCancel is not
        // reached that way.
        builder.setTitle("游戏应用升级")
                .setMessage(Html.fromHtml(getUpdateVersionDesc()))
                .setCancelable(false)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int i) {
                                // The field is read at click time, so a listener set after
                                // construction still receives the event.
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog = builder.create();

        Window window = dialog.getWindow();
        // Marks the dialog window as an ordinary application window.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // Only on API 17 and 18 (JELLY_BEAN_MR1 up to but not including KITKAT) is the
                // message text resized, to 18 in setTextSize's default unit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    ((TextView) ((AlertDialog) dialog).findViewById(android.R.id.message)).setTextSize(18);
                }
            }
        });
    }

    /**
     * Reads the field directly, so a null updateInfo throws during construction.
     */
    private String getUpdateVersionDesc() {
        return updateInfo.mVersionDesc;
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
