/*
 * Shows the user's invite screen: the invite code, the team and valid-invite counts fetched from
 * the server, a grid of withdrawal amounts, share buttons and a dialog for binding someone else's
 * invite code. initViews wires the click targets and reads the shared RxModelManager user.
 * initDatum builds the amount grid and requests the team counts. Every click arrives in onClick,
 * which routes by view id. A withdrawal checks the selected amount against the valid-invite count
 * stored by getTeamData, then sends the request with the user's Alipay id, authorising first if
 * none is stored. A share click stores a target in shareType, which onActivityResult reads later.
 */
package com.ls.rxproject.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.game.rxtoolbar.common.Constant;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.InvationMoneyAdapter;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.InvationModel;
import com.ls.rxproject.domain.InvationMoneyModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;
import com.ls.rxproject.util.shanre_util.NativeShareTool;

import java.io.File;

public class InvationsActivity extends BaseCommonActivity implements View.OnClickListener{
    private ImageButton iv_back;
    private RelativeLayout rl_invation_button;
    private RecyclerView rv_invation_money;
    private GridLayoutManager layoutManager;
    /**
     * Holds the amount list; selectIndex indexes into its list for both the invite check and the
     * withdrawal request.
     */
    private static InvationMoneyAdapter adapter;
    private TextView tv_invation_friend,tv_invation_friend_valid,tv_invation_new;
    private LinearLayout ll_weixin,ll_wxpyq,ll_link,ll_qq;
    /**
     * Target component name read by shareImage. It starts with the first share button's value, so
     * a result arriving before any share click still matches a case.
     */
    private String shareType = "com.tencent.mm.ui.tools.ShareImgUI";
    private RxModelManager rxModelManager;
    private View showDialog;
    private ImageButton ib_close_button;
    private EditText et_invation_code;
    private Button bt_invation_confirm;
    /**
     * Position of the chosen amount, starting at the first item; only the item click listener
     * changes it.
     */
    private int selectIndex = 0;
    /**
     * Image file handed to the share tool for every share target.
     */
    String sharePath = "/storage/emulated/0/Pictures/richest_man_share.jpg";
    private TextView tv_invation,tv_copy_invation;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    /**
     * Null until the first successful team-count response; cashShareMoney treats null as having no
     * invites.
     */
    private InvationModel invationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        hideStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invations);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_invation_money = findViewById(R.id.rv_invation_money);
        rl_invation_button = findViewById(R.id.rl_invation_button);
        rl_invation_button.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_invation_new = findViewById(R.id.tv_invation_new);
        tv_copy_invation = findViewById(R.id.tv_copy_invation);
        tv_copy_invation.setOnClickListener(this);
        tv_invation_new.setOnClickListener(this);
        ll_weixin = findViewById(R.id.ll_weixin);
        ll_wxpyq = findViewById(R.id.ll_wxpyq);
        ll_qq = findViewById(R.id.ll_qq);
        ll_link = findViewById(R.id.ll_link);
        ll_weixin.setOnClickListener(this);
        ll_wxpyq.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_link.setOnClickListener(this);

        tv_invation = findViewById(R.id.tv_invation);

        // copyLinkCode and copyInvationCode read userModel through this field, so they must not
        // run before initViews.
        rxModelManager = RxModelManager.getInstance();
        if(rxModelManager.userModel!=null){
            tv_invation.setText(rxModelManager.userModel.getUser().getInvitecode());
        }
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        //提高性能
        rv_invation_money.setHasFixedSize(true);
        // 合理设置显示
        layoutManager  = new GridLayoutManager(getMainActivity(),3);
        rv_invation_money.setLayoutManager(layoutManager);
        adapter = new InvationMoneyAdapter(R.layout.adapter_invation_money_item);
        adapter.addDataList(adapter);
        rv_invation_money.setAdapter(adapter);
        initDataView();
        // The clipboard is fetched here, so the copy handlers also depend on initDatum having run.
        mClipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        getTeamData();

    }

    /**
     * Asks the server for the team and valid-invite counts using the user token and the advertise
     * channel id. It does nothing when no user is loaded. It runs at start and after each
     * successful withdrawal, so the counts that gate withdrawals are refreshed.
     */
    private void getTeamData() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel != null) {
            String token = rxModelManager.userModel.getUser().getToken();

            String os = rxModelManager.advertiseModel.getChannelId();
            Api.getInstance().findTeamNum(token, os).subscribe(new HttpObserver<DetailResponse<InvationModel>>() {
                @Override
                public void onSucceeded(DetailResponse<InvationModel> data) {
                    // There is no onFailed override here, so a failed request leaves invationModel
                    // unchanged.
                    initViewData(data.getData());
                }
            });
        }
    }

    /**
     * Stores the model for the withdrawal checks and writes both counts; the two views are looked
     * up again on each call.
     */
    private void initViewData(InvationModel data) {
        invationModel = data;
        tv_invation_friend = findViewById(R.id.tv_invation_platform);
        tv_invation_friend_valid = findViewById(R.id.tv_invation_group_user_level_money);
        tv_invation_friend.setText(String.valueOf(data.getTeamNum()));
        tv_invation_friend_valid.setText(String.valueOf(data.getUseInviteNum()));

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Needs the adapter created in initDatum. Remembers the tapped position for withdrawal and
        // asks the adapter to mark it as selected.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                selectIndex = position;
                adapter.changeSelectedMethod(adapter,position);
            }
        });
    }

    private void initDataView() {

    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so at most one branch runs even though none uses else. The close
        // and confirm ids belong to the dialog views that showDialogInvationCode registers.
        if(v.getId() == R.id.iv_back){
            finish();
        }
        if(v.getId() == R.id.tv_copy_invation){
            copyInvationCode();
        }
        if(v.getId() == R.id.ll_link){
            copyLinkCode();
        }
        if(v.getId() == R.id.tv_invation_new){
            showDialogInvationCode();
        }
        if(v.getId() == R.id.ib_close_button){
            DialogUtil.getInstance().dismiss();
        }
        if(v.getId() == R.id.bt_invation_confirm){
            uploadServiceInvationCode();
        }
        if(v.getId() == R.id.ll_weixin){
            shareType = "com.tencent.mm.ui.tools.ShareImgUI";
            // Passes InvationDetailActivity to the base class. When a result with
            // Constant.ACTIVITYRESULT comes back, onActivityResult shares using the shareType set
            // just above.
            onActivityResult(InvationDetailActivity.class);
        }
        if(v.getId() == R.id.ll_wxpyq){
            shareType = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
            onActivityResult(InvationDetailActivity.class);
        }
        if(v.getId() == R.id.ll_qq){
            shareType = "com.tencent.mobileqq.activity.JumpActivity";
            onActivityResult(InvationDetailActivity.class);
        }
        if(v.getId() == R.id.rl_invation_button){
            cashShareMoney();
        }
    }

    private void cashShareMoney() {
        // A click that ConstUtil judges to be a repeat is dropped before any request is made.
        if(ConstUtil.isDoubleClikc(getApplicationContext())){
            return;
        }
        InvationMoneyModel invationMoneyModel = adapter.list.get(selectIndex);
        if(invationMoneyModel!=null){
            // The invite count comes from invationModel, which is only set once getTeamData
            // succeeds; until then no amount has its invites.
            if(invationModel==null){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            // Each amount needs a minimum count of valid invites: 0.5 needs 1, 2 needs 3, 15 needs
            // 10, 40 needs 30, 45 needs 35 and 60 needs 50. For example, selecting 15 with 9 valid
            // invites shows the tip and stops. Amounts are compared exactly, so any other amount
            // passes every check.
            if(invationMoneyModel.getMoney()==0.5 && invationModel.getUseInviteNum()<1){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if(invationMoneyModel.getMoney()==2 && invationModel.getUseInviteNum()<3){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if(invationMoneyModel.getMoney()==15 && invationModel.getUseInviteNum()<10){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if(invationMoneyModel.getMoney()==40 && invationModel.getUseInviteNum()<30){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if(invationMoneyModel.getMoney()==45 && invationModel.getUseInviteNum()<35){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if(invationMoneyModel.getMoney()==60 && invationModel.getUseInviteNum()<50){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            rxModelManager = RxModelManager.getInstance();
            if (rxModelManager.userModel == null) {
                return;
            }
            // A stored, non-empty Alipay id is used at once. Otherwise authorisation runs, and its
            // callback saves the returned id on the user before sending the request.
            if (rxModelManager.userModel != null && rxModelManager.userModel.getUser().getAli_userid()!=null && rxModelManager.userModel.getUser().getAli_userid().length()>0 ) {
                cashShareMoneyToService(rxModelManager.userModel.getUser().getAli_userid());
            }else {
                AliPay.aliPayAuth(this, new RxManagerCallback() {
                    @Override
                    public void aliUserId(String aliUserId) {
                        if(rxModelManager.userModel!=null && rxModelManager.userModel.getUser()!=null){
                            rxModelManager.userModel.getUser().setAli_userid(aliUserId);
                            cashShareMoneyToService(rxModelManager.userModel.getUser().getAli_userid());
                        }
                    }
                });
            }
        }
    }

    /**
     * Relies on rxModelManager having been set by cashShareMoney. It re-reads the amount at
     * selectIndex and sends it as text, so 0.5 becomes "0.5" and 2 becomes "2.0".
     */
    private void cashShareMoneyToService(String ali_userid) {
        String token = rxModelManager.userModel.getUser().getToken();
        String os = rxModelManager.advertiseModel.getChannelId();
        InvationMoneyModel invationMoneyModel = adapter.list.get(selectIndex);
        double money = invationMoneyModel.getMoney();
        Api.getInstance().sharePushMoney(token, os,String.valueOf(money),ali_userid).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                ToastUtil.getInstance(InvationsActivity.this).successCenterShortToast("提现成功");
                // Refreshes the invite counts after a payout.
                getTeamData();
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                // Reports the error, then leaves the return value to the base observer.
                RxHttpUtil.HttpErrorFail(e);
                return super.onFailed(data, e);
            }
        });
    }

    private void notCashTips(String tips) {
        ToastUtil.getInstance(this).successCenterShortToast(tips);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with this request code triggers sharing, whatever the result code is.
        if(requestCode == Constant.ACTIVITYRESULT){
            MyLog.d(InvationsActivity.class.getName(),"onActivityResult");
            shareImage(shareType, sharePath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void shareImage(String shareType, String sharePath) {
        NativeShareTool shareTool = NativeShareTool.getInstance(this);
        // 生成文件
        File file = new File(sharePath);
        // 判断微信 分 是微信好友 朋友圈 QQ 好友
        switch(shareType){
            case "com.tencent.mm.ui.tools.ShareImgUI":
                //微信好友
                Log.e("MethodChannelJNI", "shareImage: " + sharePath);
                shareTool.shareWechatFriend(file,true);
                ToastUtil.getInstance(this).successShortToast("分享图片已保存相册,前往微信分享给好友或者群即可");
                break;
            case "com.tencent.mm.ui.tools.ShareToTimeLineUI":
                Log.e("MethodChannelJNI", "shareImage: " + sharePath);
                shareTool.shareWechatMoment(file);
                //微信朋友圈
                break;
            case "com.tencent.mobileqq.activity.JumpActivity":
                Log.e("MethodChannelJNI", "shareImage: " + sharePath);
                shareTool.shareImageToQQ(file);
                //QQ好友
                ToastUtil.getInstance(this).successShortToast("分享图片已保存相册,前往QQ分享给好友或者群即可");
                break;
        }
    }

    private void uploadServiceInvationCode() {
        // getText().toString() does not return null, so the length test is what rejects input.
        // et_invation_code is only set by showDialogInvationCode, and this method runs only from
        // that dialog's confirm button.
        String invationCode = et_invation_code.getText().toString();
        if(invationCode == null|| invationCode.length()==0){
            ToastUtil.getInstance(this).warningShortToast("邀请码不能为空！");
            return;
        }
        rxModelManager = RxModelManager.getInstance();
        if(rxModelManager.userModel!=null){
            String token = rxModelManager.userModel.getUser().getToken();
            String os = rxModelManager.advertiseModel.getChannelId();
            Api.getInstance().bindParentID(token, os,invationCode).subscribe(new HttpObserver<DetailResponse<String>>() {
                @Override
                public void onSucceeded(DetailResponse<String> data) {
                    ToastUtil.getInstance(InvationsActivity.this).successShortToast("邀请码绑定成功！");
                    // The dialog closes on both success and failure, so another attempt needs the
                    // dialog reopened.
                    DialogUtil.getInstance().dismiss();
                }

                @Override
                public boolean onFailed(DetailResponse<String> data, Throwable e) {
                    RxHttpUtil.HttpErrorFail(e);
                    DialogUtil.getInstance().dismiss();
                    return super.onFailed(data, e);
                }
            });
        }
    }

    private void showDialogInvationCode() {
        // Each call shows a fresh dialog and rebinds the close button, the confirm button and the
        // code field to it, so these fields point at the most recent dialog.
        showDialog = DialogUtil.getInstance().showDialog(this, R.layout.dialog_invation_code);
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);
        ib_close_button.setOnClickListener(this);
        bt_invation_confirm = showDialog.findViewById(R.id.bt_invation_confirm);
        bt_invation_confirm.setOnClickListener(this);
        et_invation_code = showDialog.findViewById(R.id.et_invation_code);
        DialogUtil.getInstance().iconcloseShow(this,ib_close_button,true,null);

    }

    private void copyLinkCode() {
        if(rxModelManager.userModel!=null){
            // 获取邀请链接
            String appName = CommonUtils.getAppName();
            String linkBase = "http://appweb.invite.example/#/?userID=";
            // The link is the fixed base followed by the user id, invite code and app name as
            // query parameters. For example, id 7 and code AB12 give
            // userID=7&inviteCode=AB12&appname= followed by the app name.
            String invaiteLink = linkBase + rxModelManager.userModel.getUser().getId() + "&inviteCode=" + rxModelManager.userModel.getUser().getInvitecode() + "&appname=" + appName;
            mClipData = ClipData.newPlainText("copyInvationCode",invaiteLink);
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtil.getInstance(this).successShortToast("链接复制成功！");
        }
    }

    private void copyInvationCode() {
        if(rxModelManager.userModel!=null){
            // Copies only the bare code; copyLinkCode uses the same clip label for the full link.
            mClipData = ClipData.newPlainText("copyInvationCode",rxModelManager.userModel.getUser().getInvitecode());
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtil.getInstance(this).successShortToast("邀请码复制成功！");
        }
    }

}
