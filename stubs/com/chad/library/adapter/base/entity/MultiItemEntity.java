package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served by any registry):
 * a row whose view type comes from the item.
 */
public interface MultiItemEntity {
    int getItemType();
}
