package ad.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A CommonAdHolder placed among the items of a multi-type list: the list adapter sets its view
 * type from the ad's source and pattern before binding it.
 */
public class AdPositionItem extends CommonAdHolder implements MultiItemEntity {

    private transient int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
