/*
 * Screen for buying a VIP plan. initViews selects "永久会员" and calls loadVipPrices, which fetches
 * exactly three products and fills three price slots. viewClick switches curVipType between the
 * slots and, on the open-VIP button, turns the chosen plan's price into an amount for
 * startWechatPay. A successful payment calls updateVip, whose reply goes to
 * UpdateVipSuccessCallback or UpdateVipErrorCallback; those retry through retryCount and finally
 * call onOpenVipSuccess, which saves the user and closes the screen. Plan names are the shared
 * key: curVipType, the product names from the server and the three view slots are matched by the
 * same strings.
 */
package com.white.border.photo.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.white.border.photo.App;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.activity.PrivacyActivity;
import com.white.border.photo.ads.AdConfig;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.loginAndVip.model.ApiModel;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.loginAndVip.model.VipConfigModel;
import com.white.border.photo.loginAndVip.model.VipGoodsModel;
import com.white.border.photo.loginAndVip.wechatpay.WechatModel;
import com.white.border.photo.loginAndVip.wechatpay.WechatPayTools;
import com.white.border.photo.support.UserSession;
import com.white.border.photo.support.VipLevelNames;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import rxhttp.RxHttp;

public final class VipActivity extends BaseActivity {
    /**
     * Refilled by loadVipPrices on each 200 reply; updateVipViews and getVipPrice search it by
     * product name.
     */
    private final ArrayList<VipGoodsModel> vipList = new ArrayList();
    /**
     * Retries left for updateVip; set back to 3 in startWechatPay and decremented by the two
     * update callbacks, which retry only while it is above zero.
     */
    int retryCount = 3;
    /**
     * Selected plan name, assigned here as "永久会员", "年度会员" or "月度会员". It is read when prices
     * arrive, so initViews must assign it before loadVipPrices; reading it while null throws
     * Kotlin's uninitialized-property exception.
     */
    String curVipType;
    /**
     * Lazily created map from view id to the view found for it, used only by findViewCached.
     */
    private HashMap viewCache;

    // Lets the top-level callback classes reach the protected dialog helpers of the base class.
    void hideLoadingDialog() {
        this.dismissMessageDialog();
    }

    void showCallbackTip(View view, String message) {
        this.showTimedTip(view, message);
    }

    /**
     * Builds an order number from the current time in milliseconds, a four-digit random number and
     * the channel string. Math.random() lies in [0, 1), so (r * 9 + 1) * 1000 lies in [1000,
     * 10000) and the cast truncates it to 1000 to 9999. For r = 0.5 it gives 5500, so the order
     * reads as the millis, "_5500_", and then the channel.
     */
    private final String createOrderNo() {
        int randomNum = (int)((Math.random() * 9 + 1) * 1000);
        return System.currentTimeMillis() + "_" + randomNum + "_" + this.getString(R.string.channel);
    }

    /**
     * Reads the package name back through PackageManager for the app context; any exception is
     * printed and yields null, which startWechatPay passes into WechatModel unchanged.
     */
    private final String getAppPackageName() {
        try {
            Application context = App.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "App.getContext()");
            PackageManager packageManager = context.getPackageManager();
            Application appContext = App.getContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "App.getContext()");
            return packageManager.getPackageInfo(appContext.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the price string of the first product in vipList whose name equals curVipType. It
     * returns null when nothing matches, including when vipList is empty before prices load; in
     * that case curVipType is never read, because the check sits inside the loop.
     */
    private final String getVipPrice() {
        int i = this.vipList.size();

        for(int index = 0; index < i; ++index) {
            Object item = this.vipList.get(index);
            Intrinsics.checkNotNullExpressionValue(item, "vipList[i]");
            VipGoodsModel model = (VipGoodsModel)item;
            String vipType = this.curVipType;
            // Lateinit-style check: a null curVipType raises Kotlin's
            // UninitializedPropertyAccessException, so the comparison below never sees null.
            if (vipType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("curVipType");
                throw null;
            }

            if (Intrinsics.areEqual(vipType, model.getProductName())) {
                return model.getProductPrice();
            }
        }

        return null;
    }

    /**
     * Shows a waiting dialog and posts the price query; RxLife.toMain delivers the reply on the
     * main thread, bound to this activity's lifecycle. A 200 reply replaces vipList and fills the
     * views only when it holds exactly three products, one per slot. An empty or other-sized list,
     * or a network error, opens showLoadFailDialog.
     */
    private final void loadVipPrices() {
        this.showMessageDialog("请稍后...");
        RxHttp req = RxHttp.postForm("api/queryVipPriceByKey");
        req.add("key", "YOUR_WECHAT_APP_ID");
        req.asClass(VipConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.functions.Consumer<VipConfigModel>() {
            @Override
            public final void accept(VipConfigModel apiModel) {
                Intrinsics.checkNotNullExpressionValue(apiModel, "apiModel");
                if (apiModel.getCode() == 200) {
                    // The list is cleared before the empty check, so an empty 200 reply also wipes
                    // products from an earlier load.
                    VipActivity.this.vipList.clear();
                    Collection tmpList = (Collection)apiModel.getObj();
                    Intrinsics.checkNotNullExpressionValue(tmpList, "tmpList");
                    if (!tmpList.isEmpty()) {
                        // Items are added before the size check, so vipList keeps them even when
                        // the failure dialog follows.
                        VipActivity.this.vipList.addAll(tmpList);
                        if (VipActivity.this.vipList.size() == 3) {
                            VipActivity.this.updateVipViews();
                        } else {
                            VipActivity.this.showLoadFailDialog();
                        }
                    } else {
                        VipActivity.this.showLoadFailDialog();
                    }

                    VipActivity.this.dismissMessageDialog();
                }

            }
        }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // On a network error the waiting dialog closes first, then the failure dialog
                // offers exit or retry.
                VipActivity.this.dismissMessageDialog();
                VipActivity.this.showLoadFailDialog();
            }
        });
    }

    /**
     * Reports the paid order to the server with the session user's credentials, the plan code for
     * curVipType and the order number. Both outcomes go to the callback classes. They hold this
     * activity and the order number, so a retry can call this method again with the same order.
     */
    void updateVip(String orderNo) {
        RxHttp req = RxHttp.postForm("api/updateVip");
        req.add("appid", "YOUR_APP_ID");
        UserSession session = UserSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(session, "UserManager.getInstance()");
        User user = session.getUser();
        Intrinsics.checkNotNullExpressionValue(user, "UserManager.getInstance().curUser");
        req.add("username", user.getUsername());
        req.add("psw", user.getPassword());
        String vipType = this.curVipType;
        if (vipType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("curVipType");
            throw null;
        }

        // This is the same conversion the update callbacks use for their local fallback, so the
        // server request and the locally marked user carry the same code.
        req.add("vipType", VipLevelNames.getVipTypeCode(vipType));
        req.add("orderNo", orderNo);
        // RxLife.toMain delivers both callbacks on the main thread, where they touch views and
        // post retries.
        req.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new UpdateVipSuccessCallback(this, orderNo), new UpdateVipErrorCallback(this, orderNo));
    }

    /**
     * Non-cancelable dialog whose two actions either close the screen or dismiss and run
     * loadVipPrices again, so the screen is not left without prices through it.
     */
    private final void showLoadFailDialog() {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("会员数据加载失败");
        builder.setCancelable(false);
        builder.addAction("退出", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                dialog.dismiss();
                VipActivity.this.finish();
            }
        });
        builder.addAction(0, "重试", 0, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Retry reruns the whole load, including its waiting dialog.
                VipActivity.this.loadVipPrices();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Builds the payment request for curVipType and starts it. The order body is the text of that
     * plan's slot name view, a '-', and the app name, so a slot label "年度会员" yields "年度会员-"
     * followed by the app name. price is passed on as text; viewClick supplies it already
     * multiplied by 100.
     */
    private final void startWechatPay(int price) {
        String orderNo = this.createOrderNo();
        if (TextUtils.isEmpty((CharSequence)orderNo)) {
            this.finish();
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            String str = this.curVipType;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("curVipType");
                throw null;
            }

            WechatModel wechatmodel = null;
            String priceText;
            String body;
            String packageName;
            // A string switch: each case is the hash of one plan name, and the equals check inside
            // it confirms the match, so other text falls through with wechatmodel left null.
            switch(str.hashCode()) {
                case 744280752:
                    if (str.equals("年度会员")) {
                        priceText = String.valueOf(price);
                        StringBuilder builder = new StringBuilder();
                        // Slot mapping matches updateVipViews: "永久会员" is slot 1, "年度会员" slot 2 and
                        // "月度会员" slot 3.
                        TextView name2 = (TextView)this.findViewCached(ViewIds.name2);
                        Intrinsics.checkNotNullExpressionValue(name2, "name2");
                        body = builder.append(name2.getText()).append('-').append(this.getString(R.string.app_name)).toString();
                        packageName = this.getAppPackageName();
                        wechatmodel = new WechatModel(orderNo, priceText, body, packageName, "https://www.baidu.com/");
                    }
                    break;
                case 809701788:
                    if (str.equals("月度会员")) {
                        priceText = String.valueOf(price);
                        StringBuilder builder = new StringBuilder();
                        TextView name3 = (TextView)this.findViewCached(ViewIds.name3);
                        Intrinsics.checkNotNullExpressionValue(name3, "name3");
                        body = builder.append(name3.getText()).append('-').append(this.getString(R.string.app_name)).toString();
                        packageName = this.getAppPackageName();
                        wechatmodel = new WechatModel(orderNo, priceText, body, packageName, "https://www.baidu.com/");
                    }
                    break;
                case 845234763:
                    if (str.equals("永久会员")) {
                        priceText = String.valueOf(price);
                        StringBuilder builder = new StringBuilder();
                        TextView name1 = (TextView)this.findViewCached(ViewIds.name1);
                        Intrinsics.checkNotNullExpressionValue(name1, "name1");
                        body = builder.append(name1.getText()).append('-').append(this.getString(R.string.app_name)).toString();
                        packageName = this.getAppPackageName();
                        wechatmodel = new WechatModel(orderNo, priceText, body, packageName, "https://www.baidu.com/");
                    }
            }

            // A null model means curVipType matched none of the three plans; the screen closes
            // with a toast instead of paying.
            if (wechatmodel == null) {
                this.finish();
                Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
            } else {
                this.showMessageDialog("正在支付，请稍后...");
                // Each payment starts with a fresh budget of three update retries for the
                // callbacks that follow updateVip.
                this.retryCount = 3;
                // The result comes back through WechatPayCallback, which carries this order number
                // on to updateVip.
                WechatPayTools.wechatPayUnifyOrder(this, "YOUR_WECHAT_APP_ID", "YOUR_MCH_ID", "YOUR_API_KEY", wechatmodel, new WechatPayCallback(this, orderNo));
            }
        }
    }

    /**
     * Final step of every purchase path, including the local fallback in the update callbacks. It
     * saves the given user as the session user, turns off ads through AdConfig.adsEnabled, and
     * returns RESULT_OK to the caller before finishing.
     */
    void onOpenVipSuccess(User user) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();
        UserSession.getInstance().saveUser(user);
        AdConfig.adsEnabled = false;
        this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Copies each product's name, price and original price into the slot chosen by its name, with
     * both prices prefixed by '¥'. A product with a null or unknown name is skipped and leaves its
     * slot as it was. The open-VIP button then takes the displayed price of the selected plan, so
     * a price of 68 for "年度会员" shows "¥68" in price2 and "¥68  开通VIP" on the button.
     */
    @SuppressLint({"SetTextI18n"})
    private final void updateVipViews() {
        int i = this.vipList.size();

        for(int index = 0; index < i; ++index) {
            Object item = this.vipList.get(index);
            Intrinsics.checkNotNullExpressionValue(item, "vipList[i]");
            VipGoodsModel model = (VipGoodsModel)item;
            String productName = model.getProductName();
            if (productName != null) {
                switch(productName.hashCode()) {
                    case 744280752:
                        if (productName.equals("年度会员")) {
                            TextView textView = (TextView)this.findViewCached(ViewIds.name2);
                            Intrinsics.checkNotNullExpressionValue(textView, "name2");
                            textView.setText((CharSequence)model.getProductName());
                            textView = (TextView)this.findViewCached(ViewIds.price2);
                            Intrinsics.checkNotNullExpressionValue(textView, "price2");
                            StringBuilder builder = (new StringBuilder()).append('¥');
                            textView.setText((CharSequence)builder.append(model.getProductPrice()).toString());
                            textView = (TextView)this.findViewCached(ViewIds.originalPrice2);
                            Intrinsics.checkNotNullExpressionValue(textView, "originalPrice2");
                            builder = (new StringBuilder()).append('¥');
                            textView.setText((CharSequence)builder.append(model.getProductOriginalPrice()).toString());
                        }
                        break;
                    case 809701788:
                        if (productName.equals("月度会员")) {
                            TextView textView = (TextView)this.findViewCached(ViewIds.name3);
                            Intrinsics.checkNotNullExpressionValue(textView, "name3");
                            textView.setText((CharSequence)model.getProductName());
                            textView = (TextView)this.findViewCached(ViewIds.price3);
                            Intrinsics.checkNotNullExpressionValue(textView, "price3");
                            StringBuilder builder = (new StringBuilder()).append('¥');
                            textView.setText((CharSequence)builder.append(model.getProductPrice()).toString());
                            textView = (TextView)this.findViewCached(ViewIds.originalPrice3);
                            Intrinsics.checkNotNullExpressionValue(textView, "originalPrice3");
                            builder = (new StringBuilder()).append('¥');
                            textView.setText((CharSequence)builder.append(model.getProductOriginalPrice()).toString());
                        }
                        break;
                    case 845234763:
                        if (productName.equals("永久会员")) {
                            TextView textView = (TextView)this.findViewCached(ViewIds.name1);
                            Intrinsics.checkNotNullExpressionValue(textView, "name1");
                            textView.setText((CharSequence)model.getProductName());
                            textView = (TextView)this.findViewCached(ViewIds.price1);
                            Intrinsics.checkNotNullExpressionValue(textView, "price1");
                            StringBuilder builder = (new StringBuilder()).append('¥');
                            textView.setText((CharSequence)builder.append(model.getProductPrice()).toString());
                            textView = (TextView)this.findViewCached(ViewIds.originalPrice1);
                            Intrinsics.checkNotNullExpressionValue(textView, "originalPrice1");
                            builder = (new StringBuilder()).append('¥');
                            textView.setText((CharSequence)builder.append(model.getProductOriginalPrice()).toString());
                        }
                }
            }
        }

        // This step reads the TextViews the loop just filled, so it must run after the loop.
        String vipType = this.curVipType;
        if (vipType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("curVipType");
            throw null;
        }

        switch(vipType.hashCode()) {
            case 744280752:
                if (vipType.equals("年度会员")) {
                    TextView openVip = (TextView)this.findViewCached(ViewIds.openVip);
                    Intrinsics.checkNotNullExpressionValue(openVip, "openVip");
                    StringBuilder builder = (new StringBuilder());
                    TextView price2 = (TextView)this.findViewCached(ViewIds.price2);
                    Intrinsics.checkNotNullExpressionValue(price2, "price2");
                    openVip.setText((CharSequence)builder.append(price2.getText()).append("  开通VIP").toString());
                }
                break;
            case 809701788:
                if (vipType.equals("月度会员")) {
                    TextView openVip = (TextView)this.findViewCached(ViewIds.openVip);
                    Intrinsics.checkNotNullExpressionValue(openVip, "openVip");
                    StringBuilder builder = (new StringBuilder());
                    TextView price3 = (TextView)this.findViewCached(ViewIds.price3);
                    Intrinsics.checkNotNullExpressionValue(price3, "price3");
                    openVip.setText((CharSequence)builder.append(price3.getText()).append("  开通VIP").toString());
                }
                break;
            case 845234763:
                if (vipType.equals("永久会员")) {
                    TextView openVip = (TextView)this.findViewCached(ViewIds.openVip);
                    Intrinsics.checkNotNullExpressionValue(openVip, "openVip");
                    StringBuilder builder = (new StringBuilder());
                    TextView price1 = (TextView)this.findViewCached(ViewIds.price1);
                    Intrinsics.checkNotNullExpressionValue(price1, "price1");
                    openVip.setText((CharSequence)builder.append(price1.getText()).append("  开通VIP").toString());
                }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_vip;
    }

    /**
     * Prepares the screen before any price is known. It sets a transparent top bar with a back
     * button that finishes, selects "永久会员" in slot 1, and strikes through the three original-price
     * views. loadVipPrices runs last because its reply reads curVipType, which is assigned here.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    protected void initViews() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topBar)).setBackgroundAlpha(0);
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back1, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                VipActivity.this.finish();
            }
        });
        this.curVipType = "永久会员";
        // Slot 1 starts selected to match the default curVipType.
        LinearLayout vipLayout1 = (LinearLayout)this.findViewCached(ViewIds.vipLayout1);
        Intrinsics.checkNotNullExpressionValue(vipLayout1, "vipLayout1");
        vipLayout1.setSelected(true);
        // Strike through the original prices.
        TextView originalPrice = (TextView)this.findViewCached(ViewIds.originalPrice1);
        Intrinsics.checkNotNullExpressionValue(originalPrice, "originalPrice1");
        TextView sameView = (TextView)this.findViewCached(ViewIds.originalPrice1);
        Intrinsics.checkNotNullExpressionValue(sameView, "originalPrice1");
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint flags the view already has.
        originalPrice.setPaintFlags(sameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice = (TextView)this.findViewCached(ViewIds.originalPrice2);
        Intrinsics.checkNotNullExpressionValue(originalPrice, "originalPrice2");
        sameView = (TextView)this.findViewCached(ViewIds.originalPrice2);
        Intrinsics.checkNotNullExpressionValue(sameView, "originalPrice2");
        originalPrice.setPaintFlags(sameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice = (TextView)this.findViewCached(ViewIds.originalPrice3);
        Intrinsics.checkNotNullExpressionValue(originalPrice, "originalPrice3");
        sameView = (TextView)this.findViewCached(ViewIds.originalPrice3);
        Intrinsics.checkNotNullExpressionValue(sameView, "originalPrice3");
        originalPrice.setPaintFlags(sameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.loadVipPrices();
    }

    /**
     * Looks a view up once by id and serves later calls from viewCache. A null result from
     * findViewById is stored but reads back as null, so that id is searched again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View viewInCache = (View)this.viewCache.get(id);
        if (viewInCache == null) {
            viewInCache = this.findViewById(id);
            this.viewCache.put(id, viewInCache);
        }

        return viewInCache;
    }

    /**
     * Single click handler that tells views apart by comparing them with the cached views. The
     * three plan slots set curVipType, copy that slot's displayed price into the open-VIP button,
     * and update selection and backgrounds. The open-VIP button checks the session and the price
     * before paying, and the privacy link opens PrivacyActivity. A view matching none of these
     * does nothing.
     */
    @SuppressLint({"SetTextI18n"})
    public final void viewClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView openVip;
        StringBuilder builder;
        if (Intrinsics.areEqual(view, (LinearLayout)this.findViewCached(ViewIds.vipLayout1))) {
            this.curVipType = "永久会员";
            openVip = (TextView)this.findViewCached(ViewIds.openVip);
            Intrinsics.checkNotNullExpressionValue(openVip, "openVip");
            builder = (new StringBuilder());
            TextView price1 = (TextView)this.findViewCached(ViewIds.price1);
            Intrinsics.checkNotNullExpressionValue(price1, "price1");
            openVip.setText((CharSequence)builder.append(price1.getText()).append("  开通VIP").toString());
            LinearLayout layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout1);
            Intrinsics.checkNotNullExpressionValue(layout, "vipLayout1");
            layout.setSelected(true);
            layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout2);
            Intrinsics.checkNotNullExpressionValue(layout, "vipLayout2");
            layout.setSelected(false);
            layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout3);
            Intrinsics.checkNotNullExpressionValue(layout, "vipLayout3");
            layout.setSelected(false);
            // Selection and backgrounds are set on all three slots so exactly one reads as chosen;
            // slot 1 uses its own pair of background images.
            layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout1);
            layout.setBackgroundResource(R.mipmap.login_vip_price_check1);
            layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout2);
            layout.setBackgroundResource(R.mipmap.login_vip_price_normal);
            layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout3);
            layout.setBackgroundResource(R.mipmap.login_vip_price_normal);
        } else {
            if (Intrinsics.areEqual(view, (LinearLayout)this.findViewCached(ViewIds.vipLayout2))) {
                this.curVipType = "年度会员";
                openVip = (TextView)this.findViewCached(ViewIds.openVip);
                Intrinsics.checkNotNullExpressionValue(openVip, "openVip");
                builder = (new StringBuilder());
                TextView price2 = (TextView)this.findViewCached(ViewIds.price2);
                Intrinsics.checkNotNullExpressionValue(price2, "price2");
                openVip.setText((CharSequence)builder.append(price2.getText()).append("  开通VIP").toString());
                LinearLayout layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout1);
                Intrinsics.checkNotNullExpressionValue(layout, "vipLayout1");
                layout.setSelected(false);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout2);
                Intrinsics.checkNotNullExpressionValue(layout, "vipLayout2");
                layout.setSelected(true);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout3);
                Intrinsics.checkNotNullExpressionValue(layout, "vipLayout3");
                layout.setSelected(false);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout1);
                layout.setBackgroundResource(R.mipmap.login_vip_price_normal1);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout2);
                layout.setBackgroundResource(R.mipmap.login_vip_price_check);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout3);
                layout.setBackgroundResource(R.mipmap.login_vip_price_normal);
            } else if (Intrinsics.areEqual(view, (LinearLayout)this.findViewCached(ViewIds.vipLayout3))) {
                this.curVipType = "月度会员";
                openVip = (TextView)this.findViewCached(ViewIds.openVip);
                Intrinsics.checkNotNullExpressionValue(openVip, "openVip");
                builder = (new StringBuilder());
                TextView price3 = (TextView)this.findViewCached(ViewIds.price3);
                Intrinsics.checkNotNullExpressionValue(price3, "price3");
                openVip.setText((CharSequence)builder.append(price3.getText()).append("  开通VIP").toString());
                LinearLayout layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout1);
                Intrinsics.checkNotNullExpressionValue(layout, "vipLayout1");
                layout.setSelected(false);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout2);
                Intrinsics.checkNotNullExpressionValue(layout, "vipLayout2");
                layout.setSelected(false);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout3);
                Intrinsics.checkNotNullExpressionValue(layout, "vipLayout3");
                layout.setSelected(true);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout1);
                layout.setBackgroundResource(R.mipmap.login_vip_price_normal1);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout2);
                layout.setBackgroundResource(R.mipmap.login_vip_price_normal);
                layout = (LinearLayout)this.findViewCached(ViewIds.vipLayout3);
                layout.setBackgroundResource(R.mipmap.login_vip_price_check);
            } else if (Intrinsics.areEqual(view, (TextView)this.findViewCached(ViewIds.openVip))) {
                UserSession session = UserSession.getInstance();
                Intrinsics.checkNotNullExpressionValue(session, "UserManager.getInstance()");
                // An existing VIP only gets a warning, so no second order is created.
                if (session.isVip()) {
                    this.showTimedWarning((QMUITopBarLayout)this.findViewCached(ViewIds.topBar), "您已经是会员了");
                } else {
                    String vipPrice = this.getVipPrice();
                    boolean priceMissing;
                    // A null price (plan not in vipList, for example before a load succeeds) and
                    // an empty price both count as missing.
                    if (vipPrice != null) {
                        if (vipPrice.length() == 0) {
                            priceMissing = true;
                        } else {
                            priceMissing = false;
                        }
                    } else {
                        priceMissing = true;
                    }

                    if (priceMissing) {
                        this.showTimedTip((QMUITopBarLayout)this.findViewCached(ViewIds.topBar), "会员数据加载失败");
                    } else {
                        // The price string is parsed as a whole number and multiplied by 100, so
                        // "68" becomes 6800 for startWechatPay.
                        this.startWechatPay(Integer.parseInt(vipPrice) * 100);
                    }
                }
            } else if (Intrinsics.areEqual(view, (TextView)this.findViewCached(ViewIds.privacyLink))) {
                PrivacyActivity.LAUNCHER.start(this, 2);
            }
        }

    }


}
