package app.model;

/**
 * 应用使用时长记录
 */
public class UsageRecord {

    /**
     * The long times stay zero until assigned.
     */
    public String packageName; // 包名

    public long startTime; // 开始使用时间

    public long endTime; // 结束使用时间
}
