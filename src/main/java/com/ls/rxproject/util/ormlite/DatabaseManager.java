/*
 * Static helpers that save, query and delete model objects through the shared LiteOrm instance
 * from OrmUtils.getLiteOrm. Each call fetches that instance first, so the first call of any helper
 * creates the database. The query helpers build a QueryBuilder for the given class, with column
 * names passed as raw strings.
 */
package com.ls.rxproject.util.ormlite;

import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class DatabaseManager {

    /**
     * 添加一条
     */
    public static <T> long insert(T model) {
        return OrmUtils.getLiteOrm().save(model);
    }

    /**
     * 添加所有数据.
     */
    public static <T> void insertAll(List<T> list) {
        OrmUtils.getLiteOrm().save(list);
    }

    /**
     * 查询全部.
     *
     * @return 全部数据.
     */
    public static <T> List<T> getQueryAll(Class<T> cla) {
        return OrmUtils.getLiteOrm().query(cla);
    }

    /***
     * 模糊查询
     */
    public static <T> List<T> getVageQuery(Class<T> cla,String where,String content) {
        // The column name is joined into the SQL text, while content is bound as a parameter
        // wrapped in % on both sides; for example, where "title" and content "red" give "title
        // LIKE ?" bound to "%red%", which matches any title containing "red".
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(cla).where(where + " LIKE ?", new String[]{"%" + content + "%"}));
    }

    /***
     * 范围查询 timeStart < time < timeEnd
     * @param timeStart(大于)
     * @param timeEnd(小于)
     */
    public static <T> List<T> getBetweenVageQuery(Class<T> cla,String where,long timeStart,long timeEnd) {
        // Both bounds are exclusive, so a row whose column equals timeStart or timeEnd is not
        // returned.
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(cla).whereGreaterThan(where,timeStart).whereLessThan(where,timeEnd));
    }

    /**
     * 根据条件查询.
     */
    public static <T> List<T> getQueryByWhere(Class<T> cla, String key, String[] value) {
        // The value array fills the single ? placeholder, so it should hold one element.
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(cla)
                .where(key + "=?", value));
    }

    /**
     * 根据条件查询、分页.
     *
     * @param startIndex 开始数
     * @param length     查询数量.
     * @return 数据.
     */
    public <T> List<T> getQueryByWhereLength(Class<T> cla, String key, String[] value,
                                             int startIndex, int length) {
        // limit skips startIndex matching rows and returns at most length of them; for example, 20
        // and 10 give the 21st to 30th matches.
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(cla)
                .where(key + "=?", value).limit(startIndex, length));
    }

    /**
     * 删除单个数据.
     */
    public static <T> void delete(T model) {
        OrmUtils.getLiteOrm().delete(model);
        Log.e("-lite-","com.utils.OrmUtils.getLiteOrm()=删除成功");
    }

    /**
     * 删除表.
     */
    public <T> void delete(Class<T> cla) {
        OrmUtils.getLiteOrm().delete(cla);
    }

    /**
     * 删除集合.
     */
    public static <T> void deleteList(List<T> list) {
        OrmUtils.getLiteOrm().delete(list);
    }

    /**
     * 删除数据库.
     */
    public void deleteDatabase() {
        OrmUtils.getLiteOrm().deleteDatabase();
    }

}
