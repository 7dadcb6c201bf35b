/*
 * Holds every ad id and switch the SDK reads: per-network slot ids, backend switches, and the
 * offer-wall and voice-ad settings. The 32-argument constructor fills only the host-supplied ids
 * and beans; all other fields keep their declared defaults until backend values are merged in.
 * Lombok @Data generates getters and setters named after the fields, such as getGdt_i for gdt_i,
 * which the ad classes call. Switches are strings compared with equals, so their defaults decide
 * behaviour before the backend answers.
 */
package com.ls.rxgame.httpservice.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The game's ad configuration: the ids the host gives (the 32-argument constructor, see
 * MyAdvertiseModel) merged with the backend's answer (Gson, keys = field names). Strings the code
 * dereferences start non-null.
 */
@Data
public class AdvertiseModel {

    /**
     * channelId and appsecret are the two query values of the getAdvertise request.
     */
    private String channelId;
    private String ymKey;
    private String appsecret;

    // CSJ (Pangle) ids; the "2" ids are second slots of the same kind.
    private String copenScreenID;
    private String cinsertID;
    private String cvideoID;
    private String crewardVideoID;
    private String cbannerID;
    private String copenScreenID2;
    private String cinsertID2;
    private String cvideoID2;
    private String crewardVideoID2;
    private String cbannerID2;
    /**
     * The app id TTAdManagerHolder passes to TTAdSdk.init.
     */
    private String cappID;
    private String cappName;
    private String ccAndroidDrawID;
    private String ccAndroidNativeID;
    private String chorRewardVideoID;
    /**
     * chorInsertID and chorvideoID are the ids newFullVideo picks when the screen is not portrait.
     */
    private String chorInsertID;
    private String chorvideoID;

    // GDT ids.
    private String gopenScreenID;
    private String gappID;
    private String ginsertID;
    private String gbannerID;
    private String grewardVideoID;
    private String ggAndroidNativeID;
    /**
     * Used instead of ginsertID when a GDT show asks for full screen.
     */
    private String gfullVideoId;

    // TopOn ids.
    private String tappId;
    private String tappkey;
    private String tbanner;
    private String tfullvideo;
    private String thorFullVideo;
    private String thorinsert;
    private String thorReward;
    private String tinsert;
    private String tnative;
    private String treward;
    private String tsplash;

    // Kuaishou ids.
    private String kappId;
    private String kappName;
    /**
     * The Kuaishou slot ids are numeric (long) and default to 0, unlike the string ids.
     */
    private long kfullVideo;
    private long khorfullVideo;
    private long krewardVideo;
    private long khorRewardVideo;
    private long kinsert;
    private long knavtive;
    private long ksplash;

    // Switches ("1" = on) and settings from the backend.
    private String show_log = "0";
    private String adtype = "c";
    /**
     * Empty rather than null, so code walking it sees no entries.
     */
    private char[] adTypes = new char[0];
    private String is_double = "1";
    private String is_initshow = "1";
    private String all_ad = "1";
    private String provinces = "";
    private String ad_o = "1";
    private String ad_v = "1";
    private String ad_r = "1";
    private String ad_i = "1";
    private String ad_b = "1";
    private String gdt_o = "1";
    /**
     * gdt_i "0" turns off both GDT interstitials and GDT native cards; gdt_v "0" turns off the
     * reward video and gdt_b "0" the banner.
     */
    private String gdt_i = "1";
    private String gdt_v = "1";
    private String gdt_b = "1";
    private String paytype = "";
    private String isusead = "1";
    private String openrealname = "1";
    private String forcerealname = "0";
    private String frist_cash = "0";
    /** "1": ads only, "2": game only, else the reward center too. */
    private String mode_type = "0";
    private String reward_tips = "1";
    /** "0": a development channel, where no ads show (see Util.isDevelopArea). */
    private String develop_area = "1";
    private String game_center = "1";
    private int initminis = 20;
    private int shownumdata = 30;
    /**
     * Given by the host in the constructor; newFullVideo reads the live screen orientation
     * instead.
     */
    private boolean isPortrait;
    /** Set once the backend's values are merged. */
    private boolean getServeData;

    // Offer walls and the voice ad (off until configured).
    private DyAdBean dyAd = new DyAdBean("", "");
    private XwAdBean xwAd = new XwAdBean("", "");
    private MgAdBean mgAd = new MgAdBean("", "");
    /**
     * Starts with one entry of status "0", so the voice ad is off while the list is never empty.
     */
    private List<XlxadsBean> xlxads = new ArrayList<>(Collections.singletonList(new XlxadsBean("0", "", "", "")));

    /**
     * Gson can use this no-argument constructor, so keys missing from the answer keep the defaults
     * above.
     */
    public AdvertiseModel() {
    }

    /**
     * Takes 32 values; the CSJ "2" slots, ccAndroidDrawID, the TopOn and Kuaishou ids and the
     * switches are not among them and keep their defaults.
     */
    public AdvertiseModel(String channelId, String ymKey, String appsecret, String copenScreenID, String cinsertID,
                          String cvideoID, String crewardVideoID, String cbannerID, String cappID, String cappName,
                          String ccAndroidNativeID, String chorRewardVideoID, String chorInsertID, String chorvideoID,
                          String gopenScreenID, String gappID, String ginsertID, String gbannerID, String grewardVideoID,
                          String ggAndroidNativeID, String gfullVideoId, String develop_area, String dyAppId,
                          String dyAppSecret, String xwAppId, String xwAppSecret, boolean isPortrait, String xlx_appid,
                          String xlx_appsecret, String xlx_postid, String mgAppId, String mgAppSecret) {
        this.channelId = channelId;
        this.ymKey = ymKey;
        this.appsecret = appsecret;
        this.copenScreenID = copenScreenID;
        this.cinsertID = cinsertID;
        this.cvideoID = cvideoID;
        this.crewardVideoID = crewardVideoID;
        this.cbannerID = cbannerID;
        this.cappID = cappID;
        this.cappName = cappName;
        this.ccAndroidNativeID = ccAndroidNativeID;
        this.chorRewardVideoID = chorRewardVideoID;
        this.chorInsertID = chorInsertID;
        this.chorvideoID = chorvideoID;
        this.gopenScreenID = gopenScreenID;
        this.gappID = gappID;
        this.ginsertID = ginsertID;
        this.gbannerID = gbannerID;
        this.grewardVideoID = grewardVideoID;
        this.ggAndroidNativeID = ggAndroidNativeID;
        this.gfullVideoId = gfullVideoId;
        this.develop_area = develop_area;
        // dyAd, xwAd and mgAd are replaced with beans holding the given values.
        this.dyAd = new DyAdBean(dyAppId, dyAppSecret);
        this.xwAd = new XwAdBean(xwAppId, xwAppSecret);
        this.isPortrait = isPortrait;
        // The list is rebuilt, not appended to, so the default status "0" entry is gone and the
        // single entry has status "1".
        this.xlxads = new ArrayList<>();
        this.xlxads.add(new XlxadsBean("1", xlx_appid, xlx_appsecret, xlx_postid));
        this.mgAd = new MgAdBean(mgAppId, mgAppSecret);
    }

    /**
     * Lombok gives each bean a no-argument constructor and an all-argument one in field order; the
     * defaults above and the 32-argument constructor use the latter.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DyAdBean {
        private String dyAppId;
        private String dyAppSecret;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class XwAdBean {
        private String xwAppId;
        private String xwAppSecret;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class MgAdBean {
        private String mgAppId;
        private String mgAppSecret;
    }

    /** The voice ad; status "1" = on. */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class XlxadsBean {
        private String status;
        private String xlx_appid;
        private String xlx_appsecret;
        private String xlx_postid;
    }
}
