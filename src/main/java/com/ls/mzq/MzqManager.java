/*
 * Decides whether this device should be offered the MzqTaskSdk task page, and starts that SDK.
 * isShowMzq combines three independent checks, all of which must pass: system properties read
 * through a getprop child process, the telephony network type, and the ADB debugging setting. init
 * pushes the same user and app settings into MzqTaskSdk twice, once ending in release and once in
 * openTask. One lazily created instance is shared through getInstance.
 */
package com.ls.mzq;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ls.rxlog.MyLog;
import com.telsaria.jtrw.mzqjtrw.MzqTaskSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MzqManager {

    /**
     * Created on the first getInstance call and returned on every later call; the class keeps no
     * other state.
     */
    private static MzqManager instance;
    public static MzqManager getInstance() {
        if (instance == null) {
            instance = new MzqManager();
        }
        return instance;
    }

    /**
     * 初始化
     * AppId(appKey) 应用id  请到铕买趣平台应用列表获取（应用id ）
     * AppSecret(appSecret) 应用secret 请到铕买趣平台应用列表获取（应用秘钥）
     * HeadPortrait 用户头像
     * NickName 用户昵称
     *OaId 唯一设备号 如有请传入（注：IOS不是必传项，可以不传入）
     *UserId 用户在自己平台的唯一id
     * */
    public void init(Context context,
                      String feadPortrait,
                      String nickName,
                      String OaId,
                      String userId
    ) {
        // Both chains below use these same two values, so a change here applies to the release
        // call and the openTask call alike.
        String APP_ID = "YOUR_APP_ID";
        String APP_SECRET = "YOUR_APP_SECRET";
        //离开时用于释放资源
        MzqTaskSdk.getInstance(context).agreePrivacyStrategy(true).setAppId(APP_ID).setAppSecret(APP_SECRET)
                .setHeadPortrait(feadPortrait).setNickName(nickName).setOaId(OaId).setUserId(userId).release(); //先销毁之前的任务
        //进入页面时调用sdk
        MzqTaskSdk.getInstance(context).agreePrivacyStrategy(true).setAppId(APP_ID).setAppSecret(APP_SECRET)
                .setHeadPortrait(feadPortrait).setNickName(nickName).setOaId(OaId).setUserId(userId).openTask();
    }


    /**
     * 检测机型，如果是模拟机则屏蔽铕买趣
     **/
    public boolean isShowMzq(Application application){
        // All three checks run before the results are combined, so each value is logged even when
        // an earlier one already fails.
        boolean trulyDevice =isTrulyDevice();
        boolean  haveSim = haveSIM(application);
        boolean closeDevelop = closeDevelop(application);
        MyLog.d(MzqManager.class.getName(),"---trulyDevice---"+trulyDevice);
        MyLog.d(MzqManager.class.getName(),"---haveSIM---"+haveSim);
        MyLog.d(MzqManager.class.getName(),"---closeDevelop---"+closeDevelop);
       return trulyDevice&&haveSim&&closeDevelop;
    }


    /**
     * Returns false when the CPU ABI is exactly x86, when ro.radio.use-ppp is yes, or when
     * ro.radio.use-ppp and init.svc.console both hold a value. For example, ABI arm64-v8a with an
     * empty radio property gives true, whatever the console property says.
     */
    public boolean isTrulyDevice() {
        boolean isDev = true;

        String cpuAbi = properties("ro.product.cpu.abi");
        String radioUsePpp = properties("ro.radio.use-ppp");
        String consoleService = properties("init.svc.console");

        boolean x86Abi = "x86".equals(cpuAbi);
        boolean pppRadio = "yes".equals(radioUsePpp);
        boolean radioUnset = TextUtils.isEmpty(radioUsePpp);
        boolean consoleUnset = TextUtils.isEmpty(consoleService);

        if (x86Abi || pppRadio || !(radioUnset || consoleUnset)) {
            isDev = false;
        }
        return isDev;
    }

    /**
     * Runs getprop as a child process and joins all of its output lines with no separator; an
     * IOException is printed and yields an empty string.
     */
    private static final String properties(String key) {
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String readLine = null;
            while ((readLine = bufferedReader.readLine()) != null) {
                stringBuffer.append(readLine);
            }
            bufferedReader.close();
            process.destroy();
            return stringBuffer.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }
    /**
     * Returns false only when getNetworkType() is 0. Every other value gives true, including
     * values above 10, which leave simType as "".
     */
    public boolean haveSIM(Application application){
        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);

        int networkType=telephonyManager.getNetworkType();

        String simType="";
        MyLog.d(MzqManager.class.getName(),"type-----"+networkType);
        // The labels are never returned or stored; only the UNKNOWN case changes the result.
        switch(networkType)
        {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                simType="UNKOWN";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                simType="SIM";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                simType="SIM";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                simType="USIM";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                simType="Either IS95A or IS95B Card";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                simType="EVDO revision 0 Card";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                simType="EVDO revision A Card";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                simType="1xRTT Card";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                simType="HSDPA Card";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                simType="HSUPA Card";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                simType="USIM";
                break;
        }
        if(simType!="UNKOWN")
        {
            MyLog.d("simType != \"UNKOWN\"");
            return true;
        }else
        {
            MyLog.d("UNKOWN======");
            return false;
        }
    }

    /**
     * Reads Settings.Secure ADB_ENABLED, using 0 when it is unset; any positive value, such as 1
     * when USB debugging is on, makes this return false.
     */
    public boolean closeDevelop(Context context){
        int adb = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0);
        if (adb > 0) {
            return false;
        } else {
            return true;
        }
    }
}
