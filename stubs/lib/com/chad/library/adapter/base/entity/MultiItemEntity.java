// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written from the app's calls (own code, not copied from the real library).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
