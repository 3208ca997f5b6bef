/*
 * Builds a non-cancelable VIP service dialog from one VipInfo: the QR code is always loaded, then
 * type 1 shows a three-column prop grid and any other type shows HTML content in a pooled web view
 * with a link button. Most clickable areas open the same service link. initViews does all the
 * setup and records the show time in prefs. A web view taken from the pool in loadWebContent goes
 * back in dismiss.
 */
package com.wellatro.xingwansdk.ui.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatro.xingwansdk.net.entity.login.VipInfo;
import com.wellatro.xingwansdk.net.entity.prop.PropItem;
import com.wellatro.xingwansdk.net.model.UserPrefs;
import com.wellatro.xingwansdk.ui.base.BaseDialog;
import com.wellatro.xingwansdk.utils.AppContext;
import com.wellatro.xingwansdk.utils.ImageUtils;
import com.wellatro.xingwansdk.utils.PrefsUtils;
import com.wellatro.xingwansdk.utils.ResourceUtils;
import com.wellatro.xingwansdk.webview.WebViewPool;
import com.wellatro.xingwansdk.webview.XwWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description VIP service dialog: a QR code plus either HTML text or a grid of props
 */
public class VipServiceDialog extends BaseDialog {

    public ImageView ivQrCode;
    public ImageView ivClose;
    public TextView tvDismiss;
    public TextView tvTip;
    public FrameLayout webviewContainer;

    public LinearLayout llText;
    public LinearLayout llProp;

    public RecyclerView recyclerView;
    public PropItemAdapter propAdapter;
    public ImageView ivService;
    public TextView tvTitle;

    public XwWebView webView;
    public VipInfo vipInfo;
    /**
     * When true, the close icon is made INVISIBLE (its space kept) and, in the text layout, the
     * tip text is shown instead.
     */
    public boolean hideClose;

    public VipServiceDialog(Context context, VipInfo vipInfo, boolean hideClose) {
        super(context);
        this.vipInfo = vipInfo;
        this.hideClose = hideClose;
    }

    @Override
    public String getLayoutName() {
        return "xw_dialog_vip_service";
    }

    @Override
    public void dismiss() {
        // Returns the pooled web view before the dialog goes away; in the prop layout no view was
        // acquired and the release does nothing.
        releaseWebView();
        super.dismiss();
    }

    public final void showPropLayout() {
        llText.setVisibility(View.GONE);
        llProp.setVisibility(View.VISIBLE);

        propAdapter = new PropItemAdapter();
        // Three columns, so for example seven props fill three rows, the last holding one item.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(propAdapter);

        ivService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.openLink(getContext(), vipInfo.getServiceLink());
            }
        });

        tvTitle.setText(vipInfo.getTitle());

        List<PropItem> list = vipInfo.getProps();
        // Copies into a fresh list so the adapter never receives null; null or empty props give an
        // empty grid.
        List<PropItem> showList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            showList.addAll(list);
        }

        propAdapter.setData(showList);
    }

    public final void showTextLayout() {
        llText.setVisibility(View.VISIBLE);
        llProp.setVisibility(View.GONE);

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.openLink(getContext(), vipInfo.getServiceLink());
            }
        });

        // TextUtils.isEmpty is true for null as well as "", so a missing link hides the button;
        // INVISIBLE keeps its space in the layout.
        tvDismiss.setVisibility(TextUtils.isEmpty(vipInfo.getServiceLink()) ? View.INVISIBLE : View.VISIBLE);
        tvDismiss.setText(vipInfo.getButtonText());

        loadWebContent();
        if (hideClose) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.INVISIBLE);
        }
    }

    public final void loadWebContent() {
        // Taken from a shared pool; releaseWebView in dismiss hands it back, so every acquire here
        // pairs with that release.
        webView = WebViewPool.getInstance().acquire(getContext());
        webView.setVerticalScrollBarEnabled(true);

        StringBuilder sb = new StringBuilder();
        // Wraps the content in a minimal page whose CSS zeroes body and paragraph margins and
        // leaves only a 5px gap under each paragraph; the content string goes in as raw markup.
        sb
                .append("<html>")
                .append("<head><style>")
                .append("body, p {")
                .append(" margin: 0;")
                .append(" padding: 0;")
                .append(" }")
                .append("p {")
                .append(" margin-bottom: 5px !important;")
                .append(" }")
                .append("</style></head>")
                .append("<body>")
                .append(vipInfo.getContent())
                .append("</body>")
                .append("</html>");

        // A transparent background lets the dialog's own background show behind the text.
        webView.setBackgroundColor(ResourceUtils.getColor("transparent"));
        webView.loadHtml(sb.toString(), true);
        webviewContainer.addView(webView);
    }

    public final void releaseWebView() {
        // Null when the prop layout was chosen, because loadWebContent never ran.
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(false);
            WebViewPool.getInstance().release(webView);
        }
    }

    @Override
    public void initViews(View commonView) {
        // Every view lookup here must run before showPropLayout or showTextLayout, which use these
        // fields.
        super.initViews(commonView);
        tvDismiss = (TextView) AppContext.findView(commonView, "tv_dismiss");
        tvTip = (TextView) AppContext.findView(commonView, "tv_tip");
        ivClose = (ImageView) AppContext.findView(commonView, "iv_close");
        ivQrCode = (ImageView) AppContext.findView(commonView, "iv_qr_code");
        webviewContainer = (FrameLayout) AppContext.findView(commonView, "layout_webview");

        llText = (LinearLayout) AppContext.findView(commonView, "ll_text");
        llProp = (LinearLayout) AppContext.findView(commonView, "ll_prop");
        recyclerView = (RecyclerView) AppContext.findView(commonView, "recyclerview");
        ivService = (ImageView) AppContext.findView(commonView, "iv_service");
        tvTitle = (TextView) AppContext.findView(commonView, "tv_title");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AppContext.findView(commonView, "ll_root").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.openLink(getContext(), vipInfo.getServiceLink());
            }
        });

        llProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.openLink(getContext(), vipInfo.getServiceLink());
            }
        });

        ImageUtils.loadImage(ivQrCode, vipInfo.getQrCode());

        // Only type 1 selects the prop grid; every other value, 0 included, falls through to the
        // text layout.
        if (1 == vipInfo.getType()) {
            showPropLayout();
        } else {
            showTextLayout();
        }

        // remember when the dialog was last shown
        PrefsUtils.getInstance().putLong(UserPrefs.getVipServiceShowTimeKey(), System.currentTimeMillis());
        // Taps outside the dialog do not close it.
        setOutsideCancelable(false);

        if (hideClose) {
            ivClose.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

}
