package com.litesuits.orm.db.enums;

/** Stand-in for LiteOrm's AssignType (not served by any registry): who assigns a primary key. */
public enum AssignType {
    /** SQLite numbers the row when the key field is 0 or null. */
    AUTO_INCREMENT,
    /** The object carries its own key. */
    BY_MYSELF
}
