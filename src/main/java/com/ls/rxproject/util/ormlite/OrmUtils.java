/*
 * Keeps one lazily created LiteOrm database named by DB_NAME and builds red-packet helpers on top
 * of DatabaseManager. Red-packet models are stored as RedpackageModelLocal rows and converted back
 * to RedPackageLeftModel on reading. Today's rows are chosen by their time column, between
 * midnight and the end of the current day. Reward details are saved in bulk and read back by their
 * redpackageId column. destroy drops the cached instance, so the next getLiteOrm opens a new one.
 */
package com.ls.rxproject.util.ormlite;

import com.litesuits.orm.LiteOrm;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.domain.RedpackageModelLocal;
import com.ls.rxproject.domain.RewardDetailModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrmUtils {

    public static final String DB_NAME = "rXProjectModel.db";
    private static LiteOrm liteOrm;

    public static LiteOrm getLiteOrm() {
        if (liteOrm == null) {
            // Needs RxModelManager.application to be set before the first database call.
            liteOrm = LiteOrm.newSingleInstance(RxModelManager.application.getApplicationContext(),DB_NAME);
        }
        return liteOrm;
    }

    public static ArrayList<RewardDetailModel> findToadyRedpackageDetailDatum(String time){
        // The time argument is matched by equality against the redpackageId column.
        List<RewardDetailModel> list = DatabaseManager.getQueryByWhere(RewardDetailModel.class, "redpackageId", new String[]{time});
        ArrayList<RewardDetailModel> datas = new ArrayList<>();
        // The rows are copied into a new ArrayList because callers need the ArrayList type; an
        // empty result gives an empty list.
        for(int i = 0;i<list.size();i++){
            datas.add(list.get(i));
        }
        return datas;
    }

    /**
     * 保存到红包数据库
     */
    public static void saveAll(List<RedPackageLeftModel> datas) {
        // Each model goes through saveOne, so every model in the list gets its stored id set.
        for (RedPackageLeftModel data : datas) saveOne(data);
    }

    /**
     * 保存到红包详情数据库
     */
    public static void saveReaPackageDetailAll(List<RewardDetailModel> datas) {
        DatabaseManager.insertAll(datas);
    }


    public static ArrayList<RedPackageLeftModel> findToadyRedpackageDatum(){
        // Midnight of today is the lower bound, and the end of today is the upper bound. Because
        // the range query excludes both ends, a row stamped exactly at either bound is not
        // returned.
        long startTime = TimeUtil.getZeroClockTimestamp(System.currentTimeMillis());
        Date currentDate = new Date();
        Date endDate = TimeUtil.getEndOfDay(currentDate);
        long endTime = endDate.getTime();

        List<RedpackageModelLocal> list = DatabaseManager.getBetweenVageQuery(RedpackageModelLocal.class, "time", startTime, endTime);
        ArrayList<RedPackageLeftModel> redPackageList = new ArrayList<RedPackageLeftModel>();
        // With no rows, the method returns an empty list and logs a size of 0.
        if (list.size()>0){
            for (RedpackageModelLocal redpackageModelLocal : list){
                redPackageList.add(RedpackageModelLocal.localToNet(redpackageModelLocal));
            }
        }
        MyLog.d(OrmUtils.class.getName(), "findToadyRedpackageDatum"+"----"+redPackageList.size());
        return redPackageList;
    }

    public static void saveOne(RedPackageLeftModel model) {
        // Stored as RedpackageModelLocal, the table findToadyRedpackageDatum reads; the row's id goes
        // back to the model, so saving it again replaces that row.
        RedpackageModelLocal local = model.toLocal(model);
        DatabaseManager.insert(local);
        model.setId(local.getId());
    }

    public static void destroy() {
        // getLiteOrm checks for null, so the next call creates a fresh instance.
        liteOrm = null;
    }

}
