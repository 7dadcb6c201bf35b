/*
 * Network-side item for the left-hand red packet list, built either by its constructor or by
 * RedpackageModelLocal.localToNet, and turned into a database row by toLocal. It extends
 * BaseMultiItemEntity, which supplies the id, created_at and updated_at accessors that both
 * conversions copy. The isGet flag is carried across both conversions, so a claimed packet stays
 * claimed after a save and reload.
 */
package com.ls.rxproject.domain;

import com.ls.rxbase.doman.BaseMultiItemEntity;

/**
 * @description: 左侧 的广场国民红包list的实体类
 */
public class RedPackageLeftModel extends BaseMultiItemEntity{
    /**
     * Returns 1 for every instance whatever its fields hold, so this class cannot split into
     * several item types; another entity in the same multi-item list needs a different number to
     * be told apart.
     */
    @Override
    public int getItemType() {
        return 1 ;//针对精选和左侧红包两种类型的item
    }
    /**
     * Fields are package-private, so RedpackageModelLocal could reach them directly, though
     * localToNet goes through the setters.
     */
    String uUid;//用户的uutils
    String type;//收益类型,分别gift送档gift666,gift10000...
    int groupNo;//下级成员数
    /**
     * personNo has no note of its own; the constructor takes it right after groupNo and both
     * conversions copy it unchanged.
     */
    int personNo;
    double yesPlatformIncom;//昨日入账
    double memberIncom;//成员总收益
    int loginDates;//登陆天数
    int todayReds;//今天剩余的红包
    int myLelel;//等级
    long time;//最近活动时间
    String nicaName;
    double pushMoney;//推广收益
    boolean isGet;//这里是自己设置的状态，true代表的是领取了，false代表的是没有领取

    /**
     * @param uUid 用户id
     * @param type //收益类型,分别gift送档gift666,gift10000
     * @param groupNo 下级成员数
     * @param yesPlatformIncom 昨日入账
     * @param memberIncom 成员总收益
     * @param loginDates 登陆天数
     * @param todayReds 今天剩余的红包
     * @param myLelel 等级
     * @param time 最近活动时间
     * @param nicaName 用户昵称
     * @param pushMoney 推广收益
     * @param isGet 是否领取
     */
    public RedPackageLeftModel(String uUid, String type, int groupNo, int personNo, double yesPlatformIncom, double memberIncom, int loginDates, int todayReds, int myLelel, long time, String nicaName, double pushMoney, boolean isGet) {
        this.uUid = uUid;
        this.type = type;
        this.groupNo = groupNo;
        this.personNo = personNo;
        this.yesPlatformIncom = yesPlatformIncom;
        this.memberIncom = memberIncom;
        this.loginDates = loginDates;
        this.todayReds = todayReds;
        this.myLelel = myLelel;
        this.time = time;
        this.nicaName = nicaName;
        this.pushMoney = pushMoney;
        this.isGet = isGet;
    }

    /**
     * Leaves numbers at 0, isGet false and Strings null; localToNet relies on it and then fills
     * every field through the setters.
     */
    public RedPackageLeftModel() {

    }

    public String getuUid() {
        return uUid;
    }

    public void setuUid(String uUid) {
        this.uUid = uUid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public int getPersonNo() {
        return personNo;
    }

    public void setPersonNo(int personNo) {
        this.personNo = personNo;
    }

    public double getYesPlatformIncom() {
        return yesPlatformIncom;
    }

    public void setYesPlatformIncom(double yesPlatformIncom) {
        this.yesPlatformIncom = yesPlatformIncom;
    }

    public double getMemberIncom() {
        return memberIncom;
    }

    public void setMemberIncom(double memberIncom) {
        this.memberIncom = memberIncom;
    }

    public int getLoginDates() {
        return loginDates;
    }

    public void setLoginDates(int loginDates) {
        this.loginDates = loginDates;
    }

    public int getTodayReds() {
        return todayReds;
    }

    public void setTodayReds(int todayReds) {
        this.todayReds = todayReds;
    }

    public int getMyLelel() {
        return myLelel;
    }

    public void setMyLelel(int myLelel) {
        this.myLelel = myLelel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNicaName() {
        return nicaName;
    }

    public void setNicaName(String nicaName) {
        this.nicaName = nicaName;
    }

    public double getPushMoney() {
        return pushMoney;
    }

    public void setPushMoney(double pushMoney) {
        this.pushMoney = pushMoney;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    /**
     * Reads only from the data argument, never from this, so a.toLocal(b) copies b. All 16 row
     * values are copied, isGet through the field directly and id plus both timestamps through
     * accessors inherited from BaseMultiItemEntity. A field added to either class must be added
     * here and in localToNet, or it is lost on a round trip.
     */
    public RedpackageModelLocal toLocal(RedPackageLeftModel data) {
        RedpackageModelLocal local = new RedpackageModelLocal();
        local.setGet(data.isGet);
        local.setId(data.getId());
        local.setCreated_at(data.getCreated_at());
        local.setUpdated_at(data.getUpdated_at());
        local.setuUid(data.getuUid());
        local.setType(data.getType());
        local.setGroupNo(data.getGroupNo());
        local.setPersonNo(data.getPersonNo());
        local.setYesPlatformIncom(data.getYesPlatformIncom());
        local.setMemberIncom(data.getMemberIncom());
        local.setLoginDates(data.getLoginDates());
        local.setTodayReds(data.getTodayReds());
        local.setMyLelel(data.getMyLelel());
        local.setTime(data.getTime());
        local.setNicaName(data.getNicaName());
        local.setPushMoney(data.getPushMoney());
        return local;
    }
}
