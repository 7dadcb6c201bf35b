/*
 * Plain record with an int id and two timestamp strings kept as received; the accessors follow the
 * snake_case field names.
 */
package com.ls.rxbase.doman;

/** The fields every backend record carries. */
public class BaseModel {

    private int id;
    private String created_at;
    private String updated_at;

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
}
