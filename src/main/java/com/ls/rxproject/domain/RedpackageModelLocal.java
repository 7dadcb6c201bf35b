/*
 * LiteOrm table mapping that stores one left-hand red packet list item per row in table
 * RedpackageModelLocal. Each field is bound to a column of the same name, and the column name
 * comes from the @Column string, not the field name. RedPackageLeftModel.toLocal builds rows from
 * list items and the static localToNet turns a row back, copying the same 16 values in both
 * directions.
 */
package com.ls.rxproject.domain;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("RedpackageModelLocal")
public class RedpackageModelLocal {
    /**
     * Primary key with LiteOrm AUTO_INCREMENT assignment; toLocal still copies an id in from the
     * list item, and localToNet copies it back, so after a round trip the list item carries
     * whatever id the row holds.
     */
    @Column("id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * Both timestamps are kept as Strings exactly as copied, with no parsing or formatting in this
     * class.
     */
    @Column("created_at")
    private String created_at;
    @Column("updated_at")
    private String updated_at;
    @Column("uUid")
    String uUid;//用户的uutils
    @Column("type")
    String type;//收益类型,分别gift送档gift666,gift10000...
    @Column("groupNo")
    int groupNo;//下级成员数
    @Column("personNo")
    int personNo;
    @Column("yesPlatformIncom")
    double yesPlatformIncom;//昨日入账
    @Column("memberIncom")
    double memberIncom;//成员总收益
    @Column("loginDates")
    int loginDates;//登陆天数
    @Column("todayReds")
    int todayReds;//今天剩余的红包
    @Column("myLelel")
    int myLelel;//等级
    /**
     * Both conversions copy this long unchanged, and nothing here converts or checks it.
     */
    @Column("time")
    long time;//最近活动时间
    @Column("nicaName")
    String nicaName;
    @Column("pushMoney")
    double pushMoney;//推广收益
    /**
     * Stored with the row, so reloading a saved row through localToNet brings back the claimed
     * state.
     */
    @Column("isGet")
    boolean isGet;//这里是自己设置的状态，true代表的是领取了，false代表的是没有领取

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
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
     * Static counterpart of toLocal: builds a fresh list item with the no-argument constructor and
     * sets all 16 values from the row, including id and both timestamps through setters
     * RedPackageLeftModel inherits. The row itself is left unchanged, and a null argument throws
     * NullPointerException at the first read, local.isGet.
     */
    public static RedPackageLeftModel localToNet( RedpackageModelLocal local) {
        RedPackageLeftModel packageLeftModel = new RedPackageLeftModel();
        packageLeftModel.setGet(local.isGet);
        packageLeftModel.setId(local.getId());
        packageLeftModel.setCreated_at(local.getCreated_at());
        packageLeftModel.setUpdated_at(local.getUpdated_at());
        packageLeftModel.setuUid(local.getuUid());
        packageLeftModel.setType(local.getType());
        packageLeftModel.setGroupNo(local.getGroupNo());
        packageLeftModel.setPersonNo(local.getPersonNo());
        packageLeftModel.setYesPlatformIncom(local.getYesPlatformIncom());
        packageLeftModel.setMemberIncom(local.getMemberIncom());
        packageLeftModel.setLoginDates(local.getLoginDates());
        packageLeftModel.setTodayReds(local.getTodayReds());
        packageLeftModel.setMyLelel(local.getMyLelel());
        packageLeftModel.setTime(local.getTime());
        packageLeftModel.setNicaName(local.getNicaName());
        packageLeftModel.setPushMoney(local.getPushMoney());
        return packageLeftModel;
    }

}
