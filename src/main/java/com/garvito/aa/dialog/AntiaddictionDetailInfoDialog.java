/*
 * Shows a modal dialog with a WebView that loads the anti-addiction explanation page from a fixed
 * address. The WebView is made transparent and scroll-bar free, with JavaScript, DOM storage and
 * mixed content enabled. The page loads asynchronously after the dialog is built. GameTimeBuilder
 * is paused once the dialog shows and resumed when OK dismisses it. Resources are resolved by name
 * at runtime, and any exception is printed and swallowed, leaving no dialog.
 */
package com.garvito.aa.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.utils.IdentifierGetter;

/**
 * 防沉迷系统弹窗说明
 */
public class AntiaddictionDetailInfoDialog {

    public static void showDetailInfoDialog(final Activity mActivity) {
        try {
            final Dialog detailInfoDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            // Not cancelable, so the timer resumes only through the OK button's handler.
            detailInfoDialog.setCancelable(false);
            LayoutInflater factory = LayoutInflater.from(mActivity);
            View dialogView = factory.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_DETAIL_INFO), null);

            int okBtnId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_DETAIL_INFO_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int webViewId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_DETAIL_INFO_WEB_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            ImageButton ok = dialogView.findViewById(okBtnId);
            WebView webView = dialogView.findViewById(webViewId);
            // A transparent background lets the dialog's styled background show through.
            webView.setBackgroundColor(Color.TRANSPARENT);
            // JavaScript and, below, DOM storage are enabled so that pages relying on scripts or
            // web storage render.
            webView.getSettings().setJavaScriptEnabled(true);
            // Outside-overlay style means scroll bars, if shown, take no layout space.
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
            // setMixedContentMode exists only from Lollipop; always-allow lets an HTTPS page load
            // HTTP content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // loadUrl returns at once. The dialog is shown while the page is still loading.
            webView.loadUrl(AntiaddictionConstantsHolder.DIALOG_DETAIL_INFO_WEB_VIEW_URL_LINK);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailInfoDialog.dismiss();
                    // Resume follows dismiss, balancing the onPause call made after show().
                    GameTimeBuilder.getInstance().onResume();
                }
            });

            detailInfoDialog.setContentView(dialogView);
            detailInfoDialog.show();
            // Pauses only after a successful show(), so a failed build leaves the timer running.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
