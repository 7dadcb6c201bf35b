/*
 * Builds the "mine" tab, which shows the signed-in user's profile, an audio switch, the version
 * and links to other screens. initViews binds the views and shows a placeholder avatar, and
 * initDatum then fills them from RxModelManager's user model, so initDatum relies on initViews
 * having run first. The audio switch is kept in PreferenceUtil under ConstData.AUDIOKEY. A single
 * onClick plays a click sound and then opens an activity, a dialog or a login, depending on the id
 * of the view that was clicked.
 */
package com.ls.rxproject.fragment.tabbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.activity.RankActivity;
import com.ls.rxproject.activity.test.TestHomeActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ImageUtil;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_invitecode;
    private LinearLayout ll_play_guid;
    private LinearLayout ll_kefu;
    private LinearLayout ll_rank;
    private LinearLayout ll_audio;
    private LinearLayout ll_group_num;
    private LinearLayout ll_person_num;
    private LinearLayout ll_version;
    private TextView tv_group_num;
    private TextView tv_person_num;
    private TextView tv_version;
    private Button bt_share;
    private Switch sw_audio;
    UserModel userModel;
    private ImageButton ib_close;
    private View showDialog;
    private TextView tv_wallet;
    private LinearLayout ll_wallet;


    @Override
    protected View getLayoutView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
        // View.inflate with a null parent gives the layout no container, so layout_* attributes on
        // the root of frag_mine are not applied here.
        return View.inflate(getContext(), R.layout.frag_mine, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_avatar = findViewById(R.id.iv_avatar);
        // Shows the bundled default avatar as a circle, so the slot is filled even when initDatum
        // finds no user.
        ImageUtil.showCircle(getActivity(), iv_avatar, R.mipmap.defaultavatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_invitecode = findViewById(R.id.tv_invitecode);
        ll_wallet = findViewById(R.id.ll_wallet);
        tv_wallet = findViewById(R.id.tv_wallet);
        ll_play_guid = findViewById(R.id.ll_play_guid);
        ll_kefu = findViewById(R.id.ll_kefu);
        ll_rank = findViewById(R.id.ll_rank);
        ll_audio = findViewById(R.id.ll_audio);
        sw_audio = findViewById(R.id.sw_audio);
        ll_group_num = findViewById(R.id.ll_group_num);
        tv_group_num = findViewById(R.id.tv_group_num);
        ll_person_num = findViewById(R.id.ll_person_num);
        tv_person_num = findViewById(R.id.tv_group_num);
        ll_version = findViewById(R.id.ll_version);
        tv_version = findViewById(R.id.tv_version);
        bt_share = findViewById(R.id.bt_share);
        // Only the share button is wired here; the row listeners are set in initListeners.
        bt_share.setOnClickListener(this);
        tv_version.setText(ConstData.MODELVERSION);
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        final RxModelManager modelManager = RxModelManager.getInstance();
        // Both the model and its user must exist; otherwise the fields keep their layout defaults
        // and the placeholder avatar.
        if (modelManager.userModel != null && modelManager.userModel.getUser() != null) {
            tv_nickname.setText(modelManager.userModel.getUser().getNickname());
            ImageUtil.showAvatar(getActivity(), iv_avatar, modelManager.userModel.getUser().getAvatar());
            // A user whose id is 1234 shows "ID:1234".
            tv_invitecode.setText("ID:" + modelManager.userModel.getUser().getId());
            // The group number goes through String.valueOf because setText with an int would be
            // read as a string resource id.
            tv_group_num.setText(String.valueOf(modelManager.userModel.getUser().getGroupNo()));
            tv_wallet.setText(modelManager.userModel.getUser().getMoney());

        }

        // Uses the application context, so the preferences are not tied to this activity's
        // lifetime.
        final PreferenceUtil sp = PreferenceUtil.getInstance(getActivity().getApplicationContext());
        Boolean audioStatus = sp.getBooleanData(ConstData.AUDIOKEY);
        // The stored value is applied before the listener is attached, so restoring the state does
        // not write it back.
        sw_audio.setChecked(audioStatus);

        sw_audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, so no save step is needed when the fragment goes
                // away.
                sp.putBooleanData(ConstData.AUDIOKEY, isChecked);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_play_guid.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        ll_rank.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        ll_play_guid.setOnClickListener(this);
        ll_rank.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // Every click plays the sound first, including clicks that lead nowhere.
        rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/clickzq.mp3");

        // The checks are separate ifs, but view ids are distinct, so at most one branch runs per
        // click.
        if (v.getId() == R.id.ll_play_guid) {
            startActivity(PlayGuidActivity.class);
        }

        if (v.getId() == R.id.ll_kefu) {

            // The returned dialog view is used to find its close button, which iconcloseShow then
            // sets up.
            showDialog = DialogUtil.getInstance().showDialog(getActivity(), R.layout.dialog_mine_kefu);
            ib_close = showDialog.findViewById(R.id.ib_close_button);
            DialogUtil.getInstance().iconcloseShow(getActivity(), ib_close, true, null);
        }

        if (v.getId() == R.id.ll_rank) {
            startActivity(RankActivity.class);
        }

        if (v.getId() == R.id.ll_version) {
            // The version row starts a login or registration with no callback.
            RxModelManager.getInstance().loginOrReg(null);
        }

        if (v.getId() == R.id.bt_share) {
            startShareAction();
        }


    }


    private void startShareAction() {
        // Only a channel id equal to "wzdjtest" opens the test home screen; every other channel
        // opens the invitations screen.
        if (rXmanager.newInstance().advertiseModel.getChannelId().equals("wzdjtest")) {
            startActivity(TestHomeActivity.class);
        } else {
            startActivity(InvationsActivity.class);
        }
    }
}
