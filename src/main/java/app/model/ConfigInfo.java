package app.model;

/**
 * 配置参数
 */
public class ConfigInfo {

    /**
     * Fields start as empty strings and zero rather than null.
     */
    public String name = ""; // 配置项名称
    public String value = ""; //配置值
    public String type = ""; // 配置类型描述
    public int level = 0; // 配置级别

}
