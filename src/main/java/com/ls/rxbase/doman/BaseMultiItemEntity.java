package com.ls.rxbase.doman;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A backend record shown as one row type of a multi-type list; subclasses give getItemType. */
public abstract class BaseMultiItemEntity extends BaseModel implements MultiItemEntity {
}
